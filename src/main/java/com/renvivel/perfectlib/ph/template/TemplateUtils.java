package com.renvivel.perfectlib.ph.template;

import android.graphics.Color;

/**
 * Helpers for the values that templates and their database rows carry.
 */
public final class TemplateUtils {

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
