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

    /**
     * Starts the per-locale JSON of a look's description; callers add one entry per locale.
     */
    public static final class DescriptionJsonBuilder {
        public JSONObject build() {
            return new JSONObject();
        }
    }

    /**
     * The modes a look or pattern is offered in, from a template's supported_mode.
     */
    public enum LookMode {
        EDIT,
        ALL;

        /** The mode named by value, in any case; ALL for an empty or unknown value. */
        public static LookMode fromString(String value) {
            for (LookMode mode : values()) {
                if (mode.name().equalsIgnoreCase(value)) {
                    return mode;
                }
            }
            return ALL;
        }
    }

    /**
     * A look's kind, from a template's look_type: one the user made, or any other.
     */
    public enum LookCategory {
        USERMADE,
        DEFAULT;

        /** USERMADE for "usermade" in any case, else DEFAULT. */
        public static LookCategory fromString(String value) {
            return USERMADE.name().equalsIgnoreCase(value) ? USERMADE : DEFAULT;
        }
    }
}
