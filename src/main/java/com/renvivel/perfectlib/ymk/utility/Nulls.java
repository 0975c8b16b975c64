/*
 * Replaces null strings, URIs, lists, maps and sets with empty counterparts and returns non-null
 * arguments unchanged, so callers can read or iterate the result without null checks.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.AnySet;
import com.renvivel.common.utility.CollectionUtils;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Strings;

public class Nulls
{
    /**
     * Shared instance returned by toEmpty(URI) for every null input.
     */
    public static final URI EMPTY_URI = URI.create("");

    public static String toEmpty(final String string)
    {
        // Guava returns the same string when it is not null.
        return Strings.nullToEmpty(string);
    }

    public static URI toEmpty(final URI uri)
    {
        return uri == null ? EMPTY_URI : uri;
    }

    public static <E> List<E> toEmpty(final List<E> list)
    {
        // Touches CollectionUtils so that its static state is initialized.
        AnySet anySet = CollectionUtils.EMPTY;
        // The collections from Collections.empty* are immutable, so adding to the result for a
        // null input throws UnsupportedOperationException.
        return list == null ? Collections.<E>emptyList() : list;
    }

    public static <K, V> Map<K, V> toEmpty(final Map<K, V> map)
    {
        AnySet anySet = CollectionUtils.EMPTY;
        return map == null ? Collections.<K, V>emptyMap() : map;
    }

    public static <E> Set<E> toEmpty(final Set<E> set)
    {
        AnySet anySet = CollectionUtils.EMPTY;
        return set == null ? Collections.<E>emptySet() : set;
    }

    private Nulls()
    {
    }
}
