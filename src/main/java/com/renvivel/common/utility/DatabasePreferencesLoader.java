/*
 * Creates a DatabaseSharedPreferences for a string key when a Guava loading cache has no entry for
 * that key yet.
 */
package com.renvivel.common.utility;

import com.google.common.cache.CacheLoader;

public final class DatabasePreferencesLoader extends CacheLoader<String, DatabaseSharedPreferences> {

    @Override
    public DatabaseSharedPreferences load(final String uuid) {
        return new DatabaseSharedPreferences(uuid);
    }
}
