package com.renvivel.perfectlib.makeupcam.template;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.ArrayList;

/**
 * Names and values shared by the makeup templates: the feature tags and categories (the SKU
 * feature types of {@link BeautyMode}), the template locales, the face contour pattern positions
 * and the templates' integer parsing.
 */
public final class TemplateConsts {

    /** The tag of each feature in a makeup template: every SKU feature type, once. */
    public static final List<String> FEATURE_TYPE_TAG_NAMES;

    static {
        final Set<String> tags = new LinkedHashSet<>();
        for (BeautyMode mode : BeautyMode.values()) {
            if (!mode.getFeatureType().isEmpty()) {
                tags.add(mode.getFeatureType());
            }
        }
        FEATURE_TYPE_TAG_NAMES = Collections.unmodifiableList(new ArrayList<>(tags));
    }

    private TemplateConsts() {
    }

    /** As {@link #atoi(String, int)} with 0 for text that holds no number. */
    public static int atoi(String text) {
        return atoi(text, 0);
    }

    /**
     * Reads the integer at the start of the text, as C's atoi does: leading blanks and one sign
     * are taken, digits are read up to the first other character ("12.5" gives 12), and a value
     * beyond the int range is clamped. Text with no digits there, null included, gives
     * defaultValue.
     */
    public static int atoi(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        final String s = text.trim();
        int i = 0;
        boolean negative = false;
        if (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
            negative = s.charAt(i) == '-';
            i++;
        }
        final int firstDigit = i;
        long value = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            value = Math.min(value * 10 + Character.digit(s.charAt(i), 10), (long) Integer.MAX_VALUE + 1);
            i++;
        }
        if (i == firstDigit) {
            return defaultValue;
        }
        final long signed = negative ? -value : value;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, signed));
    }

    /** A template category is a SKU feature type; one that names no mode gives UNDEFINED. */
    public static BeautyMode convertCategoryToBeautyMode(String category) {
        return BeautyMode.valueOfSkuFeatureType(category);
    }

    public static String convertBeautyModeToCategory(BeautyMode beautyMode) {
        return beautyMode.getFeatureType();
    }

    /**
     * The languages of a template's texts; each name is the XML tag and JSON field that holds the
     * text, and def holds the text for any other language.
     */
    public enum LocaleEnum {
        def,
        enu,
        cht,
        chs,
        jpn,
        kor,
        deu,
        esp,
        fra,
        ita,
        plk,
        ptb,
        ptg,
        prt,
        rus,
        nld,
        idn,
        mys,
        tha,
        tur,
        fas;

        /**
         * Java locale keys, "language_COUNTRY" or the language alone, to the template language.
         * Chinese without a known region is left to the caller.
         */
        public static final Map<String, LocaleEnum> LOCALE_TO_ENUM;

        static {
            final Map<String, LocaleEnum> map = new HashMap<>();
            map.put("en", enu);
            map.put("zh_TW", cht);
            map.put("zh_HK", cht);
            map.put("zh_MO", cht);
            map.put("zh_CN", chs);
            map.put("zh_SG", chs);
            map.put("ja", jpn);
            map.put("ko", kor);
            map.put("de", deu);
            map.put("es", esp);
            map.put("fr", fra);
            map.put("it", ita);
            map.put("pl", plk);
            map.put("pt_BR", ptb);
            map.put("pt_PT", ptg);
            map.put("pt", prt);
            map.put("ru", rus);
            map.put("nl", nld);
            // Android reports Indonesian under its old code "in".
            map.put("in", idn);
            map.put("id", idn);
            map.put("ms", mys);
            map.put("th", tha);
            map.put("tr", tur);
            map.put("fa", fas);
            LOCALE_TO_ENUM = Collections.unmodifiableMap(map);
        }
    }

    /**
     * Where a face contour mask sits, from the mask's "position" attribute; a pattern's positions
     * are kept as the OR of their flags.
     */
    public enum PatternPosition {
        NONE("", 0),
        HIGHLIGHT("highlight", 1),
        CONTOUR("contour", 1 << 1);

        private final String name;
        private final int position;

        PatternPosition(String name, int position) {
            this.name = name;
            this.position = position;
        }

        /** The position named by the attribute (case ignored); any other text is NONE. */
        public static PatternPosition of(String name) {
            for (PatternPosition value : values()) {
                if (value != NONE && value.name.equalsIgnoreCase(name)) {
                    return value;
                }
            }
            return NONE;
        }

        public int getPosition() {
            return position;
        }

        /** Whether the flags hold this position. */
        public boolean meet(int positions) {
            return (positions & position) != 0;
        }
    }
}
