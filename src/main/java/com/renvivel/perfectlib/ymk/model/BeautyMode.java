/*
 * Lists the beauty modes. Each mode is tied at construction to a SKU feature type string, the
 * feature it is reported under in usage events, and a private kind that isAccessory and isReshape
 * test. valueOfSkuFeatureType maps a server or database type string back to a mode by scanning
 * values() in declaration order. Several modes share a feature type, so a type does not map back
 * to one mode: the order of the constants decides which mode wins.
 */
package com.renvivel.perfectlib.ymk.model;

import com.renvivel.perfectlib.ymk.model.YMKFeatures.EventFeature;

/**
 * A kind of makeup, accessory or reshape that the engine applies. The feature type is the SKU
 * type that the server and the database use for it ("" for modes that have no SKUs).
 */
public enum BeautyMode {
    UNDEFINED("", EventFeature.UNDEFINED, Kind.MAKEUP),
    EYE_SHADOW("eye_shadow", EventFeature.EyeShadow, Kind.MAKEUP),
    EYE_LASHES("eye_lash", EventFeature.Eyelashes, Kind.MAKEUP),
    EYE_LINES("eye_liner", EventFeature.Eyeliner, Kind.MAKEUP),
    EYE_BROW("eyebrow", EventFeature.Eyebrows, Kind.MAKEUP),
    EYE_CONTACT("eye_contact", EventFeature.EyeColor, Kind.MAKEUP),
    BLUSH("blush", EventFeature.Blush, Kind.MAKEUP),
    SKIN_TONER("skin_toner", EventFeature.Foundation, Kind.MAKEUP),
    LIP_STICK("lipstick", EventFeature.Lipstick, Kind.MAKEUP),
    LIP_LINER("lip_liner", EventFeature.LipLiner, Kind.MAKEUP),
    HAIR_DYE("hair_dye", EventFeature.HairDye, Kind.MAKEUP),
    FACE_ART("face_art", EventFeature.FaceArt, Kind.MAKEUP),
    /**
     * Because its feature type is empty, a lookup by type never returns this mode; "face_art"
     * resolves to FACE_ART above.
     */
    FACE_ART_LAYER_2("", EventFeature.FaceArt, Kind.MAKEUP),
    FACE_CONTOUR("face_contour_pattern", EventFeature.FaceContourPattern, Kind.MAKEUP),
    BRONZER("bronzer", EventFeature.Bronzer, Kind.MAKEUP),
    CONCEALER("concealer", EventFeature.Concealer, Kind.MAKEUP),
    SKIN_SMOOTHER("", EventFeature.SkinSmoother, Kind.MAKEUP),
    TEETH_WHITENER("", EventFeature.TeethWhitener, Kind.MAKEUP),
    BACKGROUND("background", EventFeature.Background, Kind.MAKEUP),
    /**
     * All three eyewear modes use "eye_wear". EYE_WEAR is declared first, so
     * valueOfSkuFeatureType("eye_wear") returns EYE_WEAR, and moving CUBE_EYEWEAR or
     * REAL_3D_EYEWEAR above it would change that result.
     */
    EYE_WEAR("eye_wear", EventFeature.Eyewear, Kind.ACCESSORY),
    CUBE_EYEWEAR("eye_wear", EventFeature.Eyewear, Kind.ACCESSORY),
    REAL_3D_EYEWEAR("eye_wear", EventFeature.Eyewear, Kind.ACCESSORY),
    EARRINGS("earrings", EventFeature.Earrings, Kind.ACCESSORY),
    HAIR_BAND("hair_band", EventFeature.Headband, Kind.ACCESSORY),
    /**
     * Has a SKU feature type but is reported under UNDEFINED in usage events.
     */
    NECKLACE("necklace", EventFeature.UNDEFINED, Kind.ACCESSORY),
    /**
     * Counts as makeup, so isAccessory is false for it, while WATCH, BRACELET and RING below are
     * accessories.
     */
    NAIL("nail", EventFeature.Nails, Kind.MAKEUP),
    WATCH("watch", EventFeature.Watch, Kind.ACCESSORY),
    BRACELET("bracelet", EventFeature.Bracelet, Kind.ACCESSORY),
    RING("ring", EventFeature.Ring, Kind.ACCESSORY),
    /**
     * Each reshape mode from here to the end has an empty feature type and FaceReshape as its
     * event feature, so they differ only in which constant is used.
     */
    FACE_RESHAPE("", EventFeature.FaceReshape, Kind.RESHAPE),
    FACE_RESHAPE_LEFT("", EventFeature.FaceReshape, Kind.RESHAPE),
    FACE_RESHAPE_RIGHT("", EventFeature.FaceReshape, Kind.RESHAPE),
    FACE_WIDTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    FACE_JAW("", EventFeature.FaceReshape, Kind.RESHAPE),
    FACE_CHEEKBONE("", EventFeature.FaceReshape, Kind.RESHAPE),
    CHIN_RESHAPE("", EventFeature.FaceReshape, Kind.RESHAPE),
    CHIN_RESHAPE_LEFT("", EventFeature.FaceReshape, Kind.RESHAPE),
    CHIN_RESHAPE_RIGHT("", EventFeature.FaceReshape, Kind.RESHAPE),
    CHIN_LENGTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_SIZE("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_SIZE_LEFT("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_SIZE_RIGHT("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_WIDTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_HEIGHT("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_DISTANCE("", EventFeature.FaceReshape, Kind.RESHAPE),
    EYE_SLANT("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_SIZE("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_WIDTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_WING("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_TIP("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_LENGTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    NOSE_BRIDGE("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_SIZE("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_WIDTH("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_PEAK("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_HEIGHT("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_HEIGHT_UPPER("", EventFeature.FaceReshape, Kind.RESHAPE),
    LIP_HEIGHT_LOWER("", EventFeature.FaceReshape, Kind.RESHAPE);

    /**
     * Private, so callers see the kind only through isAccessory and isReshape. MAKEUP is the case
     * where both return false.
     */
    private enum Kind { MAKEUP, ACCESSORY, RESHAPE }

    private final String featureType;
    private final EventFeature eventFeature;
    private final Kind kind;

    BeautyMode(String featureType, EventFeature eventFeature, Kind kind) {
        this.featureType = featureType;
        this.eventFeature = eventFeature;
        this.kind = kind;
    }

    public String getFeatureType() {
        return featureType;
    }

    public EventFeature getEventFeature() {
        return eventFeature;
    }

    public boolean isAccessory() {
        return kind == Kind.ACCESSORY;
    }

    public boolean isReshape() {
        return kind == Kind.RESHAPE;
    }

    /** The first mode whose SKU feature type is type (case ignored), or UNDEFINED. */
    public static BeautyMode valueOfSkuFeatureType(String type) {
        // Null or empty input returns UNDEFINED at once. Without this check, an empty string would
        // be compared against the modes' feature types, where UNDEFINED comes first.
        if (type != null && !type.isEmpty()) {
            for (BeautyMode mode : values()) {
                // Case is ignored, so "LIPSTICK" gives LIP_STICK. The first match in declaration
                // order is returned.
                if (mode.featureType.equalsIgnoreCase(type)) {
                    return mode;
                }
            }
        }
        return UNDEFINED;
    }
}
