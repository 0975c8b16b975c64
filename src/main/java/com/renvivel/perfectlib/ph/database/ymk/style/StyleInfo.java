package com.renvivel.perfectlib.ph.database.ymk.style;

/**
 * One style of a template: its guid with the inner ratio and feather strength it sets, as the
 * template gives them.
 */
public final class StyleInfo {
    private final String guid;
    private final String innerRatio;
    private final String featherStrength;

    public StyleInfo(String guid, String innerRatio, String featherStrength) {
        this.guid = guid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
    }
}
