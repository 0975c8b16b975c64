package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.FaceQualityResult;

/**
 * Maps the integer quality codes in FaceQualityResult to public enums. Any code outside the listed
 * values, including 0, becomes UNKNOWN. Each enum declares its constants in code order, so
 * ordinals equal codes, but the mappings below are explicit and do not rely on that.
 */
@Keep
@KeepPublicClassMembers
public final class PupilQualityCheck {
    private final FaceQualityResult qualityResult;

    public PupilQualityCheck(FaceQualityResult qualityResult) {
        this.qualityResult = qualityResult;
    }

    /**
     * Get the area quality of the face.
     */
    public FaceAreaQuality getFaceAreaQuality() {
        // Codes: 1 TOO_SMALL, 2 TOO_LARGE, 3 OUT_OF_BOUNDARY, 4 GOOD.
        int i = qualityResult.m_face_area_quality;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return FaceAreaQuality.UNKNOWN;
                    }
                    return FaceAreaQuality.GOOD;
                }
                return FaceAreaQuality.OUT_OF_BOUNDARY;
            }
            return FaceAreaQuality.TOO_LARGE;
        }
        return FaceAreaQuality.TOO_SMALL;
    }

    /**
     * Get the face's frontal pose quality of the face.
     */
    public FaceFrontalQuality getFaceFrontalQuality() {
        // Codes: 1 BAD, 2 GOOD.
        int i = qualityResult.m_face_frontal_quality;
        if (i != 1) {
            if (i != 2) {
                return FaceFrontalQuality.UNKNOWN;
            }
            return FaceFrontalQuality.GOOD;
        }
        return FaceFrontalQuality.BAD;
    }

    /**
     * Get the lighting quality.
     */
    public LightingQuality getLightingQuality() {
        // Codes: 1 DARK, 2 NORMAL, 3 GOOD, 4 UNEVEN.
        int i = qualityResult.m_lighting_quality;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return LightingQuality.UNKNOWN;
                    }
                    return LightingQuality.UNEVEN;
                }
                return LightingQuality.GOOD;
            }
            return LightingQuality.NORMAL;
        }
        return LightingQuality.DARK;
    }

    /**
     * Get the quality of a naked eye.
     */
    public NakedEyeQuality getNakedEyeQuality() {
        // Codes: 1 YES, 2 NO.
        int i = qualityResult.m_naked_eye_quality;
        if (i != 1) {
            if (i != 2) {
                return NakedEyeQuality.UNKNOWN;
            }
            return NakedEyeQuality.NO;
        }
        return NakedEyeQuality.YES;
    }

    /**
     * Enum class to represent the quality of naked eye.
     */
    @Keep
    @KeepPublicClassMembers
    public enum NakedEyeQuality {
        /**
         * Use to represent the quality of the face's naked eye is unknown.
         */
        UNKNOWN,
        /**
         * Use to represent the quality of the face's naked eye are suitable for
         * pupil detection.
         */
        YES,
        /**
         * Use to represent the quality of the face's naked eye is unavailable.
         */
        NO
    }

    /**
     * Enum class to represent the lighting quality.
     */
    @Keep
    @KeepPublicClassMembers
    public enum LightingQuality {
        /**
         * Use to represent the lighting quality of the face is unknown.
         */
        UNKNOWN,
        /**
         * Use to represent the lighting quality of the face is too dark.
         */
        DARK,
        /**
         * Use to represent the lighting quality of the face is normal.
         */
        NORMAL,
        /**
         * Use to represent the lighting quality of the face is suitable for
         * pupil detection.
         */
        GOOD,
        /**
         * Use to represent the lighting quality of the face is unevenly.
         */
        UNEVEN
    }

    /**
     * Enum class to represent the quality of face's frontal pose.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceFrontalQuality {
        /**
         * Use to represent the quality of the face's frontal pose is unknown.
         */
        UNKNOWN,
        /**
         * Use to represent the quality of the face's frontal pose is too bad.
         */
        BAD,
        /**
         * Use to represent the quality of the face's frontal pose is suitable
         * for pupil detection.
         */
        GOOD
    }

    /**
     * Enum class to represent the area quality of the face.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FaceAreaQuality {
        /**
         * Use to represent the area quality of the face is unknown.
         */
        UNKNOWN,
        /**
         * Use to represent the area quality of the face is too small.
         */
        TOO_SMALL,
        /**
         * Use to represent the area quality of the face is too big.
         */
        TOO_LARGE,
        /**
         * Use to represent the area quality of the face is out of boundary.
         */
        OUT_OF_BOUNDARY,
        /**
         * Use to represent the area quality of the face is suitable for pupil detection.
         */
        GOOD
    }
}
