/*
 * Stores quick-launch settings as strings in a single CachedSharedPreferences file. These are the
 * built-in content version, the shade finder detect mode, and country and language locale codes
 * kept separately for general use, SKU, look, nail look and tutorial. Every getter and setter goes
 * through the private getValue and putValue helpers, except setBuiltInContentVersionString, which
 * edits the preferences directly.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.CachedSharedPreferences;

public final class QuickLaunchPreferenceHelper {
    /**
     * All keys share this one preferences name, so each key string must stay unique within it.
     */
    private static final CachedSharedPreferences preferences = new CachedSharedPreferences("YCMKSDK_ANDROID_QUICK_LAUNCH_SETTING");

    private QuickLaunchPreferenceHelper() {
    }

    /**
     * Both helpers pass the key straight through to the shared preferences, with no prefix or
     * transformation.
     */
    private static void putValue(String key, String value) {
        preferences.putString(key, value);
    }

    private static String getValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Both changes are chained on one editor and committed with a single apply call, not written
     * separately.
     */
    public static void setBuiltInContentVersionString(String str) {
        // Drops the "KEY_BUILT_IN_CONTENT_VERSION" entry while storing the version string.
        preferences.edit().remove("KEY_BUILT_IN_CONTENT_VERSION").putString("BUILT_IN_CONTENT_VERSION_STRING", str).apply();
    }

    public static String getBuiltInContentVersionString() {
        // Returns an empty string, not null, when no version has been stored.
        return getValue("BUILT_IN_CONTENT_VERSION_STRING", "");
    }

    public static String getShadeFinderDetectMode() {
        // Unlike the other getters, this one defaults to null, so callers must check for null when
        // no mode was stored.
        return getValue("KEY_SHADE_FINDER_DETECT_MODE", null);
    }

    public static void setShadeFinderDetectMode(String str) {
        putValue("KEY_SHADE_FINDER_DETECT_MODE", str);
    }

    public static String getSettingCountryCode() {
        // The country and locale getters all default to an empty string, so an unset value cannot
        // be told apart from one explicitly stored as empty.
        return getValue("SETTING_COUNTRY_CODE", "");
    }

    /**
     * Each setter overwrites only its own key; the general, SKU, look, nail look and tutorial
     * codes never update one another.
     */
    public static void setSettingCountryCode(String str) {
        putValue("SETTING_COUNTRY_CODE", str);
    }

    public static String getSettingLanguageLocaleCode() {
        return getValue("SETTING_LANGUAGE_LOCALE_CODE", "");
    }

    public static void setSettingLanguageLocaleCode(String str) {
        putValue("SETTING_LANGUAGE_LOCALE_CODE", str);
    }

    public static String getSettingCountryCodeForSku() {
        return getValue("SETTING_COUNTRY_CODE_FOR_SKU", "");
    }

    public static void setSettingCountryCodeForSku(String str) {
        putValue("SETTING_COUNTRY_CODE_FOR_SKU", str);
    }

    public static String getSettingLanguageLocaleCodeForSku() {
        return getValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", "");
    }

    public static void setSettingLanguageLocaleCodeForSku(String str) {
        putValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", str);
    }

    public static String getSettingCountryCodeForLook() {
        return getValue("SETTING_COUNTRY_CODE_FOR_LOOK", "");
    }

    public static void setSettingCountryCodeForLook(String str) {
        putValue("SETTING_COUNTRY_CODE_FOR_LOOK", str);
    }

    public static String getSettingLanguageLocaleCodeForLook() {
        return getValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", "");
    }

    public static void setSettingLanguageLocaleCodeForLook(String str) {
        putValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", str);
    }

    public static String getSettingCountryCodeForNailLook() {
        return getValue("SETTING_COUNTRY_CODE_FOR_NAIL_LOOK", "");
    }

    public static void setSettingCountryCodeForNailLook(String str) {
        putValue("SETTING_COUNTRY_CODE_FOR_NAIL_LOOK", str);
    }

    public static String getSettingLanguageLocaleCodeForNailLook() {
        return getValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_NAIL_LOOK", "");
    }

    public static void setSettingLanguageLocaleCodeForNailLook(String str) {
        putValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_NAIL_LOOK", str);
    }

    public static String getSettingCountryCodeForTutorial() {
        return getValue("SETTING_COUNTRY_CODE_FOR_TUTORIAL", "");
    }

    public static void setSettingCountryCodeForTutorial(String str) {
        putValue("SETTING_COUNTRY_CODE_FOR_TUTORIAL", str);
    }

    public static String getSettingLanguageLocaleCodeForTutorial() {
        return getValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_TUTORIAL", "");
    }

    public static void setSettingLanguageLocaleCodeForTutorial(String str) {
        putValue("SETTING_LANGUAGE_LOCALE_CODE_FOR_TUTORIAL", str);
    }
}
