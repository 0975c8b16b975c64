package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.google.common.collect.ForwardingObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Sends every SharedPreferences call to getPreferences(). Getters and put helpers reject null
 * keys.
 */
public abstract class ForwardingSharedPreferences extends ForwardingObject implements SharedPreferences {
    /**
     * Throws NullPointerException with a message for a null key. contains and the remove helpers
     * do not call this.
     */
    private static String checkKey(String str) {
        Objects.requireNonNull(str, "key can't be null");
        return str;
    }

    /**
     * Removes all keys in one editor. It applies asynchronously, so it may return before the write
     * reaches disk.
     */
    public final void remove(Iterable<String> iterable) {
        SharedPreferences.Editor edit = edit();
        for (String str : iterable) {
            edit.remove(str);
        }
        edit.apply();
    }

    public abstract SharedPreferences getPreferences();

    @Override // com.google.common.collect.ForwardingObject
    public Object delegate() {
        return getPreferences();
    }

    @Override // android.content.SharedPreferences
    public final SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    @Override // android.content.SharedPreferences
    public final Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    @Override // android.content.SharedPreferences
    public final boolean getBoolean(String str, boolean z) {
        return getPreferences().getBoolean(checkKey(str), z);
    }

    @Override // android.content.SharedPreferences
    public final float getFloat(String str, float f) {
        return getPreferences().getFloat(checkKey(str), f);
    }

    @Override // android.content.SharedPreferences
    public final int getInt(String str, int i) {
        return getPreferences().getInt(checkKey(str), i);
    }

    @Override // android.content.SharedPreferences
    public final long getLong(String str, long j) {
        return getPreferences().getLong(checkKey(str), j);
    }

    @Override // android.content.SharedPreferences
    public final String getString(String str, String str2) {
        return getPreferences().getString(checkKey(str), str2);
    }

    @Override // android.content.SharedPreferences
    public final Set<String> getStringSet(String str, Set<String> set) {
        // Wraps the result read-only so callers cannot change the set held by the preferences. A
        // returned default is wrapped too.
        Set<String> stringSet = getPreferences().getStringSet(checkKey(str), set);
        if (stringSet == null) {
            return null;
        }
        return Collections.unmodifiableSet(stringSet);
    }

    @Override // android.content.SharedPreferences
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public final void remove(String str) {
        edit().remove(str).apply();
    }

    @Override // android.content.SharedPreferences
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // android.content.SharedPreferences
    public final boolean contains(String str) {
        return getPreferences().contains(str);
    }

    /**
     * z true commits synchronously; false applies asynchronously.
     */
    @Deprecated
    public final void remove(Iterable<String> iterable, boolean z) {
        SharedPreferences.Editor edit = edit();
        for (String str : iterable) {
            edit.remove(str);
        }
        if (z) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    /**
     * Removes str and then every key in strArr in one asynchronous batch.
     */
    public final void remove(String str, String... strArr) {
        List list = Arrays.asList(strArr);
        // A list of two iterables, which CopiedIterable flattens into one key sequence.
        List list2 = Arrays.asList(new Iterable[]{Collections.singleton(str), list});
        remove(new CopiedIterable(list2));
    }

    /**
     * Clears every key synchronously. Returns false if the write fails.
     */
    public final boolean clear() {
        return edit().clear().commit();
    }

    /**
     * Commits an empty edit and returns the commit result.
     */
    public final boolean commit() {
        return edit().commit();
    }

    /**
     * Unlike remove(Iterable), this commits synchronously and reports whether the write succeeded.
     */
    public final boolean removeCompletely(Iterable<String> iterable) {
        SharedPreferences.Editor edit = edit();
        for (String str : iterable) {
            edit.remove(str);
        }
        return edit.commit();
    }

    // The put methods skip writing when the same value is already stored
    public final void putBoolean(String str, boolean z) {
        checkKey(str);
        // contains is checked first. Otherwise the default false would match a missing key and the
        // write would be skipped.
        if (!contains(str) || getBoolean(str, false) != z) {
            edit().putBoolean(str, z).apply();
        }
    }

    public final void putFloat(String str, float f) {
        checkKey(str);
        // Compared with !=, so a stored NaN never matches and is always rewritten.
        if (!contains(str) || getFloat(str, 0.0f) != f) {
            edit().putFloat(str, f).apply();
        }
    }

    public final void putInt(String str, int i) {
        checkKey(str);
        if (!contains(str) || getInt(str, 0) != i) {
            edit().putInt(str, i).apply();
        }
    }

    public final void putLong(String str, long j) {
        checkKey(str);
        if (!contains(str) || getLong(str, 0L) != j) {
            edit().putLong(str, j).apply();
        }
    }

    public final void putString(String str, String str2) {
        checkKey(str);
        // Two nulls, or equal strings, count as a match. A missing key is always written, even
        // with a null value.
        if (contains(str)) {
            String string = getString(str, null);
            if ((string == null && str2 == null) || (string != null && string.equals(str2))) {
                return;
            }
        }
        edit().putString(str, str2).apply();
    }

    public final void putStringSet(String str, Set<String> set) {
        checkKey(str);
        if (contains(str)) {
            // Uses Set.equals, so element order does not decide a match.
            Set<String> stringSet = getStringSet(str, null);
            if ((stringSet == null && set == null) || (stringSet != null && stringSet.equals(set))) {
                return;
            }
        }
        edit().putStringSet(str, set).apply();
    }
}
