package app.resources3;

import beauty.makeup.cosmo.app.R;

/**
 * Layout resource ids of the paywall library, as the app's resource table assigns them.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int paywalllib_fragment_paywall_reminder = R.layout.paywalllib_fragment_paywall_reminder;
    public static final int paywalllib_fragment_paywall_tricky = R.layout.paywalllib_fragment_paywall_tricky;
}
