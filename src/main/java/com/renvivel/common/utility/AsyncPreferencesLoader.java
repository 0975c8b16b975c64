/*
 * Builds one AsyncSharedPreferences wrapper around a given SharedPreferences whenever a Guava
 * loading cache is asked for a key it lacks.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.google.common.cache.CacheLoader;

public final class AsyncPreferencesLoader extends CacheLoader<SharedPreferences, AsyncSharedPreferences> {

    @Override
    public AsyncSharedPreferences load(final SharedPreferences key) {
        return new AsyncSharedPreferences(key);
    }
}
