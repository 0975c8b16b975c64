/*
 * Supplies the concrete backing store that ForwardingSharedPreferences forwards every read and
 * write to, chosen once at construction.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.renvivel.common.utility.AppContext;

public class CachedSharedPreferences extends ForwardingSharedPreferences {
    private final SharedPreferences preferences;

    @Override // com.renvivel.common.utility.ForwardingSharedPreferences
    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    public CachedSharedPreferences(DatabaseSharedPreferences databaseSharedPreferences) {
        this.preferences = databaseSharedPreferences;
    }

    /**
     * Fetches the app's preferences file named str in mode 0 and stores whatever
     * AsyncSharedPreferences.loaderCache returns for it, so later calls go to that cached object.
     */
    public CachedSharedPreferences(String str) {
        this.preferences = AsyncSharedPreferences.loaderCache.getUnchecked(AppContext.get().getSharedPreferences(str, 0));
    }

    @Override // com.renvivel.common.utility.ForwardingSharedPreferences, com.google.common.collect.ForwardingObject
    public Object delegate() {
        return this.preferences;
    }
}
