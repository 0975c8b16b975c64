/*
 * Plain data types for a face-check and skin-analysis feature. A SkinCareListener receives one
 * SkinCareCheckResult together with one BadLightingReport in a single callback. The three report
 * classes hold only primitive fields, and each has a copy constructor that copies every field, so
 * a copy shares no state with its source. SkinAnalysisParameters is a fluent set of five on/off
 * flags for the five scored skin areas.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

public class SkinCare2
{
    public static interface SkinCareListener
    {
        /**
         * Both objects arrive in one call, so a listener always sees the check result and the
         * lighting report side by side; their public fields stay mutable even though the
         * parameters are final.
         */
        void onSkinAnalyzed(final SkinCareCheckResult skin_care_check_result, final BadLightingReport bad_lighting_report);
    }

    @KeepClassMembers
    public static class BadLightingReport
    {
        /**
         * Nothing in this class reads is_valid; it is only carried along with the four float
         * measures and copied with them.
         */
        public boolean is_valid;
        public float over_exposure;
        public float under_exposure;
        public float backlighting;
        public float uneven_lighting;

        /**
         * Copies all five primitive fields, so changing the copy never affects the source; a null
         * argument throws NullPointerException on the first field read.
         */
        public BadLightingReport(BadLightingReport bad_lighting_report)
        {
            is_valid = bad_lighting_report.is_valid;
            backlighting = bad_lighting_report.backlighting;
            over_exposure = bad_lighting_report.over_exposure;
            under_exposure = bad_lighting_report.under_exposure;
            uneven_lighting = bad_lighting_report.uneven_lighting;
        }

        // default init
        public BadLightingReport()
        {
        }
    }

    @KeepClassMembers
    public static class SkinCareCheckResult
    {
        /**
         * Five integer quality scores; no range is enforced here, so any int the producer writes
         * is kept as is.
         */
        public int m_face_area_quality;
        public int m_face_frontal_quality;
        public int m_lighting_quality;
        public int m_naked_eye_quality;
        public int m_face_center_quality;

        public boolean m_is_face_detected;

        /**
         * Head rotation angles; no units or limits are applied in this class.
         */
        public float m_roll;
        public float m_pitch;
        public float m_yaw;

        /**
         * Copies all nine fields (five qualities, the detection flag, three angles); a null
         * argument throws NullPointerException.
         */
        public SkinCareCheckResult(SkinCareCheckResult skin_care_check_result)
        {
            m_face_area_quality = skin_care_check_result.m_face_area_quality;
            m_face_frontal_quality = skin_care_check_result.m_face_frontal_quality;
            m_lighting_quality = skin_care_check_result.m_lighting_quality;
            m_naked_eye_quality = skin_care_check_result.m_naked_eye_quality;
            m_face_center_quality = skin_care_check_result.m_face_center_quality;

            m_is_face_detected = skin_care_check_result.m_is_face_detected;

            m_roll = skin_care_check_result.m_roll;
            m_pitch = skin_care_check_result.m_pitch;
            m_yaw = skin_care_check_result.m_yaw;
        }

        // default constructor
        public SkinCareCheckResult()
        {
        }
    }

    @KeepClassMembers
    public static class SkinAnalysisReport
    {
        public int report_id;
        public double report_time;

        /**
         * Each of the five areas has a validity flag here, a raw value below and a report value
         * below that, in the same order: wrinkle, fineline, spot, texture, dark circle.
         */
        public boolean is_wrinkle_score_valid;
        public boolean is_fineline_score_valid;
        public boolean is_spot_score_valid;
        public boolean is_texture_score_valid;
        public boolean is_dark_circle_score_valid;

        public float wrinkle_raw;
        public float fineline_raw;
        public float spot_raw;
        public float texture_raw;
        public float dark_circle_raw;

        public float wrinkle_report;
        public float fineline_report;
        public float spot_report;
        public float texture_report;
        public float dark_circle_report;

        /**
         * Overall results; the class does not derive them from the per-area values, it only stores
         * what the producer writes.
         */
        public float total_score;
        public int skin_age;
        public int predicted_age;

        /**
         * Copies all twenty fields: id and time, five flags, five raw values, five report values,
         * total score and both ages.
         */
        public SkinAnalysisReport(SkinAnalysisReport skin_analysis_report)
        {
            report_id = skin_analysis_report.report_id;
            report_time = skin_analysis_report.report_time;

            is_wrinkle_score_valid = skin_analysis_report.is_wrinkle_score_valid;
            is_fineline_score_valid = skin_analysis_report.is_fineline_score_valid;
            is_spot_score_valid = skin_analysis_report.is_spot_score_valid;
            is_texture_score_valid = skin_analysis_report.is_texture_score_valid;
            is_dark_circle_score_valid = skin_analysis_report.is_dark_circle_score_valid;

            wrinkle_raw = skin_analysis_report.wrinkle_raw;
            fineline_raw = skin_analysis_report.fineline_raw;
            spot_raw = skin_analysis_report.spot_raw;
            texture_raw = skin_analysis_report.texture_raw;
            dark_circle_raw = skin_analysis_report.dark_circle_raw;

            wrinkle_report = skin_analysis_report.wrinkle_report;
            fineline_report = skin_analysis_report.fineline_report;
            spot_report = skin_analysis_report.spot_report;
            texture_report = skin_analysis_report.texture_report;
            dark_circle_report = skin_analysis_report.dark_circle_report;

            total_score = skin_analysis_report.total_score;
            skin_age = skin_analysis_report.skin_age;
            predicted_age = skin_analysis_report.predicted_age;
        }

        // default constructor
        public SkinAnalysisReport()
        {
        }
    }

    @KeepClassMembers
    public static class SkinAnalysisParameters
    {
        public boolean is_show_wrinkle;
        public boolean is_show_fineline;
        public boolean is_show_spot;
        public boolean is_show_texture;
        public boolean is_show_dark_circle;

        /**
         * All five flags start false, the same value Java would give by default, so a new object
         * enables no area until a show method sets one.
         */
        public SkinAnalysisParameters()
        {
            is_show_wrinkle = false;
            is_show_fineline = false;
            is_show_spot = false;
            is_show_texture = false;
            is_show_dark_circle = false;
        }

        /**
         * Each show method sets one flag and returns this so calls chain; for example
         * create().showSpot(true).showTexture(true) leaves only spot and texture true.
         */
        public SkinAnalysisParameters showWrinkle(boolean is_show_wrinkle)
        {
            this.is_show_wrinkle = is_show_wrinkle;
            return this;
        }

        public SkinAnalysisParameters showFineLine(boolean is_show_fineline)
        {
            this.is_show_fineline = is_show_fineline;
            return this;
        }

        public SkinAnalysisParameters showSpot(boolean is_show_spot)
        {
            this.is_show_spot = is_show_spot;
            return this;
        }

        public SkinAnalysisParameters showTexture(boolean is_show_texture)
        {
            this.is_show_texture = is_show_texture;
            return this;
        }

        public SkinAnalysisParameters showDarkCircle(boolean is_show_dark_circle)
        {
            this.is_show_dark_circle = is_show_dark_circle;
            return this;
        }

        /**
         * Same as calling the constructor; it gives the chain a static starting point.
         */
        public static SkinAnalysisParameters create()
        {
            return new SkinAnalysisParameters();
        }
    }
}
