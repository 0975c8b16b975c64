package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Queries SKU metadata for the GUIDs in its config, sorts the returned SKUs by status and applies
 * the config's throw and filter rules.
 */
class SkuManager {

    private final SkuConfig config;

    public SkuManager(final SkuConfig config) {
        this.config = config;
    }

    /**
     * Holds the builder settings as final fields. The GUID collection is kept by reference, so
     * later changes to the caller's collection show through.
     */
    public static final class SkuConfig {
        final NetworkTaskManager.TaskPriority priority;
        final Collection<String> guidList;
        final int cacheTime;
        final boolean throwOnNotFound;
        final boolean throwOnNotSupported;
        final boolean onlyOk;
        final boolean useNetwork;
        final boolean allowRetry;

        public SkuConfig(final SkuConfigBuilder builder, final byte unused) {
            this(builder);
        }

        private SkuConfig(final SkuConfigBuilder builder) {
            this.useNetwork = builder.useNetwork;
            this.allowRetry = builder.allowRetry;
            this.guidList = SkuConfigBuilder.getGuidList(builder);
            this.cacheTime = SkuConfigBuilder.getCacheTime(builder);
            this.throwOnNotFound = SkuConfigBuilder.getThrowOnNotFound(builder);
            this.throwOnNotSupported = SkuConfigBuilder.getThrowOnNotSupported(builder);
            this.onlyOk = SkuConfigBuilder.getOnlyOk(builder);
            this.priority = SkuConfigBuilder.getPriority(builder);
        }

        /**
         * Defaults are an empty GUID list, cache time 0, both throw flags on, only OK SKUs
         * returned and NORMAL priority. With the default empty list, querySkuMetadata returns an
         * error result.
         */
        public static final class SkuConfigBuilder {
            private Collection<String> guidList = Collections.emptySet();
            private int cacheTime;
            private boolean throwOnNotFound = true;
            private boolean throwOnNotSupported = true;
            private boolean onlyOk = true;
            private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
            private boolean useNetwork = true;
            private boolean allowRetry = true;

            /**
             * SkuManager keeps no cache of its own, so this option changes nothing here.
             */
            public final SkuConfigBuilder setUseCache(final boolean useCache) {
                return this;
            }

            public final SkuConfigBuilder setUseNetwork(final boolean useNetwork) {
                this.useNetwork = useNetwork;
                return this;
            }

            public final SkuConfigBuilder setAllowRetry(final boolean allowRetry) {
                this.allowRetry = allowRetry;
                return this;
            }

            public final SkuConfigBuilder setPriority(final NetworkTaskManager.TaskPriority priority) {
                this.priority = priority;
                return this;
            }

            /**
             * GUIDs and cache time are set only together. The cache time goes into the request
             * built in createNetworkTask.
             */
            public final SkuConfigBuilder setGuidList(final Collection<String> inGuidList, final int inCacheTime) {
                this.guidList = inGuidList;
                this.cacheTime = inCacheTime;
                return this;
            }

            public final SkuConfigBuilder setThrowOnNotFound(final boolean inThrowOnNotFound) {
                this.throwOnNotFound = inThrowOnNotFound;
                return this;
            }

            public final SkuConfigBuilder setThrowOnNotSupported(final boolean inThrowOnNotSupported) {
                this.throwOnNotSupported = inThrowOnNotSupported;
                return this;
            }

            public final SkuConfigBuilder setOnlyOk(final boolean inOnlyOk) {
                this.onlyOk = inOnlyOk;
                return this;
            }

            public static Collection getGuidList(final SkuConfigBuilder builder) {
                return builder.guidList;
            }

            public static int getCacheTime(final SkuConfigBuilder builder) {
                return builder.cacheTime;
            }

            public static boolean getThrowOnNotFound(final SkuConfigBuilder builder) {
                return builder.throwOnNotFound;
            }

            public static boolean getThrowOnNotSupported(final SkuConfigBuilder builder) {
                return builder.throwOnNotSupported;
            }

            public static boolean getOnlyOk(final SkuConfigBuilder builder) {
                return builder.onlyOk;
            }

            public static NetworkTaskManager.TaskPriority getPriority(final SkuConfigBuilder builder) {
                return builder.priority;
            }
        }

    }

    /**
     * Never throws for a missing GUID list. That case comes back as a result holding the error.
     */
    public final Single<SkuResult<Collection<SkuEntity>>> querySkuMetadata() {
        Log.println(3, "SkuManager", "begin query sku metadata");
        // A null or empty GUID list skips the request entirely.
        if (!CollectionUtils.isNullOrEmpty(this.config.guidList)) {
            if (!this.config.useNetwork) {
                return Single.just(new SkuResult<>(new IllegalStateException("network is not allowed for sku metadata")));
            }
            final Observable source = Single.fromCallable(SkuQueryCallable.create(this))
                    .flattenAsObservable((Function) Functions.identity())
                    .flatMapSingle(SkuCacheFunction.create(this))
                    .subscribeOn(SkuManager2.executor);
            // Any error is retried twice before it becomes an error result.
            final Observable retrying = source.retry(this.config.allowRetry ? 2L : 0L);
            return retrying.map(SkuCheckFunction.create(this))
                    .onErrorReturn(ErrorToResultFunction.getInstance())
                    .flatMapIterable(ResultValueFunction.getInstance())
                    .toList()
                    .map(ToResultFunction.getInstance());
        } else {
            // The error is delivered inside the result, not thrown to the caller.
            return Single.just(new SkuResult<>(new IllegalAccessException("you must setup one of status/guidList(not empty) to builder!")));
        }
    }

    /**
     * Not-found is checked before not-supported, so with both kinds present and both flags set,
     * SkuNotFoundException wins. Example: statuses OK, NOT_FOUND, OK with throwOnNotFound off and
     * onlyOk on give a result of 2 SKUs.
     */
    public static SkuResult checkSkuStatus(final SkuManager manager, final SkuMetadataResponse response) {
        Log.println(3, "SkuManager", "begin check sku metadata status");
        // mSkus keeps every SKU in response order, whatever its status.
        List<SkuEntity> mSkus = new LinkedList<>();
        List<SkuEntity> notFoundList = new LinkedList<>();
        List<SkuEntity> notSupportList = new LinkedList<>();
        List<SkuEntity> okList = new LinkedList<>();

        for (SkuEntity sku : response.getSkus()) {
            mSkus.add(sku);
            // Status values other than these three cases land only in mSkus.
            switch (SkuEntity.SkuStatus.fromValue(sku.statusCode)) {
                case OK:
                    okList.add(sku);
                    break;
                case NOT_SUPPORT:
                    notSupportList.add(sku);
                    break;
                case NOT_FOUND:
                    notFoundList.add(sku);
                    break;
            }
        }
        Log.println(3, "SkuManager", "finish check sku metadata status");
        if (!notFoundList.isEmpty()) {
            Log.warn("SkuManager", "sku not found: " + notFoundList);
            if (manager.config.throwOnNotFound) {
                // The message is the list form of the GUIDs, such as "[g1, g2]".
                final Iterable<String> guids = Lists.transform(notFoundList, SkuNotFoundGuidFunction.getInstance());
                throw new SkuNotFoundException(guids.toString());
            }
        }
        if (!notSupportList.isEmpty()) {
            Log.warn("SkuManager", "sku not supported: " + notSupportList);
            if (manager.config.throwOnNotSupported) {
                final Iterable<String> guids = Lists.transform(notSupportList, SkuNotSupportedGuidFunction.getInstance());
                throw new SkuNotSupportedException(guids.toString());
            }
        }
        Log.println(3, "SkuManager", "return sku metadata and wrap in Result");
        // With onlyOk off, not-found and not-supported SKUs whose flags are off are returned
        // alongside the OK ones.
        return manager.config.onlyOk ? new SkuResult(okList) : new SkuResult(mSkus);
    }

    /**
     * Supplies the configured GUIDs to SkuQueryCallable, all of them as one request.
     */
    public static Iterable getSkuGuids(final SkuManager manager) {
        return ImmutableList.of(Lists.newArrayList(manager.config.guidList));
    }

    /**
     * The request carries the configured cache time and priority.
     */
    public static SingleSource createNetworkTask(final SkuManager manager, final List skuGuids) {
        return new NetworkRequestBuilders.SkuByGuidsRequestBuilder(skuGuids, manager.config.cacheTime).setPriority(manager.config.priority).build();
    }
}
