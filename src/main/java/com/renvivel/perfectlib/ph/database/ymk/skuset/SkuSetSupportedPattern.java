package com.renvivel.perfectlib.ph.database.ymk.skuset;

import com.renvivel.common.gson.Gsonlizable;

import java.util.Collections;
import java.util.List;

/**
 * SkuSetSupportedPatternDao builds this from a row's Metadata JSON, after adding skuSetGuid and
 * supportedPatternGuid from the row's columns. The constructor's defaults remain only for keys the
 * JSON lacks.
 */
@Gsonlizable
public final class SkuSetSupportedPattern {

    public final String skuSetGuid;

    public final String supportedPatternGuid;

    @mk.a_2("pattern_guid")
    public final String patternGuid;

    public final String thumbnail;

    @mk.a_2("ombre_range")
    public final float ombreRange;

    @mk.a_2("ombre_line_offset")
    public final float ombreLineOffset;

    @mk.a_2("color_references")
    public final List<ColorReference> colorReferences;

    public SkuSetSupportedPattern() {
        skuSetGuid = "";
        supportedPatternGuid = "";
        patternGuid = "";
        thumbnail = "";
        ombreRange = 0;
        ombreLineOffset = 0;
        // Starts empty rather than null, so callers can iterate without a null check when the JSON
        // has no references.
        colorReferences = Collections.emptyList();

    }

    @Gsonlizable
    public static final class ColorReference {

        @mk.a_2("palette_guid")
        public final String paletteGuid;

        @mk.a_2("palette_color_index")
        public final int paletteColorIndex;

        @mk.a_2("color_intensity")
        public final int colorIntensity;

        @mk.a_2("shine_intensity")
        public final int shineIntensity;

        @mk.a_2("shimmer_intensity")
        public final int shimmerIntensity;

        /**
         * Defaults apply only to keys absent from the JSON. A missing index or intensity therefore
         * reads as 0.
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
