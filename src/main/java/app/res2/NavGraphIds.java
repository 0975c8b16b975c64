package app.res2;

import beauty.makeup.cosmo.app.R;

/**
 * Navigation graph resource ids by name. The graphs are xml resources, which NavInflater reads as
 * it reads navigation resources.
 */
public final class NavGraphIds {
    private NavGraphIds() {
    }

    public static final int step_nav = R.xml.step_nav;
    public static final int toonapp_aiavatar_nav = R.xml.toonapp_aiavatar_nav;
}
