/*
 * Converts between string lists, single strings, JSON arrays and JSON text. jsonStringToStringList
 * and toJsonString go through the shared gson object with the shared listType, and pass every
 * element through ToAssetPath's path function. The JSONArray helpers never return null for a null
 * or empty input; they return an empty list, an empty array or "".
 */
package com.renvivel.perfectlib.ymk.template;

import android.text.TextUtils;

import com.google.common.collect.FluentIterable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import paths.ToAssetPath;

public final class TemplatePaths {
    private TemplatePaths() {
    }

    private static final si.a_2 gson = new si.b_2().a();
    /**
     * Built once from StringListTypeToken and passed to both gson calls, so both directions use
     * the same List<String> type.
     */
    private static final Type listType = new StringListTypeToken().getType();

    public static List<String> jsonStringToStringList(final String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return Collections.emptyList();
        }

        // Both an empty input and a null result from gson come back as an empty list rather than
        // null.
        final List<String> result = gson.t(jsonString, listType);
        if (result == null) {
            return Collections.emptyList();
        }

        // FluentIterable.toList() returns an immutable Guava list, so callers cannot add to the
        // result.
        return FluentIterable.from(result).transform(ToAssetPath.getPathFunction()).toList();
    }

    public static String optFirstElement(final JSONArray array) {
        if (array == null) {
            return "";
        }
        // optString returns "" when index 0 is missing, so an empty array also yields "".
        final String ret = array.optString(0);
        return !TextUtils.isEmpty(ret) ? ret : "";
    }

    public static JSONArray toJSONArray(final String str) {
        final JSONArray ret = new JSONArray();
        if (!TextUtils.isEmpty(str)) {
            ret.put(str);
        }
        return ret;
    }

    /**
     * Unlike jsonStringToStringList, there is no null or empty check here, so stringList must be
     * non-null.
     */
    public static String toJsonString(final List<String> stringList) {
        final List<String> result = FluentIterable.from(stringList).transform(ToAssetPath.getPathFunction()).toList();
        return gson.w(result, listType);
    }

    public static List<String> toStringList(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return Collections.emptyList();
        }
        final List<String> ret = new ArrayList<String>();
        // Empty entries are skipped. For example, ["a", "", "b"] becomes [a, b].
        for (int i = 0, e = jsonArray.length(); i < e; ++i) {
            final String str = jsonArray.optString(i);
            if (!TextUtils.isEmpty(str)) {
                ret.add(str);
            }
        }
        return ret;
    }
}
