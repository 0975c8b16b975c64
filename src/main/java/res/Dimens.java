package res;

import beauty.makeup.cosmo.app.R;

/**
 * Dimension resource ids by name, as the app's resource table assigns them.
 */
public final class Dimens {
    private Dimens() {
    }

    public static final int prominent_threshold = R.dimen.prominent_threshold;
}
