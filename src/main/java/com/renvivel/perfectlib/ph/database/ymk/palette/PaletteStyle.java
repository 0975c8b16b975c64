package com.renvivel.perfectlib.ph.database.ymk.palette;

/**
 * One style of a palette: the style's guid with its inner ratio and feather strength, both on a
 * scale from 0 to maxValue.
 */
public final class PaletteStyle {
    private final String paletteGuid;
    private final String styleGuid;
    private final int innerRatio;
    private final int featherStrength;
    private final int maxValue;

    public PaletteStyle(String paletteGuid, String styleGuid, int innerRatio, int featherStrength, int maxValue) {
        this.paletteGuid = paletteGuid;
        this.styleGuid = styleGuid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
        this.maxValue = maxValue;
    }
}
