package com.renvivel.perfectlib.ymk.model;

/** Feature names used in the SDK's usage events. */
public final class YMKFeatures {

    private YMKFeatures() {
    }

    /** The feature an applied effect is reported under. */
    public enum EventFeature {
        UNDEFINED,
        EyeShadow,
        Eyelashes,
        Mascara,
        Eyeliner,
        Eyebrows,
        EyeColor,
        Blush,
        Foundation,
        Lipstick,
        LipLiner,
        HairDye,
        Wig,
        FaceArt,
        Eyewear,
        Earrings,
        Headband,
        FaceContourPattern,
        FaceHighlight,
        HighlightContour,
        Background,
        Bronzer,
        Concealer,
        SkinSmoother,
        TeethWhitener,
        FaceReshape,
        Nails,
        Watch,
        Bracelet,
        Ring,
        /** Reported by the apply-feature event only; no beauty mode maps to them. */
        DoubleEyelid,
        FaceContour
    }
}
