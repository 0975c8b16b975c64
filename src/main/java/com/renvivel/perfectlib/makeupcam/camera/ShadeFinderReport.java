/*
 * Plain data holder for one shade-finder skin-tone result, with public fields kept by the proguard
 * annotation. It stores the report id, a timestamp, skin color as integer RGB and adaptive skin
 * tone as float Lab. A copy constructor duplicates all fields, and toString prints the RGB and Lab
 * values as grouped triples.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;
import com.google.common.base.MoreObjects;

/**
 * Skin tone report of the shade finder.
 */
@KeepClassMembers
public final class ShadeFinderReport {
    /**
     * ShadeFinderReport identity number
     */
    public int report_id;
    /**
     * timestamp of report
     */
    public double report_time;
    /**
     * r value of skin-tone RGB
     */
    public int skin_color_rgb_r;
    /**
     * g value of skin-tone RGB
     */
    public int skin_color_rgb_g;
    /**
     * b value of skin-tone RGB
     */
    public int skin_color_rgb_b;
    /**
     * L value of adaptive skin-tone LAB
     */
    public float adaptive_skin_tone_lab_l;
    /**
     * The a and b components of the same adaptive Lab skin tone as the L value above.
     */
    public float adaptive_skin_tone_lab_a;
    public float adaptive_skin_tone_lab_b;

    /**
     * Copies each field by value; a null report throws NullPointerException.
     */
    public ShadeFinderReport(ShadeFinderReport report) {
        report_id = report.report_id;
        report_time = report.report_time;
        skin_color_rgb_r = report.skin_color_rgb_r;
        skin_color_rgb_g = report.skin_color_rgb_g;
        skin_color_rgb_b = report.skin_color_rgb_b;
        adaptive_skin_tone_lab_l = report.adaptive_skin_tone_lab_l;
        adaptive_skin_tone_lab_a = report.adaptive_skin_tone_lab_a;
        adaptive_skin_tone_lab_b = report.adaptive_skin_tone_lab_b;
    }

    public ShadeFinderReport() {
    }

    @Override
    public String toString() {
        // Produces output such as ShadeFinderReport{report_id=3, report_time=12.5,
        // skin_color_rgb=(200, 150, 120), adaptive_skin_tone_lab=(65.0, 12.0, 18.0)}.
        final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("ShadeFinderReport");
        helper.add("report_id", String.valueOf(report_id));
        helper.add("report_time", String.valueOf(report_time));
        helper.add("skin_color_rgb", "(" + skin_color_rgb_r + ", " + skin_color_rgb_g + ", " + skin_color_rgb_b + ")");
        helper.add("adaptive_skin_tone_lab", "(" + adaptive_skin_tone_lab_l + ", " + adaptive_skin_tone_lab_a + ", " + adaptive_skin_tone_lab_b + ")");
        return helper.toString();
    }


}
