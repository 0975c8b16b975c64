package com.renvivel.perfectlib.ymk.template;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one string per locale enum name plus a "def" fallback, loaded from XML, JSON, or set
 * directly.
 */
public final class LocalizedString {

    private static final String TAG = "LocalizedString";

    /**
     * Maps locale codes to the names of their locale enums.
     */
    private static final Map<String, String> localeToEnumName = buildLocaleMap();

    /**
     * Keys are locale enum names from localeToEnumName's values plus "def", never the raw locale
     * codes.
     */
    private final Map<String, String> values = new LocalizedStringMap(this);

    public LocalizedString() {
    }

    private void loadFromXml(final Node node) {
        if (node instanceof Element) {
            Element rootNode = (Element) node;
            // Every enum key gets a value here: a missing tag stores "" rather than leaving the
            // key unset.
            for (Map.Entry<String, String> pair : localeToEnumName.entrySet()) {
                final NodeList nl = rootNode
                        .getElementsByTagName(pair.getValue());
                putValue(pair.getValue(), getNodeText(nl));
            }
            final NodeList nl = rootNode.getElementsByTagName("def");
            // The default is read last, from the "def" tag, and is "" when that tag is absent.
            setDefault(getNodeText(nl));
        }
    }

    /**
     * Translates a locale code such as "zh_TW" to its enum name; an unknown code yields null
     * without touching the values.
     */
    private String getLocalized(final String key) {
        final String enumName = localeToEnumName.get(key);
        if (enumName != null) {
            return getValue(enumName);
        }
        return null;
    }

    public JSONObject toJSON() {
        final JSONObject json = new JSONObject();

        try {
            for (Map.Entry<String, String> entry : localeToEnumName.entrySet()) {
                final String value = getValue(entry.getValue());
                // Missing values are written as "" so every locale key and "def" is always present
                // in the output.
                json.put(entry.getValue(), value != null ? value : "");
            }
            final String value = getValue("def");
            json.put("def", value != null ? value : "");
        } catch (Throwable e) {
            Log.f(TAG, "[toJSON]", e);
        }
        return json;
    }

    /**
     * Parses the given JSON string and loads the string for each locale code.
     *
     * @param jsonStr
     *         The JSON to convert from.
     */
    public LocalizedString(final String jsonStr) {
        // Null or empty input skips parsing, leaving every value unset.
        if (!TextUtils.isEmpty(jsonStr)) {
            parseJson(jsonStr);
        }
    }

    public LocalizedString(final Node node) {
        loadFromXml(node);
    }

    /**
     * Checks whether the given node list is not null and contains a non null item at the given
     * index.
     *
     * @param nlist
     *         The node list to check.
     * @param index
     *         The index to check.
     *
     * @return Returns {@code true} if there is an item in the node list at the
     * given position. {@code false} otherwise.
     */
    private static boolean hasItemAt(final NodeList nlist, final int index) {
        return nlist != null && nlist.item(index) != null;
    }

    /**
     * Reads only the first matching element and only its first child node, trimmed; returns ""
     * when either is missing.
     */
    private static String getNodeText(final NodeList nl) {
        if (hasItemAt(nl, 0)) {
            final NodeList child = nl.item(0).getChildNodes();
            if (hasItemAt(child, 0)) {
                return child.item(0).getNodeValue().trim();
            }
        }
        return "";
    }

    private void parseJson(final String jsonStr) {
        try {
            final JSONObject json = new JSONObject(jsonStr);
            for (Map.Entry<String, String> pair : localeToEnumName.entrySet()) {
                // optString yields "" for an absent key, so every locale key is stored even when
                // the JSON lacks it.
                putValue(pair.getValue(), json.optString(pair.getValue()));
            }
            setDefault(json.optString("def"));
        } catch (Throwable e) {
            Log.f(TAG, "[fromJSON]", e);
            Log.e(TAG, jsonStr);
        }
    }

    /**
     * Returns the default string to represent this localized string.
     *
     * @return Returns the string value that represents the default value to use when a locale match is not
     * found.
     */
    public String getDefault() {
        return values.get("def");
    }

    /**
     * Finds the best match for the given locale. The search is done based on the
     * following order:
     * <ol>
     * <li>Fully qualified locale (eg, language_country)</li>
     * <li>Generic language locale</li>
     * <li>Generic Chinese locale (for any type of Chinese)</li>
     * <li>Default value</li>
     * </ol>
     *
     * @return Returns the string value that represents the given locale.
     */
    private String findBestMatch(Locale locale) {
        // Try to find a value for the current locale
        final String lang = locale.getLanguage();
        // Example: Chinese with country TW gives "zh_TW"; a locale with no country gives "en_",
        // which reaches the language-only lookup only if it maps to no enum.
        final String langCountry = lang + "_" + locale.getCountry();
        String result = getLocalized(langCountry);
        if (result == null) { // no country specific, try with only lang
            result = getLocalized(lang);
            if (result == null) {
                // cannot find current locale or generic language, try cht
                // zh case
                if ("zh".equals(lang)) {
                    // "cht" is read directly as a stored key, not through localeToEnumName.
                    result = getValue("cht");
                    if (result != null) {
                        return result;
                    }
                }
                // May be null when no default was ever set.
                result = getDefault();
            }
        }
        return result;
    }

    /**
     * The result is unmodifiable and a HashMap, so iteration order over locales is unspecified.
     */
    private static Map<String, String> buildLocaleMap() {
        final Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, TemplateConsts.LocaleEnum> entry : TemplateConsts.LocaleEnum.LOCALE_TO_ENUM.entrySet()) {
            map.put(entry.getKey(), entry.getValue().name());
        }
        return Collections.unmodifiableMap(map);
    }

    private String putValue(String key, String value) {
        return values.put(key, value);
    }

    private String getValue(String key) {
        return values.get(key);
    }

    /**
     * Returns the string value that represents the best match found for the current locale. Refer to
     * {@link #findBestMatch(Locale)} for more information.
     *
     * @return Returns the string value that represents the best match default found for the current
     * locale.
     */
    public String getLocaleText() {
        // Uses the default locale at call time, so the result changes if the default locale
        // changes.
        return findBestMatch(Locale.getDefault());
    }

    /**
     * Sets the string to use as the default value.
     *
     * @param val
     *         The value to set the default value to use.
     */
    public void setDefault(final String val) {
        values.put("def", val);
    }
}
