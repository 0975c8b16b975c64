/*
 * Gson-mapped description of how a SKU set is worn. It holds a style guid, numeric shape and
 * finish settings, shimmer settings, and color references that each name a SKU, an item, a pattern
 * and a palette entry. Most fields read SerializedName keys from the stored metadata JSON.
 * skuSetGuid and wearingStyleGuid are matched by field name, so SkuSetWearingStyleDao can inject
 * them. The no-argument constructors set the defaults that remain for absent keys.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ph.template.TemplateUtils;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetWearingStyle {

    public final String skuSetGuid;

    public final String wearingStyleGuid;

    @SerializedName("style_guid")
    public final String styleGuid;

    public final String thumbnail;

    @SerializedName("inner_ratio")
    public final int innerRatio;

    @SerializedName("feather_strength")
    public final int featherStrength;

    public final int gloss;

    public final int transparency;

    /**
     * Kept as the raw string from the JSON and package-private; getShimmerColorCode gives callers
     * the parsed value.
     */
    @SerializedName("shimmer_color")
    final String shimmerColor;
    @SerializedName("shimmer_intensity")
    public final int shimmerIntensity;

    @SerializedName("shimmer_density")
    public final int shimmerDensity;

    @SerializedName("shimmer_granularity")
    public final int shimmerGranularity;

    public final int fullness;

    public final int wrinkless;

    @SerializedName("color_references")
    public final List<ColorReference> colorReferences;

    /**
     * Strings default to empty, numbers to 0 and colorReferences to an immutable empty list, so an
     * absent key never leaves the list null.
     */
    public SkuSetWearingStyle() {
        skuSetGuid = "";
        wearingStyleGuid = "";
        styleGuid = "";
        thumbnail = "";
        innerRatio = 0;
        featherStrength = 0;
        gloss = 0;
        transparency = 0;
        shimmerColor = "";
        shimmerIntensity = 0;
        shimmerDensity = 0;
        shimmerGranularity = 0;
        fullness = 0;
        wrinkless = 0;
        colorReferences = Collections.emptyList();
    }

    /**
     * Parses the stored shimmer color with TemplateUtils.parseColor on every call; the result is
     * not cached.
     */
    public int getShimmerColorCode() {
        return TemplateUtils.parseColor(shimmerColor);
    }

    @Gsonlizable
    public static final class ColorReference {

        @SerializedName("sku_guid")
        public final String skuGuid;

        @SerializedName("item_guid")
        public final String itemGuid;

        @SerializedName("pattern_guid")
        public final String patternGuid;

        @SerializedName("palette_guid")
        public final String paletteGuid;

        @SerializedName("palette_color_index")
        public final int paletteColorIndex;

        @SerializedName("color_intensity")
        public final int colorIntensity;

        /**
         * Unlike the supported-pattern reference, this one also names the SKU, item and pattern it
         * belongs to; every field defaults to empty or 0.
         */
        public ColorReference() {
            skuGuid = "";
            itemGuid = "";
            patternGuid = "";
            paletteGuid = "";
            paletteColorIndex = 0;
            colorIntensity = 0;
        }
    }

}
