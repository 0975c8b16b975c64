/*
 * Cache-side handlers, each offering getFromCache, which returns an already-completed
 * ListenableFuture, and updateCache, which persists a parsed network response. LookCacheHandler
 * keeps a single look list through LookCache.LookCacheProvider. GetMakeupItemMetadataHandler reads
 * and writes per-GUID makeup metadata in YMKDatabase, picking the look or makeup metadata table by
 * its flag, and it records the language so that a later language change discards stored metadata.
 * Misses come back as futures failed with MissingResourceException instead of thrown exceptions.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.common.utility.CacheUpdater;
import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupMetadataDao;
import com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look.GetLookListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Objects;

public final class DataHandlers {
    public static final class LookCacheHandler implements CacheUpdater {
        private final LookCache.LookCacheProvider provider = LookCache.LookCacheProvider.INSTANCE;

        @Override
        public final Object updateCache(Object input) {
            return updateLook((GetLookListResponse) input);
        }

        /**
         * Succeeds only when the provider returns a non-null response. A null load gives a
         * MissingResourceException future, and any exception during loading becomes the failure
         * cause, so the caller never sees a thrown exception.
         */
        public final ListenableFuture<GetLookListResponse> getFromCache() {
            try {
                GetLookListResponse response = provider.load();
                if (response != null) {
                    final String TAG = "DataHandlers1";
                    Log.println(3, TAG, "[" + LookCacheHandler.class.getName() + "]getFromCache:" + response);
                    return Futures.immediateFuture(response);
                }
            } catch (Throwable t) {
                return Futures.immediateFailedFuture(t);
            }
            return Futures.immediateFailedFuture(new MissingResourceException(null, null, null));
        }

        /**
         * Writes the response through the shared provider and returns the same object, which
         * updateCache then hands back to its caller.
         */
        public final GetLookListResponse updateLook(GetLookListResponse source) {
            final String TAG = "DataHandlers1";
            Log.println(3, TAG, "[" + LookCacheHandler.class.getName() + "]updateCache:" + source);
            return provider.store(source);
        }


    }

    public static final class GetMakeupItemMetadataHandler implements CacheUpdater {
        private final Collection<String> guids;
        private final boolean useLookDatabase;
        /**
         * This field is static, so every handler instance reads and writes the same stored
         * language value.
         */
        private static final CachedSharedPreferences preferences = new CachedSharedPreferences("MAKEUPCAMSDK_ANDROID_SETTING");

        public GetMakeupItemMetadataHandler(final Collection<String> guids, boolean useLookDatabase) {
            this.guids = Objects.requireNonNull(guids);
            this.useLookDatabase = useLookDatabase;
        }

        public final ListenableFuture<List<MakeupItemMetadata>> getFromCache() {
            final String currLanguage = preferences.getString("MAKEUP_TEMPLATE_LANGUAGE", "");
            // A mismatch clears only the makeup metadata table, whatever useLookDatabase is, and
            // leaves look-database entries alone.
            if (!currLanguage.equals(SettingHelper.getLanguageLocaleCode())) {
                // Language changed, clear the stored makeup metadata.
                MakeupMetadataDao.clearAll(YMKDatabase.getWritableDatabase());
            }

            // When offline, this reports a miss before any database read.
            if (!NetworkManager.isConnected()) {
                return Futures.immediateFailedFuture(new MissingResourceException(null, null, null));
            }

            final List<MakeupItemMetadata> metadataList = new ArrayList<>();
            for (String guid : guids) {
                final MakeupItemMetadata metadata;
                if (useLookDatabase) {
                    metadata = LookInfoDao.getDownloadMetadata(YMKDatabase.getReadableDatabase(), guid);
                } else {
                    metadata = MakeupMetadataDao.getItem(YMKDatabase.getReadableDatabase(), guid);
                }

                if (metadata != null) {
                    metadataList.add(metadata);
                }
            }

            // Every GUID must resolve: with three GUIDs and only two rows found, 2 and 3 differ
            // and the whole lookup fails instead of returning a partial list.
            if (metadataList.size() == guids.size()) {
                return Futures.immediateFuture(metadataList);
            }

            return Futures.immediateFailedFuture(new MissingResourceException(null, null, null));
        }

        @Override
        public final String toString() {
            return "[GetMKItemMetadataHandler, key:" + guids + "]";
        }


        @Override
        public final Object updateCache(final Object input) {
            // The cast throws ClassCastException for any other input type, while a null input
            // passes the cast and is rejected just below.
            final GetMakeupItemListResponse response = (GetMakeupItemListResponse) input;
            if (response == null) {
                throw new RuntimeException("getMakeupItemListResponse is null");
            }

            final List<MakeupItemMetadata> metadataList = response.getMakeupItems();
            if (CollectionUtils.isNullOrEmpty(metadataList)) {
                throw new RuntimeException("Makeup item metadata list is empty");
            }

            for (MakeupItemMetadata metadata : metadataList) {
                // Only entries with status code 0 are persisted. Others are logged and skipped,
                // but they stay in the returned list.
                if (metadata != null && (metadata.getStatusCode() == 0)) {
                    if (useLookDatabase) {
                        // In look mode, only the extStr2 value for the GUID is written; otherwise
                        // the full metadata is saved under its own language code.
                        LookInfoDao.updateExtStr2(YMKDatabase.getWritableDatabase(), metadata.getGuid(), metadata.getExtStr2().toString());
                    } else {
                        MakeupMetadataDao.save(YMKDatabase.getWritableDatabase(), metadata.getLanguageCode(), metadata);
                    }
                } else {
                    String statusCode = metadata == null ? "Invalid MakeupItemMetadata. metadata=null" :
                            "Invalid MakeupItemMetadata. Guid=" + metadata.getGuid() + ", StatusCode=" + metadata.getStatusCode();
                    final String TAG = "DataHandlers1";
                    Log.e(TAG, statusCode);
                }
            }

            // The language is recorded after the loop, so if a write throws, the old language
            // stays stored and the next getFromCache compares against it.
            preferences.putString("MAKEUP_TEMPLATE_LANGUAGE", SettingHelper.getLanguageLocaleCode());

            return metadataList;
        }
    }
}
