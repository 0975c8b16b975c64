package com.renvivel.perfectlib.makeupcam.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.List;

/**
 * Fills the intensities of a template's colours from the intensities a caller or a template gives
 * (one per colour, in colour order; a negative value means none).
 */
public final class TemplateWorkarounds {

    private TemplateWorkarounds() {
    }

    /**
     * Colour i takes intensities[i] when it is given; a colour left without an intensity of its
     * own takes defaultIntensity.
     */
    public static void updateColors(List<YMKPrimitiveData.MakeupColor> colors, List<Integer> intensities, int defaultIntensity) {
        for (int i = 0; i < colors.size(); i++) {
            final YMKPrimitiveData.MakeupColor color = colors.get(i);
            if (i < intensities.size() && intensities.get(i) >= 0) {
                color.setIntensity(intensities.get(i));
            } else if (color.getIntensity() < 0) {
                color.setIntensity(defaultIntensity);
            }
        }
    }

    /** Colour i takes intensities[i] only when it is given; the other colours keep theirs. */
    public static void updateValidIntensitiesOnly(List<YMKPrimitiveData.MakeupColor> colors, List<Integer> intensities) {
        for (int i = 0; i < colors.size() && i < intensities.size(); i++) {
            if (intensities.get(i) >= 0) {
                colors.get(i).setIntensity(intensities.get(i));
            }
        }
    }
}
