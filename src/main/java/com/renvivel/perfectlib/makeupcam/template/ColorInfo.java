package com.renvivel.perfectlib.makeupcam.template;

/**
 * One colour of a colour set, as the ColorInfo table stores it: the set it belongs to, the
 * pattern type (the feature), the hex colour, its intensity, the source, the extra data (a JSON
 * object, see YMKPrimitiveData.MakeupColor.ExtraData), the SKU item GUID (column Ext_1) and Ext_2.
 */
public final class ColorInfo {
    private final String setGUID;
    private final String patternType;
    private final String color;
    private final String intensity;
    private final String source;
    private final String extraData;
    private final String skuItemGUID;
    private final String ext2;

    public ColorInfo(String setGUID, String patternType, String color, String intensity, String source,
                     String extraData, String skuItemGUID, String ext2) {
        this.setGUID = setGUID;
        this.patternType = patternType;
        this.color = color;
        this.intensity = intensity;
        this.source = source;
        this.extraData = extraData;
        this.skuItemGUID = skuItemGUID;
        this.ext2 = ext2;
    }

    public String getSetGUID() {
        return setGUID;
    }

    public String getPatternType() {
        return patternType;
    }

    public String getColor() {
        return color;
    }

    public String getIntensity() {
        return intensity;
    }

    public String getSource() {
        return source;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getSkuItemGUID() {
        return skuItemGUID;
    }

    public String getExt2() {
        return ext2;
    }
}
