package app.res2;

import beauty.makeup.cosmo.app.R;

/**
 * Dimension resource ids by name, as the app's resource table assigns them.
 */
public final class DimenResourceIds {
    private DimenResourceIds() {
    }

    public static final int testProgressCorner = R.dimen.testProgressCorner;
}
