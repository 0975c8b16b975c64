/*
 * Maps feature type strings to beauty modes and chooses between two strings depending on whether
 * that mode counts as special. Parsing ignores case and falls back to UNDEFINED. The mode lookup
 * then compares each BeautyMode's feature type with the parsed type's text.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

public final class SkuTemplateUtils {
    private SkuTemplateUtils() {
    }

    public static BeautyMode getBeautyMode(String featureType) {
        SkuBeautyMode.FeatureType type = parseFeatureType(featureType);
        BeautyMode defaultModel = BeautyMode.UNDEFINED;
        for (BeautyMode mode : BeautyMode.values()) {
            // This comparison is case-sensitive, and the first matching mode wins; if nothing
            // matches, the result stays UNDEFINED.
            if (mode.getFeatureType().equals(type.toString())) {
                defaultModel = mode;
                break;
            }
        }
        return defaultModel;
    }

    public static SkuBeautyMode.FeatureType parseFeatureType(String featureType) {
        SkuBeautyMode.FeatureType type = SkuBeautyMode.FeatureType.UNDEFINED;
        // The loop does not stop at a match, so the last constant that matches ignoring case wins;
        // null input matches nothing and yields UNDEFINED.
        for (SkuBeautyMode.FeatureType name : SkuBeautyMode.FeatureType.values()) {
            if (name.toString().equalsIgnoreCase(featureType)) {
                type = name;
            }
        }
        return type;
    }

    public static boolean isSpecialMode(BeautyMode mode) {
        switch (mode) {
            case EYE_CONTACT:
            case FACE_ART:
            case FACE_ART_LAYER_2:
                return true;
            default:
                // Any other mode counts as special only when it is an accessory.
                return mode.isAccessory();
        }
    }

    public static String selectBySpecialMode(String mode, String first, String second) {
        return isSpecialMode(getBeautyMode(mode)) ? first : second;
    }

    /**
     * The mirror of selectBySpecialMode: it returns first for ordinary modes and second for
     * special ones.
     */
    public static String selectByNonSpecialMode(String mode, String first, String second) {
        return isSpecialMode(getBeautyMode(mode)) ? second : first;
    }
}
