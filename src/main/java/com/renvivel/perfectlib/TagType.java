/*
 * Enumerates makeup and hair tag categories, each carrying a feature-type key, a sub-type key and
 * an adjustable flag. Each constant overrides isEnabled to check
 * PerfectLib.enabledFunctionalities, returning true when the functionality it depends on is absent
 * from that collection. Most feature-type keys come from SkuBeautyMode.FeatureType names, and
 * sub-type keys come from ItemSubType.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

@Keep
@KeepPublicClassMembers
public enum TagType {
    /**
     * LOOK is the only constant with adjustable false and a literal feature-type key. It depends
     * on both groups and returns true only when neither MAKEUP nor HAIR_COLOR is present.
     */
    LOOK("look", "", false) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP)
                    && !PerfectLib.enabledFunctionalities.contains(Functionality.HAIR_COLOR);
        }
    },
    /**
     * Each constant from BLUSH through MASCARA applies the same check, returning true exactly
     * while MAKEUP is missing from PerfectLib.enabledFunctionalities.
     */
    BLUSH(SkuBeautyMode.FeatureType.BLUSH.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYELINER(SkuBeautyMode.FeatureType.EYE_LINE.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYESHADOW(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    EYEBROW(SkuBeautyMode.FeatureType.EYE_BROW.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    /**
     * HIGHLIGHTER, CONTOUR and HIGHLIGHTER_AND_CONTOUR share the FACE_CONTOUR_PATTERN feature type
     * and differ only by subType. Any lookup by keys must compare both fields to tell these three
     * apart.
     */
    HIGHLIGHTER(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT.getKey(), true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    CONTOUR(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.CONTOUR.getKey(), true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    HIGHLIGHTER_AND_CONTOUR(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT_CONTOUR.getKey(), true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    FOUNDATION(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    LIPSTICK(SkuBeautyMode.FeatureType.LIPSTICK.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    MASCARA(SkuBeautyMode.FeatureType.EYE_LASH.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.MAKEUP);
        }
    },
    /**
     * HAIR_DYE alone checks HAIR_COLOR instead of MAKEUP, so turning MAKEUP on or off never
     * changes its answer.
     */
    HAIR_DYE(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), "", true) {
        @Override
        public final boolean isEnabled() {
            return !PerfectLib.enabledFunctionalities.contains(Functionality.HAIR_COLOR);
        }
    };
    final String featureType;
    /**
     * Constants without a sub-type use an empty string rather than null, so comparisons against
     * this field need no null check.
     */
    final String subType;
    /**
     * adjustable is true for every constant except LOOK.
     */
    final boolean adjustable;

    TagType(final String featureType, final String subType, final boolean adjustable) {
        this.featureType = featureType;
        this.subType = subType;
        this.adjustable = adjustable;
    }

    /**
     * Every constant supplies its own body. Each reads PerfectLib.enabledFunctionalities at call
     * time, so the result follows any later change to that collection.
     */
    public abstract boolean isEnabled();
}
