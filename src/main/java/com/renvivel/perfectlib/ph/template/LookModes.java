package com.renvivel.perfectlib.ph.template;

import org.json.JSONObject;

/**
 * Look and template helpers shared by the template parsers.
 */
public final class LookModes {

    private LookModes() {
    }

    /**
     * Starts the per-locale JSON of a template's localized texts; callers add one entry per locale
     * that has text.
     */
    public static final class TemplateJsonBuilder {
        public JSONObject build() {
            return new JSONObject();
        }
    }
}
