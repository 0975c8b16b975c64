package com.renvivel.perfectlib.ph.template;

import android.graphics.Color;

/**
 * Helpers for the values that templates and their database rows carry.
 */
public final class TemplateUtils {

    /**
     * The newest makeup version this library applies: the highest of the per-feature versions in
     * SkuBeautyMode.FeatureType. Content made for a newer version is not loaded.
     */
    public static final float MAKEUP_VERSION = 68.0F;

    private TemplateUtils() {
    }

    /**
     * Reads a template colour, six hex digits RRGGBB without '#', as an opaque ARGB int. Text that
     * is no such colour throws IllegalArgumentException.
     */
    public static int parseColor(String color) {
        return Color.parseColor("#" + color);
    }
}
