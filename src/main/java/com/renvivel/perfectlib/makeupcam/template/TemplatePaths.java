package com.renvivel.perfectlib.makeupcam.template;

import android.text.TextUtils;

import com.google.common.collect.ImmutableList;
import com.google.gson.c_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Converts template path lists between JSONArray, JSON strings and Lists, dropping empty or null
 * entries along the way.
 */
public final class TemplatePaths
{
    private static final c_2 gson;
    private static final Type listType;

    static
    {
        // gson instance for resolving String list
        final Map instanceCreators = new HashMap();
        final List typeAdapters = new ArrayList();
        final List typeHierarchyAdapters = new ArrayList();
        final List allAdapters = new ArrayList();
        allAdapters.addAll(typeAdapters);
        Collections.reverse(allAdapters);
        allAdapters.addAll(typeHierarchyAdapters);
        gson = new c_2(instanceCreators, true, allAdapters);
        listType = new StringListTypeToken().getType();
    }

    private TemplatePaths()
    {}

    /**
     * Never returns null: a null array, a missing first element or an empty one all give "".
     */
    public static String optFirstElement(final JSONArray array)
    {
        if (array == null)
            return "";
        String path = array.optString(0);
        if (TextUtils.isEmpty(path))
            path = "";
        return path;
    }

    /**
     * Empty entries are skipped, so result positions need not match array positions. A null array
     * gives an immutable empty list; otherwise the list is new and mutable.
     */
    public static List<String> toStringList(final JSONArray array)
    {
        if (array == null)
            return Collections.emptyList();
        final List<String> strings = new ArrayList<String>();
        final int length = array.length();
        for (int i = 0; i < length; ++i)
        {
            final String path = array.optString(i);
            if (!TextUtils.isEmpty(path))
                strings.add(path);
        }
        return strings;
    }

    /**
     * A null or empty path gives [] rather than [""].
     */
    public static JSONArray toJSONArray(final String path)
    {
        final JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(path))
            array.put(path);
        return array;
    }

    /**
     * Null entries are filtered out before serializing with listType.
     */
    public static String toJsonString(final List<String> list)
    {
        final ImmutableList<String> notNull = com.google.common.collect.c_2.f(list).d(path -> path != null).g();
        return gson.l(notNull, listType);
    }

    /**
     * Empty input or a null parse result gives an empty list; null elements are removed from the
     * parsed list.
     */
    public static List<String> jsonStringToStringList(final String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
            return Collections.emptyList();
        final List<String> list = (List<String>) gson.j(jsonString, listType);
        if (list == null)
            return Collections.emptyList();
        return com.google.common.collect.c_2.f(list).d(path -> path != null).g();
    }
}
