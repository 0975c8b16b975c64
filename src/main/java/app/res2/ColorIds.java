/*
 * Collects the app's color resource ids as static int fields, each copying the R.color entry of
 * the same name.
 */
package app.res2;

import beauty.makeup.cosmo.app.R;

/**
 * Color resource ids by name, as the app's resource table assigns them.
 */
public final class ColorIds {
    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * fields.
     */
    private ColorIds() {
    }

    /**
     * Each value comes from R.color, so removing or renaming a color resource stops this file from
     * compiling.
     */
    public static final int colorBlack = R.color.colorBlack;
    public static final int colorCropAlpha = R.color.colorCropAlpha;
    public static final int cosplaylib_colorError = R.color.cosplaylib_colorError;
    public static final int cosplaylib_colorGood = R.color.cosplaylib_colorGood;
    public static final int cosplaylib_colorOnPrimary = R.color.cosplaylib_colorOnPrimary;
    public static final int cosplaylib_colorOnPrimary70 = R.color.cosplaylib_colorOnPrimary70;
    public static final int cosplaylib_colorPrimary = R.color.cosplaylib_colorPrimary;
    public static final int cosplaylib_loading_progress = R.color.cosplaylib_loading_progress;
    public static final int cosplaylib_purple = R.color.cosplaylib_purple;
    public static final int cosplaylib_textColorButton = R.color.cosplaylib_textColorButton;
    public static final int cosplaylib_textColorError = R.color.cosplaylib_textColorError;
    public static final int cosplaylib_textColorPrimary = R.color.cosplaylib_textColorPrimary;
    public static final int cosplaylib_transparent = R.color.cosplaylib_transparent;
    public static final int cosplaylib_whiteStatic = R.color.cosplaylib_whiteStatic;
    public static final int cosplaylib_whiteStatic70 = R.color.cosplaylib_whiteStatic70;
    public static final int home_background_color = R.color.home_background_color;
    /**
     * Resource ids are assigned at build time and can change between builds, so keep them out of
     * saved data.
     */
    public static final int transparent = R.color.transparent;
}
