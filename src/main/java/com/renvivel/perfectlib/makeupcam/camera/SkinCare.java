/*
 * Groups plain data types for skin analysis. One is a set of flags choosing live mode and which
 * concerns are shown; another is a report of per-concern scores and ages; a third is a check
 * result of face quality values and head angles. A listener receives one report together with its
 * check result. Every field is public, and these types hold no logic beyond defaults, chaining
 * setters and copy constructors.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

public class SkinCare {

    /**
     * Every flag starts false, so a fresh object from create() or the constructor asks for nothing
     * to be shown until setters turn flags on. Each setter returns this, as in
     * create().setIsLiveMode(true).setIsShowSpot(true).
     */
    @KeepClassMembers
    public static class SkinAnalysisParameters {
        public boolean is_live_mode;
        public boolean is_show_wrinkle;
        public boolean is_show_spot;
        public boolean is_show_texture;
        public boolean is_show_dark_circle;

        public SkinAnalysisParameters() {
            is_live_mode = false;
            is_show_wrinkle = false;
            is_show_spot = false;
            is_show_texture = false;
            is_show_dark_circle = false;
        }

        public static SkinAnalysisParameters create() {
            return new SkinAnalysisParameters();
        }

        public SkinAnalysisParameters setIsLiveMode(boolean isLiveMode) {
            this.is_live_mode = isLiveMode;
            return this;
        }

        public SkinAnalysisParameters setIsShowDarkCircle(boolean isShowDarkCircle) {
            this.is_show_dark_circle = isShowDarkCircle;
            return this;
        }

        public SkinAnalysisParameters setIsShowSpot(boolean isShowSpot) {
            this.is_show_spot = isShowSpot;
            return this;
        }

        public SkinAnalysisParameters setIsShowTexture(boolean isShowTexture) {
            this.is_show_texture = isShowTexture;
            return this;
        }

        public SkinAnalysisParameters setIsShowWrinkle(boolean isShowWrinkle) {
            this.is_show_wrinkle = isShowWrinkle;
            return this;
        }
    }

    @KeepClassMembers
    public static class SkinAnalysisReport {
        public int report_id;
        public double report_time;
        public boolean is_wrinkle_score_valid;
        public boolean is_spot_score_valid;
        public boolean is_texture_score_valid;
        public boolean is_dark_circle_score_valid;
        public float wrinkle_score;
        public float spot_score;
        public float texture_score;
        public float dark_circle_score;
        public int wrinkle_report;
        public int spot_report;
        public int texture_report;
        public int dark_circle_report;
        public int total_score;
        public int skin_age;
        public int predicted_age;

        public SkinAnalysisReport() {
            report_id = 0;
            report_time = 0;
            is_wrinkle_score_valid = false;
            is_spot_score_valid = false;
            is_texture_score_valid = false;
            is_dark_circle_score_valid = false;
            wrinkle_score = 0.0f;
            spot_score = 0.0f;
            texture_score = 0.0f;
            dark_circle_score = 0.0f;
            wrinkle_report = 0;
            spot_report = 0;
            texture_report = 0;
            dark_circle_report = 0;
            total_score = 0;
            skin_age = 0;
            predicted_age = 0;
        }

        /**
         * Copies field by field; a field added to the class must be added here too, or copies will
         * carry its default instead. A null report throws NullPointerException.
         */
        public SkinAnalysisReport(SkinAnalysisReport report) {
            this.report_id = report.report_id;
            this.report_time = report.report_time;
            this.is_wrinkle_score_valid = report.is_wrinkle_score_valid;
            this.is_spot_score_valid = report.is_spot_score_valid;
            this.is_texture_score_valid = report.is_texture_score_valid;
            this.is_dark_circle_score_valid = report.is_dark_circle_score_valid;
            this.wrinkle_score = report.wrinkle_score;
            this.spot_score = report.spot_score;
            this.texture_score = report.texture_score;
            this.dark_circle_score = report.dark_circle_score;
            this.wrinkle_report = report.wrinkle_report;
            this.spot_report = report.spot_report;
            this.texture_report = report.texture_report;
            this.dark_circle_report = report.dark_circle_report;
            this.total_score = report.total_score;
            this.skin_age = report.skin_age;
            this.predicted_age = report.predicted_age;
        }
    }

    @KeepClassMembers
    public static class SkinCareCheckResult {
        public int m_face_area_quality;
        public int m_face_frontal_quality;
        public int m_lighting_quality;
        public int m_naked_eye_quality;
        public int m_face_center_quality;
        public boolean m_is_face_detected;
        public float m_roll;
        public float m_pitch;
        public float m_yaw;

        public SkinCareCheckResult() {
            m_face_area_quality = 0;
            m_face_frontal_quality = 0;
            m_lighting_quality = 0;
            m_naked_eye_quality = 0;
            m_face_center_quality = 0;
            m_is_face_detected = false;
            m_roll = 0.0f;
            m_pitch = 0.0f;
            m_yaw = 0.0f;
        }

        /**
         * Copies field by field, like the report's copy constructor; new fields must be added here
         * as well, and a null argument throws NullPointerException.
         */
        public SkinCareCheckResult(SkinCareCheckResult result) {
            this.m_face_area_quality = result.m_face_area_quality;
            this.m_face_frontal_quality = result.m_face_frontal_quality;
            this.m_lighting_quality = result.m_lighting_quality;
            this.m_naked_eye_quality = result.m_naked_eye_quality;
            this.m_face_center_quality = result.m_face_center_quality;
            this.m_is_face_detected = result.m_is_face_detected;
            this.m_roll = result.m_roll;
            this.m_pitch = result.m_pitch;
            this.m_yaw = result.m_yaw;
        }
    }


    /**
     * Has a single method, so a lambda can implement it; the report and its check result arrive
     * together in one call.
     */
    public interface SkinCareListener {
        void onSkinAnalyzed(SkinAnalysisReport report, SkinCareCheckResult checkResult);
    }
}
