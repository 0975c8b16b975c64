package com.renvivel.perfectlib.makeupcam.camera;

import java.util.List;

/**
 * The earrings a live setting holds for BeautyMode.EARRINGS: the patterns worn on the left and on
 * the right ear, and the wearing style when the pair is worn in one. Each pattern names its SKU and
 * SKU item.
 */
public final class EarringsPayload {
    public final List<Pattern> patternsLeft;
    public final List<Pattern> patternsRight;
    public final String wearingStyleGuid;

    public EarringsPayload(List<Pattern> patternsLeft, List<Pattern> patternsRight, String wearingStyleGuid) {
        this.patternsLeft = patternsLeft;
        this.patternsRight = patternsRight;
        this.wearingStyleGuid = wearingStyleGuid;
    }

    public static final class Pattern {
        public final String patternGuid;
        public final String skuGuid;
        public final String skuItemGuid;

        public Pattern(String patternGuid, String skuGuid, String skuItemGuid) {
            this.patternGuid = patternGuid;
            this.skuGuid = skuGuid;
            this.skuItemGuid = skuItemGuid;
        }
    }
}
