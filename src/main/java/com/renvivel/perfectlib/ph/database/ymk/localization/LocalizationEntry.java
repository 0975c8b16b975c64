package com.renvivel.perfectlib.ph.database.ymk.localization;

/**
 * One localized text of a template: the locale, the text's default-locale form (its key) and the
 * text in that locale.
 */
public final class LocalizationEntry {
    private final String locale;
    private final String key;
    private final String value;

    public LocalizationEntry(String locale, String key, String value) {
        this.locale = locale;
        this.key = key;
        this.value = value;
    }
}
