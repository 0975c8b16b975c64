/*
 * Builds and runs SKU metadata requests as RxJava pipelines and offers static checks on a SKU's
 * downloaded files. requestSkuMetadataByGuids validates the GUIDs, copies RequestOptions into a
 * SkuConfig and calls querySkuMetadata, which emits the GUIDs as one batch, sends one network
 * request on the shared executor, retries it and passes the response to checkSkuStatus. The small
 * Function and Callable classes in this package are the pipeline's steps, each holding this
 * manager or nothing. The feature-type list and the executor are built once in static blocks and
 * shared by every instance.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadConfig;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuMetadataResponse;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Queries SKU metadata for the GUIDs in its config, sorts the returned SKUs by status and applies
 * the config's throw and filter rules.
 *
 * Static entry points for SKU metadata requests and download checks. The shared executor is built
 * on Executors.newSingleThreadExecutor, with threads named SkuManagerThread.
 */
public final class SkuManager {

    /**
     * Read-only settings for every query this manager runs; the pipeline steps reach it through
     * the manager they hold.
     */
    private final SkuConfig config;

    public SkuManager(final SkuConfig config) {
        this.config = config;
    }

    /**
     * Snapshot of a SkuConfigBuilder's fields taken at construction, so later setter calls on the
     * builder do not reach an existing config; guidList is the builder's collection object itself.
     */
    public static final class SkuConfig {
        /**
         * Package-private so querySkuMetadata, checkSkuStatus and createNetworkTask read the
         * fields directly.
         */
        final NetworkTaskManager.TaskPriority priority;
        final Collection<String> guidList;
        final int cacheTime;
        final boolean throwOnNotFound;
        final boolean throwOnNotSupported;
        final boolean onlyOk;
        final boolean useNetwork;
        final boolean allowRetry;

        /**
         * Public entry used by requestSkuMetadataByGuids; the byte argument is ignored and the
         * call goes straight to the private constructor.
         */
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
         * Defaults: no GUIDs, cache time 0, throwOnNotFound, throwOnNotSupported and onlyOk all
         * on, NORMAL priority, network and retry on. With no GUIDs set, querySkuMetadata returns a
         * failed result.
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
             * GUIDs and cache time are set together; the cache time later goes to the network
             * request builder in createNetworkTask.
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

            /**
             * These static getters let SkuConfig read the builder's private fields.
             */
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
     * Checks run in order: a null or empty GUID list gives an IllegalAccessException result, then
     * a disabled network gives an IllegalStateException result; both come back as successful
     * Singles holding a failed SkuResult. Otherwise the pipeline below runs, and a failure from
     * the request or the status check leaves the returned Single in error instead.
     */
    public final Single<SkuResult<Collection<SkuEntity>>> querySkuMetadata() {
        Log.println(3, "SkuManager", "begin query sku metadata");
        if (!CollectionUtils.isNullOrEmpty(this.config.guidList)) {
            if (!this.config.useNetwork) {
                return Single.just(new SkuResult<>(new IllegalStateException("network is not allowed for sku metadata")));
            }
            // SkuQueryCallable yields a one-element list, flattenAsObservable emits that single
            // batch, and flatMapSingle turns it into the network request; subscribeOn moves the
            // start of the whole chain onto the shared executor.
            final Observable source = Single.fromCallable(SkuQueryCallable.create(this))
                    .flattenAsObservable((Function) Functions.identity())
                    .flatMapSingle(SkuCacheFunction.create(this))
                    .subscribeOn(executor);
            // Any error is retried twice before it becomes an error result.
            final Observable retrying = source.retry(this.config.allowRetry ? 2L : 0L);
            // retry sits before the status check, so only request failures are resubscribed, up to
            // three attempts in all with a count of 2, and a SkuNotFoundException from
            // checkSkuStatus is never retried. With allowRetry off the count is 0 and the first
            // failure passes on. onErrorReturn turns a failure into a failed SkuResult, whose
            // getOrThrow in flatMapIterable rethrows it, so toList fails and ToResultFunction is
            // skipped; on success the SKUs are flattened, collected and wrapped again.
            return retrying.map(SkuCheckFunction.create(this))
                    .onErrorReturn(ErrorToResultFunction.getInstance())
                    .flatMapIterable(ResultValueFunction.getInstance())
                    .toList()
                    .map(ToResultFunction.getInstance());
        } else {
            return Single.just(new SkuResult<>(new IllegalAccessException("you must setup one of status/guidList(not empty) to builder!")));
        }
    }

    /**
     * Puts every SKU of the response into mSkus and also into one status list; a SKU whose status
     * is none of the three named cases stays only in mSkus. Not-found is checked before
     * not-supported, so with both lists non-empty and both throw flags on, SkuNotFoundException
     * wins. Called from querySkuMetadata's map step, a thrown exception reaches onErrorReturn
     * there. Example: statuses OK, NOT_FOUND, OK with throwOnNotFound off give two SKUs with
     * onlyOk and three without it.
     */
    public static SkuResult checkSkuStatus(final SkuManager manager, final SkuMetadataResponse response) {
        Log.println(3, "SkuManager", "begin check sku metadata status");
        List<SkuEntity> mSkus = new LinkedList<>();
        List<SkuEntity> notFoundList = new LinkedList<>();
        List<SkuEntity> notSupportList = new LinkedList<>();
        List<SkuEntity> okList = new LinkedList<>();

        for (SkuEntity sku : response.getSkus()) {
            mSkus.add(sku);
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
                // Lists.transform gives a view of the GUIDs whose toString forms the message, such
                // as [g1, g2].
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
        return manager.config.onlyOk ? new SkuResult(okList) : new SkuResult(mSkus);
    }

    /**
     * Supplies the configured GUIDs to SkuQueryCallable, all of them as one request.
     */
    public static Iterable getSkuGuids(final SkuManager manager) {
        // The outer one-element list is what flattenAsObservable iterates, e.g. GUIDs a, b, c
        // become [[a, b, c]] and so one request; the inner ArrayList copies the config's
        // collection at call time.
        return ImmutableList.of(Lists.newArrayList(manager.config.guidList));
    }

    /**
     * Builds one request for the whole batch with the config's cache time and priority;
     * flatMapSingle subscribes to it, and its value reaches SkuCheckFunction as a
     * SkuMetadataResponse.
     */
    public static SingleSource createNetworkTask(final SkuManager manager, final List skuGuids) {
        return new NetworkRequestBuilders.SkuByGuidsRequestBuilder(skuGuids, manager.config.cacheTime).setPriority(manager.config.priority).build();
    }

    /**
     * Scheduler over one single-thread executor, so the start of every query from any SkuManager
     * runs on the same thread, one after another.
     */
    static final Scheduler executor;

    static {
        ThreadConfig config = new ThreadConfig();
        config.name = "SkuManagerThread";
        config.priority = 10;
        config.priorityEnabled = true;
        executor = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadConfig.ConfiguredThreadFactory(config)));
    }

    /**
     * Built once at class load: FeatureTypeCollector.addFeatureType runs for each makeup mode when
     * SUPPORT_MAKEUP is on and for each hand mode when SUPPORT_HAND is on, then the builder is
     * frozen; with both flags off the list is empty.
     */
    private static final List<String> supportedFeatureTypes;

    static {
        ImmutableList.Builder builder = ImmutableList.builder();
        if (ModuleConfig.SUPPORT_MAKEUP) {
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_SHADOW, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_LINES, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_LASHES, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.LIP_STICK, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.BLUSH, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.SKIN_TONER, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_CONTACT, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_BROW, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.FACE_CONTOUR, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.LIP_LINER, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.BACKGROUND, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.BRONZER, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.CONCEALER, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EYE_WEAR, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.EARRINGS, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.HAIR_DYE, builder);
        }
        if (ModuleConfig.SUPPORT_HAND) {
            FeatureTypeCollector.addFeatureType(BeautyMode.NAIL, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.RING, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.BRACELET, builder);
            FeatureTypeCollector.addFeatureType(BeautyMode.WATCH, builder);
        }
        supportedFeatureTypes = builder.build();
    }

    /**
     * Returns the one shared immutable list, so callers cannot change it.
     */
    public static List<String> getSupportedFeatureTypes() {
        return supportedFeatureTypes;
    }

    /**
     * Query for multiple SKU metadata
     */
    public static Single<SkuResult<Collection<SkuEntity>>> requestSkuMetadataByGuids(Collection<String> guids, int ps, RequestOptions options) {
        if (CollectionUtils.isNullOrEmpty(guids)) {
            IllegalArgumentException e = new IllegalArgumentException("guid is null or empty");
            Log.e("SkuManager", "requestSkuMetadataByGuids error", e);
            return Single.just(new SkuResult<>(e));
        }

        // Collections2.filter returns a live filtered view of guids, not a list; the config keeps
        // this view until getSkuGuids copies it.
        Collection<String> validGuids = Collections2.filter(guids, NonEmptyStringPredicate.getInstance());
        // Some GUIDs were dropped, and all of the input is logged, e.g. a, an empty string and
        // null are joined as a,,null.
        if (validGuids.size() != guids.size()) {
            Joiner joiner = Joiner.on(",");
            String s = joiner.useForNull("null").join(guids);
            Log.e("SkuManager", "guids validate failed!", new Throwable(s));
        }
        if (CollectionUtils.isNullOrEmpty(validGuids)) {
            return Single.error(new IllegalArgumentException("empty guid collection"));
        }

        // Only priority, network and retry from options reach the config, and ps is passed on as
        // the cache time.
        SkuManager.SkuConfig.SkuConfigBuilder builder = new SkuManager.SkuConfig.SkuConfigBuilder()
                .setGuidList(validGuids, ps)
                .setPriority(RequestOptions.getPriority(options))
                .setUseCache(RequestOptions.isUseCache(options))
                .setUseNetwork(RequestOptions.isUseNetwork(options))
                .setAllowRetry(RequestOptions.isAllowRetry(options));
        SkuManager.SkuConfig config = new SkuManager.SkuConfig(builder, (byte) 0);
        return new SkuManager(config).querySkuMetadata();
    }


    /**
     * Records the SKU's download folder in the IdUsage table.
     */
    public static void updateSkuIdUsage(SkuEntity entity) {
        // The folder path comes from a SkuItem built from the entity, and the row is keyed by the
        // SKU's GUID under type SKU before addOrUpdate writes it.
        SkuDownloadInfo.SkuItem info = new SkuDownloadInfo.SkuItem(entity);
        String filesFolderPath = DownloadFolderHelper.getFilesFolderPath(info);
        IdUsageDao.addOrUpdate(YMKDatabase.getWritableDatabase(),
                IdUsageDao.Row.create(entity.skuGUID, IdUsageDao.Type.SKU, filesFolderPath, 0L));
    }

    /**
     * True only when every type in SkuFileType.allTypes has a file at its path; after the first
     * missing file the && skips the remaining File checks, and with no types the answer is true.
     */
    public static boolean isSkuDownloaded(Sku sku) {
        boolean isAllFilesExist = true;
        for (SkuDownloadInfo.SkuFileType type : SkuDownloadInfo.SkuFileType.allTypes()) {
            isAllFilesExist = isAllFilesExist && new File(SkuDownloadInfo.getFilePath(sku, type)).exists();
        }
        return isAllFilesExist;
    }

    /**
     * True when either SkuSetUtils.isEyeOrHairMode or SkuSetUtils.isLipStickMode accepts the mode.
     */
    public static boolean isModeSupported(BeautyMode beautyMode) {
        return SkuSetUtils.isEyeOrHairMode(beautyMode) || SkuSetUtils.isLipStickMode(beautyMode);
    }

    /**
     * False for null and for an empty string, per TextUtils.isEmpty.
     */
    public static boolean isNonEmpty(String guid) {
        return !TextUtils.isEmpty(guid);
    }

    public static boolean isMakeupSupported() {
        return ModuleConfig.SUPPORT_MAKEUP;
    }

    /**
     * Options read by requestSkuMetadataByGuids through the static getters; all fields are final,
     * and instances come from RequestOptionsBuilder.build.
     */
    public static final class RequestOptions {
        private final boolean useCache;
        private final boolean useNetwork;
        private final boolean allowRetry;
        private final NetworkTaskManager.TaskPriority priority;

        private RequestOptions(RequestOptionsBuilder builder) {
            useCache = RequestOptionsBuilder.isCacheEnabled(builder);
            useNetwork = RequestOptionsBuilder.isNetworkEnabled(builder);
            allowRetry = RequestOptionsBuilder.isRetryEnabled(builder);
            priority = RequestOptionsBuilder.getPriority(builder);
        }

        /**
         * The byte argument is ignored; build uses this public constructor to reach the private
         * one.
         */
        public RequestOptions(RequestOptionsBuilder builder, byte unused) {
            this(builder);
        }

        public static boolean isAllowRetry(RequestOptions options) {
            return options.allowRetry;
        }

        public static boolean isUseNetwork(RequestOptions options) {
            return options.useNetwork;
        }

        public static boolean isUseCache(RequestOptions options) {
            return options.useCache;
        }

        public static NetworkTaskManager.TaskPriority getPriority(RequestOptions options) {
            return options.priority;
        }

        /**
         * Defaults are cache, network and retry on, with priority NORMAL. The enable setters set
         * each option to the given value.
         */
        public static final class RequestOptionsBuilder {
            private boolean useCache = true;
            private boolean useNetwork = true;
            private boolean allowRetry = true;
            private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;

            public static boolean isNetworkEnabled(RequestOptionsBuilder builder) {
                return builder.useNetwork;
            }

            public static boolean isRetryEnabled(RequestOptionsBuilder builder) {
                return builder.allowRetry;
            }

            public static boolean isCacheEnabled(RequestOptionsBuilder builder) {
                return builder.useCache;
            }

            public static NetworkTaskManager.TaskPriority getPriority(RequestOptionsBuilder builder) {
                return builder.priority;
            }

            public final RequestOptionsBuilder setPriority(NetworkTaskManager.TaskPriority taskPriority) {
                this.priority = taskPriority;
                return this;
            }

            // Sets whether the option is on.
            public final RequestOptionsBuilder setNetworkEnabled(boolean enabled) {
                useNetwork = enabled;
                return this;
            }

            // Sets whether the option is on.
            public final RequestOptionsBuilder setRetryEnabled(boolean enabled) {
                allowRetry = enabled;
                return this;
            }

            // Sets whether the option is on.
            public final RequestOptionsBuilder setCacheEnabled(boolean enabled) {
                useCache = enabled;
                return this;
            }

            public final RequestOptions build() {
                return new RequestOptions(this, (byte) 0);
            }
        }
    }
}
