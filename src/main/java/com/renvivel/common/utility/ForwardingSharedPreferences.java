/*
 * Implements SharedPreferences by forwarding each call to the store returned by getPreferences,
 * which subclasses supply, and adds batch removal and write-skipping put helpers. The typed
 * getters reject a null key before forwarding. Each put helper reads the current value and calls
 * apply only when the key is absent or the value differs, so rewriting an equal value opens no
 * edit at all. The put and remove helpers write asynchronously with apply; clear, commit,
 * removeCompletely and remove with commitNow true use commit and wait for it.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.google.common.collect.ForwardingObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class ForwardingSharedPreferences extends ForwardingObject implements SharedPreferences {
    /**
     * Returns the key so it can wrap the argument inline; a null key throws NullPointerException
     * with "key can't be null".
     */
    private static String checkKey(String key) {
        Objects.requireNonNull(key, "key can't be null");
        return key;
    }

    /**
     * All removals go into one editor and one apply, so they land as a single batch.
     */
    public final void remove(Iterable<String> keys) {
        SharedPreferences.Editor editor = edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public abstract SharedPreferences getPreferences();

    /**
     * Guava's ForwardingObject builds toString from delegate, so toString shows the backing store.
     */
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
    public final boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(checkKey(key), defValue);
    }

    @Override // android.content.SharedPreferences
    public final float getFloat(String key, float defValue) {
        return getPreferences().getFloat(checkKey(key), defValue);
    }

    @Override // android.content.SharedPreferences
    public final int getInt(String key, int defValue) {
        return getPreferences().getInt(checkKey(key), defValue);
    }

    @Override // android.content.SharedPreferences
    public final long getLong(String key, long defValue) {
        return getPreferences().getLong(checkKey(key), defValue);
    }

    @Override // android.content.SharedPreferences
    public final String getString(String key, String defValue) {
        return getPreferences().getString(checkKey(key), defValue);
    }

    @Override // android.content.SharedPreferences
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        // The stored set is wrapped read-only. A null result, as from an absent key with a null
        // default, stays null.
        Set<String> stringSet = getPreferences().getStringSet(checkKey(key), defValues);
        if (stringSet == null) {
            return null;
        }
        return Collections.unmodifiableSet(stringSet);
    }

    @Override // android.content.SharedPreferences
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * No null-key check here, unlike the getters and puts.
     */
    public final void remove(String key) {
        edit().remove(key).apply();
    }

    @Override // android.content.SharedPreferences
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override // android.content.SharedPreferences
    public final boolean contains(String key) {
        // contains skips checkKey, so a null key goes straight to the backing store.
        return getPreferences().contains(key);
    }

    /**
     * commitNow true commits synchronously; false applies asynchronously.
     */
    @Deprecated
    public final void remove(Iterable<String> keys, boolean commitNow) {
        SharedPreferences.Editor editor = edit();
        for (String key : keys) {
            editor.remove(key);
        }
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Removes key and then every key in moreKeys in one asynchronous batch.
     */
    public final void remove(String key, String... moreKeys) {
        List moreKeyList = Arrays.asList(moreKeys);
        // For key "a" and moreKeys "b" and "c", the groups [a] and [b, c] are flattened by
        // CopiedIterable's ConcatIterator and removed in one apply.
        List keyGroups = Arrays.asList(new Iterable[]{Collections.singleton(key), moreKeyList});
        remove(new CopiedIterable(keyGroups));
    }

    public final boolean clear() {
        // Unlike most helpers this runs synchronously and returns whether the write succeeded.
        return edit().clear().commit();
    }

    /**
     * Commits an edit with no changes and returns commit's result.
     */
    public final boolean commit() {
        return edit().commit();
    }

    /**
     * Synchronous counterpart of remove(Iterable), returning commit's result.
     */
    public final boolean removeCompletely(Iterable<String> keys) {
        SharedPreferences.Editor editor = edit();
        for (String key : keys) {
            editor.remove(key);
        }
        return editor.commit();
    }

    // The put methods skip writing when the same value is already stored
    public final void putBoolean(String key, boolean value) {
        checkKey(key);
        // contains is needed because a missing key reads as the default; e.g. putBoolean(k, false)
        // on an absent k still writes false.
        if (!contains(key) || getBoolean(key, false) != value) {
            edit().putBoolean(key, value).apply();
        }
    }

    public final void putFloat(String key, float value) {
        checkKey(key);
        // NaN != NaN, so storing NaN writes every time.
        if (!contains(key) || getFloat(key, 0.0f) != value) {
            edit().putFloat(key, value).apply();
        }
    }

    public final void putInt(String key, int value) {
        checkKey(key);
        if (!contains(key) || getInt(key, 0) != value) {
            edit().putInt(key, value).apply();
        }
    }

    public final void putLong(String key, long value) {
        checkKey(key);
        if (!contains(key) || getLong(key, 0L) != value) {
            edit().putLong(key, value).apply();
        }
    }

    public final void putString(String key, String value) {
        checkKey(key);
        if (contains(key)) {
            String stored = getString(key, null);
            // A stored value and a new value that are both null count as equal. On Android,
            // putString with a null value removes the key.
            if ((stored == null && value == null) || (stored != null && stored.equals(value))) {
                return;
            }
        }
        edit().putString(key, value).apply();
    }

    public final void putStringSet(String key, Set<String> values) {
        checkKey(key);
        if (contains(key)) {
            // getStringSet gives an unmodifiable view, and Set.equals compares contents, so {a, b}
            // matches a stored {b, a} and nothing is written.
            Set<String> stored = getStringSet(key, null);
            if ((stored == null && values == null) || (stored != null && stored.equals(values))) {
                return;
            }
        }
        edit().putStringSet(key, values).apply();
    }
}
