/*
 * Persists one GetLookListResponse as Gson JSON under a single fixed key, in
 * CachedSharedPreferences backed by a DatabaseSharedPreferences store. LookCacheProvider offers
 * the same read and write directly through load, store and evictAll, and also through the
 * CacheProviders.Helper methods get, update and updateFromNetwork. Each write replaces the
 * previous response.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

public final class LookCache {
    public static final class LookCacheProvider implements CacheProviders.Helper {
        public static final LookCacheProvider INSTANCE = new LookCacheProvider();

        private final CachedSharedPreferences preferences = new CachedSharedPreferences(DatabaseSharedPreferences.getInstance("com.torletro.youcammakeup.utility.networkcache.GetLookListCacheProvider"));
        private final String cacheKey = "cacheKey";

        public LookCacheProvider() {
        }

        public final GetLookListResponse load() {
            // When the key is absent, the default string is parsed in place of stored JSON.
            return GsonBaseResponse.GSON.fromJson(preferences.getString(cacheKey, ""), GetLookListResponse.class);
        }

        private void writeLook(GetLookListResponse look) {
            preferences.putString(cacheKey, GsonBaseResponse.GSON.toJson(look));
        }

        public final GetLookListResponse store(GetLookListResponse look) {
            writeLook(look);
            return look;
        }

        /**
         * Removes the key, so the next load parses the default value instead of a stored response.
         */
        public final void evictAll() {
            preferences.remove(cacheKey);
        }

        @Override
        public final Object get() {
            return load();
        }

        @Override
        public final void update(Object look) {
            writeLook((GetLookListResponse) look);
        }

        @Override
        public final Object updateFromNetwork(Object look) {
            GetLookListResponse response = (GetLookListResponse) look;
            writeLook(response);
            return response;
        }
    }
}
