/*
 * Gson-mapped description of a pattern supported by a SKU set, with ombre settings and a list of
 * palette color references. Most fields take their JSON keys from SerializedName annotations.
 * skuSetGuid and supportedPatternGuid have no annotation, so Gson matches them by field name, and
 * SkuSetSupportedPatternDao relies on that when it injects them. The no-argument constructors set
 * the defaults that remain for keys the JSON lacks.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetSupportedPattern {

    public final String skuSetGuid;

    public final String supportedPatternGuid;

    @SerializedName("pattern_guid")
    public final String patternGuid;

    public final String thumbnail;

    @SerializedName("ombre_range")
    public final float ombreRange;

    @SerializedName("ombre_line_offset")
    public final float ombreLineOffset;

    @SerializedName("color_references")
    public final List<ColorReference> colorReferences;

    /**
     * Strings default to empty, the ombre values to 0 and the list to an immutable empty list, so
     * a missing color_references key gives an empty list rather than null.
     */
    public SkuSetSupportedPattern() {
        skuSetGuid = "";
        supportedPatternGuid = "";
        patternGuid = "";
        thumbnail = "";
        ombreRange = 0;
        ombreLineOffset = 0;
        colorReferences = Collections.emptyList();

    }

    @Gsonlizable
    public static final class ColorReference {

        @SerializedName("palette_guid")
        public final String paletteGuid;

        @SerializedName("palette_color_index")
        public final int paletteColorIndex;

        @SerializedName("color_intensity")
        public final int colorIntensity;

        @SerializedName("shine_intensity")
        public final int shineIntensity;

        @SerializedName("shimmer_intensity")
        public final int shimmerIntensity;

        /**
         * Each reference points into a palette by guid and index, with color, shine and shimmer
         * intensities defaulting to 0.
         */
        public ColorReference() {
            paletteGuid = "";
            paletteColorIndex = 0;
            colorIntensity = 0;
            shineIntensity = 0;
            shimmerIntensity = 0;
        }

    }

}
