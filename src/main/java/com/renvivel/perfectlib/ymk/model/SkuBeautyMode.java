/*
 * Maps each makeup feature type to a string label and an integer makeup version, so a feature
 * named by its label string can be turned into its version number by a linear search over the
 * constants.
 */
package com.renvivel.perfectlib.ymk.model;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;

@KeepPublicClassMemberNames
public final class SkuBeautyMode
{
    /**
     * Each constant pairs the label used by toString and getMakeupVersion with a version number,
     * and versions repeat: NAIL and EYE_LASH share 15, while HAIR_BAND, NECKLACE and UNDEFINED all
     * hold 0.
     */
    public enum FeatureType
    {
        BLUSH("blush", 53),
        SKIN_TONE("skin_toner", 39),
        EYE_SHADOW("eye_shadow", 37),
        EYE_CONTACT("eye_contact", 11),
        EYE_BROW("", 34),
        EYE_LINE("", 68),
        EYE_LASH("", 15),
        LIPSTICK("lipstick", 32),
        HAIR_DYE("", 42),
        EYE_WEAR("", 63),
        HAIR_BAND("hair_band", 0),
        NECKLACE("necklace", 0),
        EARRINGS("earrings", 61),
        FACE_CONTOUR_PATTERN("face_contour_pattern", 36),
        LIP_LINER("lip_liner", 40),
        NAIL("nail", 15),
        WATCH("watch", 57),
        BRACELET("bracelet", 58),
        RING("ring", 59),
        BACKGROUND("background", 44),
        BRONZER("bronzer", 51),
        CONCEALER("concealer", 52),
        UNDEFINED("", 0);

        private final String label;
        private final int mMakeUpVersion;
        private FeatureType(String label, int makeupVersion) {
            this.label = label;
            mMakeUpVersion = makeupVersion;
        }

        /**
         * Scans the constants in declaration order and returns the version of the first one whose
         * label equals the argument, so the earliest constant wins when labels repeat. For
         * example, "lipstick" gives 32. An unmatched string gives 0, the same value as HAIR_BAND,
         * and so does null, since equals(null) is false for every label.
         */
        public static int getMakeupVersion(String featureTypeString) {
            for (FeatureType featureType : FeatureType.values()) {
                if (featureType.label.equals(featureTypeString)) {
                    return featureType.mMakeUpVersion;
                }
            }
            return 0;
        }
        
        @Override
        public final String toString() {
            return label;
        }
    }
}
