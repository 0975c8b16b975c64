/*
 * Recommends foundation shades for a measured skin tone, and keeps the local data those
 * recommendations need in step with the server. syncServer shares one syncing task among
 * concurrent callers. That task fetches the recommend response, syncs foundation SKUs, then
 * fetches and stores conditional info for skin-tone products, reporting progress up to 0.75 for
 * SKUs, up to about 0.99 for conditional info and 1.0 at the end. getRecommendedProducts reads
 * foundation SKUs, turns every SKU with an L*a*b* color into a SkuData and keeps only items listed
 * in the cached recommend response. It then lets the native shade finder rank them and groups each
 * close enough match with warmer, cooler, lighter and darker neighbors. The clearing flag and the
 * syncingTask reference are the only instance state; everything else travels along the chain as
 * arguments.
 */
package com.renvivel.perfectlib;

import java.util.Objects;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoShadeFinderProductException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.InternalErrorRetriever;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.jniproxy.CUIShadeFinder;
import com.renvivel.perfectlib.makeupcam.camera.ColorLab32f;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.DatabaseTransactions;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDao;
import com.renvivel.perfectlib.ph.database.ymk.conditionalinfo.ConditionalInfo;
import com.renvivel.perfectlib.ph.database.ymk.conditionalinfo.ConditionalInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntry;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.WcldNeighbors;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.conditionalinfo.ConditionalInfoResponse;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.shadefinder.recommend.RecommendResponse;
import com.renvivel.perfectlib.ph.template.TemplateTypes;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCacheRequests;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkCaches;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKGetRecommendationEvent;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import com.google.common.base.Preconditions;
import json.GsonProvider;
import listeners.TaskListener;
import nativelib.NativeLibraryPaths;
import com.renvivel.common.utility.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import xi.m_2;

final class ShadeFinderRecommendationHandler {
    /**
     * Holds the native shade finder in its own nested class, so the library under the app's native
     * library directory is loaded only when shadeFinder is first read by matchShade or
     * getNeighborShade, not when the handler is set up.
     */
    public static final class ShadeFinderSingleton {
        static final CUIShadeFinder shadeFinder = new CUIShadeFinder(
                NativeLibraryPaths.getLibraryDirectory(AppContext.getContext()) + "libvenus_shadefinder.so");

        private ShadeFinderSingleton() {
        }
    }

    /**
     * Returns the one handler held by Singleton; the private constructor keeps code outside this
     * class from making another.
     */
    public static ShadeFinderRecommendationHandler getInstance() {
        return ShadeFinderRecommendationHandler.Singleton.instance;
    }

    /**
     * Check whether shade finder feature is supported.
     *
     * @return true if shade finder is supported.
     */
    public static boolean isShadeFinderSupported() {
        return ModuleConfig.SUPPORT_SHADE_FINDER;
    }

    private static final String TAG = "ShadeFinderRecommendationHandler";

    /**
     * Running count of conditional-info results cached during the current sync.
     */
    private static final AtomicInteger cachedResultCount = new AtomicInteger();

    /**
     * One shade candidate: a SKU of a product with its L*a*b* color and an optional WCLD neighbor
     * table. Gson's default rules skip the four transient fields, leaving order and distance as
     * the serialized state. No Java code here assigns order or distance; the SkuData array passes
     * through GetShadeFinderShadeMatching before sortSkuDatas sorts by order and buildProductSet
     * compares distance.
     */
    @Gsonlizable
    public static final class SkuData {
        final transient ProductInfo productInfo;
        final transient SkuInfo skuInfo;
        final transient WcldNeighbors neighbors;
        final transient ColorLab32f labColor;

        /**
         * The order of this shade data which is sorted by shade finder algorithm.
         */
        int order;

        /**
         * Perceptually uniform distance of this shade data and current skin tone.
         */
        float distance;

        @Override
        public String toString() {
            // Only the guids, order and distance appear, not the color or neighbors; sortSkuDatas
            // logs the list before and after sorting, so those lines show the order the native
            // matcher produced.
            return com.google.common.base.e_2.d("SkuData")
                    .h("skuGuid", productInfo.skuGuid)
                    .h("skuItemGuid", skuInfo.skuItemGuid)
                    .h("order", order)
                    .h("distance", distance)
                    .toString();
        }

        /**
         * productInfo and skuInfo must be non-null. flattenSkuItems always supplies a color, while
         * neighbors is null whenever getWcldItem finds no WCLD entry, which sends buildProductSet
         * to the native neighbor search.
         */
        private SkuData(ProductInfo productInfo, SkuInfo skuInfo, ColorLab32f labColor, WcldNeighbors neighbors) {
            this.productInfo = Objects.requireNonNull(productInfo);
            this.skuInfo = Objects.requireNonNull(skuInfo);
            this.labColor = labColor;
            this.neighbors = neighbors;
        }
    }

    /**
     * Its instance is created the first time getInstance reads it, through Java class
     * initialization, which runs once even with concurrent callers.
     */
    public static final class Singleton {
        static final ShadeFinderRecommendationHandler instance = new ShadeFinderRecommendationHandler();

        private Singleton() {
        }
    }

    /**
     * The sync currently shared by callers, or null when none is running; installed by
     * compare-and-set in getOrCreateSyncingTask and emptied by clearSyncingTask or
     * resetSyncingTask.
     */
    private final AtomicReference<RecommendationHandler.SyncingTask> syncingTask = new AtomicReference<>();

    /**
     * While true, createSyncingTask refuses to start a sync; finishClearing sets it back to false.
     */
    private final AtomicBoolean clearing = new AtomicBoolean();

    /**
     * Joins the shared sync and reports its end to callback. If the task can't be created, for
     * instance while clearing is true, the failure is posted to the main thread and a no-op
     * cancelable is returned. Otherwise the disposable produced by attaching the success and error
     * lambdas is added to task.cancelable, so the returned cancelable also holds this caller's
     * handlers.
     */
    public Cancelable syncServer(final RecommendationHandler.SyncServerCallback callback) {
        Preconditions.checkNotNull(callback, "callback can't be null");
        Log.info(TAG, "[syncServer] start");

        final RecommendationHandler.SyncingTask task;
        try {
            task = createSyncingTask(callback);
        } catch (Throwable throwable) {
            AppContext.runOnMainThread(() -> reportSyncFailure(callback, throwable));
            return DownloadTaskCancelable.NOP;
        }

        // The sync work is shared, but these two lambdas belong to this caller only, so each
        // caller hears the outcome on its own callback.
        final aj.b_2 disposable = task.source
                .z(zi.a_2.a())
                .B(
                        () -> notifySyncSuccess(callback),
                        throwable -> handleSyncError(callback, (Throwable) throwable)
                );
        task.cancelable.addDisposables(disposable);
        return task.cancelable;
    }

    /**
     * Create a {@link RecommendationHandler.SyncingTask}.
     *
     * @param callback the callback to receive progress
     * @return the syncing task
     */
    public RecommendationHandler.SyncingTask createSyncingTask(final RecommendationHandler.SyncServerCallback callback) {
        Preconditions.checkNotNull(callback, "progressCallback can't be null");

        if (clearing.get()) {
            throw new IllegalStateException("clearAll() is running");
        }

        final RecommendationHandler.SyncingTask task = getOrCreateSyncingTask();

        // Registers the caller under SyncServerCallback.class on the task's shared listener, which
        // is where createSyncObservable publishes progress; the disposable added next undoes that
        // registration.
        task.listener.register(RecommendationHandler.SyncServerCallback.class, callback);
        task.cancelable.addDisposables(io.reactivex.disposables.b_2.c(() -> {
            task.listener.unregister(RecommendationHandler.SyncServerCallback.class);
        }));

        // task.disposable is handed to PerfectLib.taskDisposables on every call, including when an
        // existing task is reused.
        PerfectLib.taskDisposables.b(task.disposable);

        return task;
    }

    /**
     * Returns the running task if there is one, else installs a new one. The cancelable, listener
     * and chain are built before the check on every call and simply dropped when a task already
     * exists. createSyncObservable sits in a lambda, so no network work starts here.
     */
    private RecommendationHandler.SyncingTask getOrCreateSyncingTask() {
        final Pair<DownloadTaskCancelable, TaskListener> pair = Pair.create(
                new DownloadTaskCancelable("ShadeFinderRecommendationHandler#syncServer"),
                new TaskListener());

        // clearSyncingTask and resetSyncingTask both empty syncingTask, so once either hook runs
        // the next caller builds a fresh task rather than joining a finished one.
        final xi.a_2 observable = xi.a_2
                .r(() -> createSyncObservable(this, pair))
                .z(zi.a_2.a())
                .w(() -> clearSyncingTask(this))
                .u(() -> resetSyncingTask(this))
                .n();

        // Compare-and-set loop: if another thread installs a task between the get and the set,
        // compareAndSet fails, the loop rereads and returns that thread's task instead of its own,
        // so concurrent callers share one task.
        for (; ; ) {
            final RecommendationHandler.SyncingTask task = syncingTask.get();
            if (task != null) {
                return task;
            }

            final RecommendationHandler.SyncingTask newTask = new RecommendationHandler.SyncingTask(pair.first, pair.second, observable);
            if (syncingTask.compareAndSet(null, newTask)) {
                return newTask;
            }
        }
    }

    /**
     * Builds the clear-all chain with finishClearing, onClearAllSuccess and logClearAllFailure
     * attached as hooks; finishClearing is what lets createSyncingTask accept syncs again.
     */
    public xi.a_2 clearAll2() {
        Log.info(TAG, "[clearAll] start");

        return xi.a_2.o()
                .C(lj.a_2.c())
                .w(() -> ShadeFinderRecommendationHandler.finishClearing(this))
                .t(ShadeFinderRecommendationHandler::onClearAllSuccess)
                .v(t -> logClearAllFailure((Throwable) t));
    }

    /**
     * Rejects anything but ShadeFinderRecommendationData by failing callback on the main thread,
     * then submits the recommendation chain to ApplyEffectUtility. Beauty mode and effect are
     * fixed to foundation, and product mapping is read once here, so every step of one request
     * uses the same setting.
     */
    public <T> void getRecommendedProducts(
            RecommendationData recommendationData,
            final RecommendationHandler.GetRecommendedProductsCallback<T> callback) {
        Preconditions.checkNotNull(recommendationData, "recommendationData can't be null");
        Preconditions.checkNotNull(callback, "callback can't be null");
        Log.info(TAG, "[getRecommendedProducts] start");

        if (!(recommendationData instanceof ShadeFinderRecommendationData)) {
            AppContext.runOnMainThread(() -> callback.onFailure(new IllegalArgumentException("Recommendation type "
                    + RecommendationType.SHADE_FINDER + " needs a ShadeFinderRecommendationData.")));
            return;
        }

        final ShadeFinderRecommendationData shadeFinderRecommendationData =
                (ShadeFinderRecommendationData) recommendationData;
        final ShadeFinderData shadeFinderData = shadeFinderRecommendationData.shadeFinderData;
        final ShadeFinderDeltaE deltaE = shadeFinderRecommendationData.deltaE;

        final BeautyMode beautyMode = PerfectEffect.FOUNDATION.beautyMode;
        final boolean isProductMappingEnabled = ProductMappingUtility.isEnabled();
        // A mutable holder starting at OK, shared with productInfoTransformer for this one
        // request.
        final AtomicReference<SkuHandler.ListStatus> joinedListStatus = new AtomicReference<>(SkuHandler.ListStatus.OK);

        ApplyEffectUtility.submit(() -> {
            return getShadeFinderRecommendations(
                    beautyMode,
                    PerfectEffect.FOUNDATION,
                    isProductMappingEnabled,
                    joinedListStatus,
                    shadeFinderData,
                    deltaE,
                    callback
            );
        });
    }

    /**
     * Each step feeds the next: SKU records for the beauty mode become ProductInfo objects, then
     * one SkuData per colored SKU, then only the enabled ones, then the list ranked by the native
     * matcher, then product sets. Steps throw NoShadeFinderProductException when a list comes up
     * empty and RuntimeException when a native call fails.
     */
    private static aj.b_2 getShadeFinderRecommendations(
            final BeautyMode beautyMode,
            final PerfectEffect perfectEffect,
            final boolean isProductMappingEnabled,
            final AtomicReference<SkuHandler.ListStatus> joinedListStatus,
            final ShadeFinderData shadeFinderData,
            final ShadeFinderDeltaE deltaE,
            final RecommendationHandler.GetRecommendedProductsCallback callback) {
        return xi.h_2
                .y(() -> getItemsByMode(beautyMode))
                .H(lj.a_2.c())
                .D(lj.a_2.a())
                .k(NonNullChecks
                        .requireNonNull(SkuHandler.getInstance())
                        .productInfoTransformer(perfectEffect, isProductMappingEnabled, joinedListStatus))
                .C(products -> getFlattenedSkuDatas((List) products))
                .u(skuDatas -> getEnabledSkuObservable((List) skuDatas))
                .C(sds -> sortAndMatchSkuDatas(shadeFinderData, (List) sds))
                .C(ss -> getBestMatchAndNeighborsList(isProductMappingEnabled, deltaE, (List) ss))
                .q(products -> sendGetRecommendationEvent((List) products))
                .D(zi.a_2.a())
                .G(
                        products -> notifyRecommendedProducts(callback, (List) products),
                        throwable -> notifyRecommendedProductsFailure(callback, (Throwable) throwable)
                );
    }

    /**
     * Only delegates to sortSkuDatas; the list it receives is the new ArrayList built by
     * filterEnabledSkuDatas, so sorting it in place is allowed.
     */
    private static List<SkuData> sortAndMatchSkuDatas(
            final ShadeFinderData shadeFinderData, final List<SkuData> flattenedSkuDatas) throws Exception {
        return sortSkuDatas(shadeFinderData, flattenedSkuDatas);
    }

    /**
     * The products argument is not read; only the event type is sent.
     */
    private static void sendGetRecommendationEvent(List<ShadeFinderProductSet> products) throws Exception {
        new MCSDKGetRecommendationEvent(MCSDKGetRecommendationEvent.Type.SHADE_FINER).send();
    }

    private static List<ShadeFinderProductSet> getBestMatchAndNeighborsList(
            boolean isProductMappingEnabled, ShadeFinderDeltaE deltaE,
            List<SkuData> skuDatas) throws Exception {
        return buildProductSets(skuDatas, isProductMappingEnabled, deltaE);
    }

    /**
     * Logs the number of product sets and hands the list to callback.onSuccess; an empty list from
     * buildProductSets is still passed as success.
     */
    private static void notifyRecommendedProducts(
            RecommendationHandler.GetRecommendedProductsCallback callback,
            List<ShadeFinderProductSet> products) throws Exception {
        Log.info(TAG, "[getRecommendedProductSets] onSuccess. products#size()=" + products.size());
        callback.onSuccess(products);
    }

    /**
     * Passes the throwable unchanged to callback.onFailure, so callers see
     * NoShadeFinderProductException itself when no product qualified.
     */
    private static void notifyRecommendedProductsFailure(RecommendationHandler.GetRecommendedProductsCallback callback,
                                                         Throwable throwable) throws Exception {
        Log.errorWithCause(TAG, "[getRecommendedProductSets] failed.", throwable);
        callback.onFailure(throwable);
    }

    /**
     * Collects every product's skuGuid and queries conditional info for the whole list in one
     * database call, keyed by ConditionalInfo.guid, so flattenSkuItems can look each product up by
     * its skuGuid.
     */
    private static Map<String, ConditionalInfo> mapProductsToConditionalInfo(
            final Iterable<ProductInfo> products) {
        return (Map) xi.e_2
                .b0(products)
                .f0(product -> getProductGuid((ProductInfo) product))
                .r0()
                .C(productGuids -> getConditionalInfoMap((List) productGuids))
                .i();
    }

    private static String getProductGuid(ProductInfo productInfo) throws Exception {
        return productInfo.skuGuid;
    }

    private static ImmutableMap getConditionalInfoMap(List<String> productGuids) throws Exception {
        return Maps.p(ConditionalInfoDao.INSTANCE.queryByGuids(YMKDatabase.getReadableDatabase(), productGuids),
                conditionalInfo -> getConditionalInfoKey((ConditionalInfo) conditionalInfo));
    }

    /**
     * Throws NullPointerException for a null row instead of producing a null key.
     */
    private static String getConditionalInfoKey(final ConditionalInfo conditionalInfo) {
        return Objects.requireNonNull(conditionalInfo).guid;
    }

    /**
     * Walks data, shadeFinder and the V4 item-guid-to-WCLD mapping, returning null at the first
     * missing level or when skuItemGuid has no entry; null makes buildProductSet use the native
     * neighbor search instead.
     */
    private static WcldNeighbors getWcldItem(final ConditionalInfo conditionalInfo, String skuItemGuid) {
        if (conditionalInfo == null) {
            return null;
        }

        final ConditionalInfo.Data conditionalInfoData = conditionalInfo.getData();
        if (conditionalInfoData == null) {
            return null;
        }

        final ConditionalInfo.Data.ShadeFinderInfo shadeFinder = conditionalInfoData.shadeFinder;
        if (shadeFinder == null) {
            return null;
        }

        final Map<String, WcldNeighbors> wcldItemMap = shadeFinder.shadeFinderV4ItemGuidWcldMapping;
        if (wcldItemMap == null) {
            return null;
        }

        return wcldItemMap.get(skuItemGuid);
    }

    /**
     * Same walk as getWcldItem but for the V4 item-guid-to-L*a*b* mapping. Every missing level
     * returns the same Optional.a() value, and flattenSkuItems skips the product whenever that
     * value comes back.
     */
    private static Optional<Map<String, float[]>> getLabMapping(final ConditionalInfo conditionalInfo) {
        if (conditionalInfo == null) {
            return Optional.a();
        }

        final ConditionalInfo.Data conditionalInfoData = conditionalInfo.getData();
        if (conditionalInfoData == null) {
            return Optional.a();
        }

        final ConditionalInfo.Data.ShadeFinderInfo shadeFinder = conditionalInfoData.shadeFinder;
        if (shadeFinder == null) {
            return Optional.a();
        }

        final Map<String, float[]> mapping = shadeFinder.shadeFinderV4ItemGuidLabMapping;
        if (mapping == null) {
            return Optional.a();
        }

        return Optional.e(mapping);
    }

    /**
     * Turns products into one flat list with a SkuData per usable SKU, reading all conditional
     * info up front. Throws NoShadeFinderProductException when products is empty or when no SKU
     * survives. For example, a product with three SKUs, one whose item guid is not in the masked
     * set and one with no L*a*b* entry, adds a single SkuData.
     */
    private static List<SkuData> flattenSkuItems(final List<ProductInfo> products) {
        Log.info(TAG, "[flattenSkuItems] Flatten all items. productInfos#size()=" + products.size());

        if (products.isEmpty()) {
            throw new NoShadeFinderProductException("productInfos is empty.");
        }

        final Map<String, ConditionalInfo> conditionalInfoMap =
                mapProductsToConditionalInfo(products);

        final List<SkuData> ret = new ArrayList<>();
        for (final ProductInfo productInfo : products) {
            // A product with no conditional info gets null here, which getLabMapping treats the
            // same as having no colors.
            final ConditionalInfo conditionalInfo =
                    conditionalInfoMap.get(productInfo.skuGuid);

            final Optional<Map<String, float[]>> labMappingOpt = getLabMapping(conditionalInfo);
            if (!labMappingOpt.d()) {
                Log.info(TAG, "[flattenSkuItems] Skip product \"" + productInfo.skuGuid + "\" since it has no L*a*b* color.");
                continue;
            }

            final Map<String, float[]> labMapping = labMappingOpt.c();
            final Set<String> maskedSkuGuids = SkuHandler.getMaskedSkuItemGuids(productInfo.skuGuid);

            for (final SkuInfo skuInfo : productInfo.getSkus()) {
                // Only SKUs whose item guid is in the set from getMaskedSkuItemGuids are kept;
                // every other SKU is logged and skipped.
                if (!maskedSkuGuids.contains(skuInfo.skuItemGuid)) {
                    Log.info(TAG,
                            "[flattenSkuItems] Filter out SKU by product mask. productGuid=" + productInfo.skuGuid
                                    + ", skuGuid=" + skuInfo.skuItemGuid);
                    continue;
                }

                final float[] labColor3f = labMapping.get(skuInfo.skuItemGuid);
                if (labColor3f == null) {
                    Log.info(TAG,
                            "[flattenSkuItems] Skip SKU \"" + skuInfo.skuItemGuid + "\" since it has no L*a*b* color.");
                    continue;
                }

                // L, a and b are read from indices 0, 1 and 2, the same order sortSkuDatas uses
                // when it builds the skin tone from getL, getA and getB.
                final ColorLab32f labColor = new ColorLab32f(labColor3f[0], labColor3f[1], labColor3f[2]);
                final SkuData skuData = new SkuData(productInfo, skuInfo, labColor, getWcldItem(conditionalInfo, skuInfo.skuItemGuid));
                ret.add(skuData);
            }
        }

        Log.info(TAG, "[flattenSkuItems] All items are flattened. skuDatas#size()=" + ret.size());

        // Also reached when every product was skipped for lack of colors, not only when all SKUs
        // were filtered out.
        if (ret.isEmpty()) {
            throw new NoShadeFinderProductException("skuDatas is empty.");
        }

        return ret;
    }

    private static void onClearAllSuccess() throws Exception {
        Log.info(TAG, "[clearAll] success");
    }

    private static void reportSyncFailure(RecommendationHandler.SyncServerCallback callback, Throwable throwable) {
        callback.onFailure(throwable);
    }

    /**
     * Last step of a successful sync: posts progress 1.0 to the main thread after the SKU phase,
     * which reaches 0.75, and the conditional-info phase, which reaches about 0.99.
     */
    private static void syncServerInternal(RecommendationHandler.SyncServerCallback callback) throws Exception {
        AppContext.runOnMainThread(() -> callback.progress(1.0));
        Log.info(TAG, "[syncServerInternal] succeeded");
    }

    private static void logSyncServerInternalFailure(Throwable t) throws Exception {
        Log.errorWithCause(TAG, "[syncServerInternal] failed", t);
    }

    private static void notifySyncSuccess(RecommendationHandler.SyncServerCallback callback) throws Exception {
        Log.info(TAG, "[syncServer] succeed");
        callback.onSuccess();
    }

    /**
     * A SkipCallbackException is only logged at debug level and callback is not called; any other
     * error goes to onFailure after InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary.
     */
    private static void handleSyncError(RecommendationHandler.SyncServerCallback callback, Throwable t) throws Exception {
        if (t instanceof SkipCallbackException) {
            Log.debug(TAG, "[syncServer] canceled.", t);
        } else {
            Log.errorWithCause(TAG, "[syncServer] failed.", t);
            callback.onFailure(InternalErrorRetriever.wrapNoNetworkExceptionIfNecessary(t));
        }
    }

    /**
     * Builds the per-task progress relay: the anonymous callback publishes each progress value
     * through pair.second to the callbacks registered there. Its onSuccess and onFailure are empty
     * because each caller hears the outcome through the lambdas syncServer attaches.
     */
    private static m_2 createSyncObservable(final ShadeFinderRecommendationHandler self,
                                            final Pair<DownloadTaskCancelable, TaskListener> pair) throws Exception {
        final RecommendationHandler.SyncServerCallback callback = new RecommendationHandler.SyncServerCallback() {
            @Override
            public void progress(final double progress) {
                pair.second.publish(RecommendationHandler.SyncServerCallback.class,
                        l -> ((RecommendationHandler.SyncServerCallback) l).progress(progress));
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(final Throwable error) {
            }
        };
        return createSyncServerObservable(pair.first, callback);
    }

    /**
     * Chains the recommend request, the foundation SKU sync started from its response, and the
     * conditional-info fetch, with syncServerInternal and logSyncServerInternalFailure attached as
     * hooks.
     */
    private static xi.a_2 createSyncServerObservable(DownloadTaskCancelable cancelable, RecommendationHandler.SyncServerCallback callback) {
        Log.info(TAG, "[syncServerInternal] start");
        final xi.a_2 product = new NetworkCacheRequests.ShadeFinderRecommendRequest()
                .build()
                .v(r -> {
                    return syncFoundationSkus(callback, cancelable, (RecommendResponse) r);
                });

        // createSyncProductsObservable sits in a lambda, so its query for skin-tone product guids
        // does not run while this chain is being assembled.
        return product
                .i(xi.a_2.r(() -> createSyncProductsObservable(callback)))
                .t(() -> {
                    syncServerInternal(callback);
                })
                .v(t -> logSyncServerInternalFailure((Throwable) t));
    }

    /**
     * Reads the skin-tone product guids and resets cachedResultCount. Each sublist the lambda
     * receives becomes one conditional-info request in fetchAndCacheProducts, while the full
     * productGuids list goes along as the progress denominator.
     */
    private static m_2 createSyncProductsObservable(RecommendationHandler.SyncServerCallback callback) throws Exception {
        final java.util.List<String> productGuids =
                SkuDao.getSkuGuids(YMKDatabase.getReadableDatabase(), SkuBeautyMode.FeatureType.SKIN_TONE.toString(), false);
        // Reset before any group reports, so counts from an earlier sync can't push this one's
        // progress past its range.
        cachedResultCount.set(0);
        return xi.e_2
                .b0(Lists.n(productGuids, 30))
                .V(list -> fetchAndCacheProducts(callback, productGuids, (List) list));
    }

    /**
     * One ConditionalInfoRequest for subList; cacheConditionalInfoResults stores its response and
     * needs the full productGuids to compute progress.
     */
    private static m_2 fetchAndCacheProducts(RecommendationHandler.SyncServerCallback callback, List<String> productGuids, List<String> subList) throws Exception {
        return new NetworkCacheRequests.ConditionalInfoRequest(subList)
                .build()
                .q(bundle -> {
                    cacheConditionalInfoResults(callback, productGuids, (RequestTask.Response) bundle);
                })
                .A();
    }

    /**
     * Starts SkuHandler's foundation SKU sync with progress scaled into the first 0.75. A
     * disposable that calls skuCancelable.cancel is added to cancelable, tying the SKU download to
     * this task. The recommend response in result is not read here.
     */
    private static m_2 syncFoundationSkus(RecommendationHandler.SyncServerCallback callback, DownloadTaskCancelable cancelable, RecommendResponse result) throws Exception {
        final SkuHandler skuHandler = Objects.requireNonNull(SkuHandler.getInstance());
        final ProgressListener progressListener = p -> reportScaledProgress(callback, p);

        Log.info(TAG, "[syncServerInternal] Sync all foundation SKUs.");
        final Pair pair = skuHandler.syncSkus(PerfectEffect.FOUNDATION, progressListener);
        final DownloadTaskCancelable skuCancelable = (DownloadTaskCancelable) pair.second;
        cancelable.addDisposables(io.reactivex.disposables.b_2.c(skuCancelable::cancel));

        return (m_2) pair.first;
    }

    /**
     * For example, p = 0.5 reports 0.375, and p = 1.0 reports 0.75, where the conditional-info
     * phase picks up.
     */
    private static void reportScaledProgress(RecommendationHandler.SyncServerCallback callback, double p) {
        callback.progress(p * 0.75d);
    }

    /**
     * Builds a ConditionalInfo for each result with a non-empty guid and non-null info, converting
     * info with GsonProvider.gson. It writes them all through ConditionalInfoDao.replaceAll inside
     * one transaction, then posts progress to the main thread.
     */
    private static void cacheConditionalInfoResults(RecommendationHandler.SyncServerCallback callback, List<String> productGuids, RequestTask.Response bundle) throws Exception {
        final ConditionalInfoResponse customData = (ConditionalInfoResponse) bundle.getData();
        final List<ConditionalInfo> cis = new ArrayList<>();
        for (final ConditionalInfoResponse.Result record : customData.results) {
            // Incomplete records are dropped silently, yet they still count toward progress,
            // because reportCacheProgress adds results.size().
            if (record == null
                    || TextUtils.isEmpty(record.guid)
                    || record.info == null) {
                continue;
            }

            final ConditionalInfo conditionalInfo = ConditionalInfo.builder()
                    .setGuid(record.guid)
                    .setInfo(GsonProvider.gson.v(record.info))
                    .build();
            cis.add(conditionalInfo);
        }

        final SQLiteDatabase db = YMKDatabase.getWritableDatabase();
        DatabaseTransactions.runInTransaction(db, () -> {
            ConditionalInfoDao.INSTANCE.replaceAll(db, cis);
        });

        AppContext.runOnMainThread(() -> reportCacheProgress(callback, customData, productGuids));
    }

    /**
     * When results for every guid have been counted, total equals productGuids.size() and progress
     * tops out at about 0.99, leaving the final 1.0 to syncServerInternal.
     */
    private static void reportCacheProgress(RecommendationHandler.SyncServerCallback callback, ConditionalInfoResponse customData, List<String> productGuids) {
        // Each group adds its results to a running total: 30 results so far out of 90 guids give
        // 0.75 + 0.24 × 30 / 90 ≈ 0.83.
        final int total = cachedResultCount.addAndGet(customData.results.size());
        callback.progress(0.75d + (0.23999999463558197d * total / productGuids.size()));
    }

    private static List<SkuData> getFlattenedSkuDatas(List<ProductInfo> products) {
        return flattenSkuItems(products);
    }

    /**
     * Ranks skuDatas with the native matcher and returns the same list, sorted in place. Colors
     * are collected in list order and toArray keeps that order, so index i in the color array and
     * in the SkuData array is the same SKU. An empty list, which happens when
     * filterEnabledSkuDatas removes every SKU, throws NoShadeFinderProductException.
     */
    private static List<SkuData> sortSkuDatas(final ShadeFinderData shadeFinderData,
                                              final List<SkuData> skuDatas) {
        if (skuDatas.isEmpty()) {
            Log.info(TAG, "[sortSkuDatas] skuDatas is empty");
            throw new NoShadeFinderProductException("skuDatas is empty.");
        }
        // Collect color array for Venus.

        Log.info(TAG, "[sortSkuDatas] Collect color array for Venus. skuDatas#size()=" + skuDatas.size());
        final int count = skuDatas.size();
        final ColorLab32f[] labColors = new ColorLab32f[count];
        for (int i = 0; i < count; ++i) {
            final SkuData skuData = skuDatas.get(i);
            labColors[i] = skuData.labColor;
        }

        // The skin tone is copied from LabColorSpace into the ColorLab32f form the native matcher
        // takes.
        final LabColorSpace labSkinTone = shadeFinderData.getLabSkinTone();
        final ColorLab32f skinTone = new ColorLab32f(labSkinTone.getL(), labSkinTone.getA(), labSkinTone.getB());

        Log.info(TAG, "[sortSkuDatas] Get matching results.");
        matchShade(
                skinTone,
                labColors,
                skuDatas.<SkuData>toArray(new SkuData[0]));

        Log.info(TAG, "[sortSkuDatas] skuDatas=" + skuDatas);
        Log.info(TAG, "[sortSkuDatas] Sort data by order.");
        // Ascending by order; entries with equal order keep their relative position, since
        // Collections.sort is stable.
        Collections.sort(skuDatas, (leftSkuData, rightSkuData) ->
                leftSkuData.order - rightSkuData.order);

        Log.info(TAG, "[sortSkuDatas] skuDatas=" + skuDatas);

        Log.info(TAG, "[sortSkuDatas] Return result.");
        return skuDatas;
    }

    private static xi.h_2<List<SkuData>> getEnabledSkuObservable(final List<SkuData> skuDatas) {
        return createEnabledSkuObservable(skuDatas);
    }

    private static xi.h_2<List<SkuData>> createEnabledSkuObservable(final List<SkuData> skuDatas) {
        Log.info(TAG, "[filterSkuDatas] request enabled SKU item list");
        return xi.h_2.y(() -> filterEnabledSkuDatas(skuDatas));
    }

    /**
     * Keeps, in their original order, only SKUs whose item guid is among the V4 item guids of the
     * cached recommend response, and returns them in a new list. A failed cache read or an empty
     * guid set throws NoShadeFinderProductException; an empty result is returned and left for
     * sortSkuDatas to reject.
     */
    private static List<SkuData> filterEnabledSkuDatas(final List<SkuData> skuDatas) throws Exception {
        final RecommendResponse customData;
        try {
            // Any Throwable from reading the cache is rethrown as NoShadeFinderProductException
            // with the cause kept.
            customData = (RecommendResponse) new NetworkCaches.ShadeFinderRecommendCache().getFromCache().get();
        } catch (Throwable t) {
            throw new NoShadeFinderProductException("Get shade finder info cache failed.", t);
        }

        final ImmutableSet<String> filteredV4ItemGuids = ImmutableSet.w(customData.getResult().getV4ItemGuids());
        Log.info(TAG, "[filterSkuDatas] enabled SKU items=" + filteredV4ItemGuids);

        if (filteredV4ItemGuids.isEmpty()) {
            throw new NoShadeFinderProductException("V4ItemGuids is empty.");
        }

        Log.info(TAG, "[filterSkuDatas] Start filter out data. skuDatas#size()=" + skuDatas.size());

        final List<SkuData> newSkuDatas = new ArrayList<>();

        for (final SkuData skuData : skuDatas) {
            if (filteredV4ItemGuids.contains(skuData.skuInfo.skuItemGuid)) {
                newSkuDatas.add(skuData);
            } else {
                Log.info(TAG, "[filterSkuDatas] Skip item=\"" + skuData.skuInfo.skuItemGuid + "\" since it wasn't enabled.");
            }
        }

        Log.info(TAG, "[filterSkuDatas] All data are filtered. newSkuDatas#size()=" + newSkuDatas.size());
        return newSkuDatas;
    }

    /**
     * Passes the skin tone and both arrays to GetShadeFinderShadeMatching; a false return becomes
     * a RuntimeException, so the request ends without any product sets.
     */
    private static void matchShade(final ColorLab32f labColor,
                                   final ColorLab32f[] labColors,
                                   final SkuData[] skuDatas) {
        final boolean isSucceed = ShadeFinderSingleton.shadeFinder.GetShadeFinderShadeMatching(labColor, labColors, skuDatas);
        if (!isSucceed) {
            Log.error(TAG, "Get shade finder matching result (L*a*b*) failed.");
            throw new RuntimeException("Can't get shade finder matching result.");
        }
    }

    /**
     * Walks the sorted list from the start and builds one product set per SKU until
     * buildProductSet declines one. For example, with distances 1.0, 2.5, 4.0, 1.5 and
     * bestMatchDeltaE 3.0, the result holds two sets and the fourth entry is never examined. An
     * empty result is only logged, not thrown.
     */
    private static List<ShadeFinderProductSet> buildProductSets(final List<SkuData> skuDatas,
                                                                final boolean isProductMappingEnabled,
                                                                final ShadeFinderDeltaE deltaE) {
        // sortSkuDatas already rejects an empty list, so in the recommendation chain this is
        // reached only if that check is bypassed.
        if (skuDatas.isEmpty()) {
            Log.info(TAG, "[getBestMatchAndNeighborsList] skuDatas is empty");
            throw new NoShadeFinderProductException("skuDatas is empty.");
        }
        // build product set

        final ImmutableList.a_2<ShadeFinderProductSet> builder = new ImmutableList.a_2<>();
        for (int i = 0, size = skuDatas.size(); i < size; ++i) {
            final Optional<ShadeFinderProductSet> productSetOpt =
                    buildProductSet(skuDatas, i, isProductMappingEnabled, deltaE);
            if (!productSetOpt.d()) {
                // Stops at the first rejected entry instead of skipping it, so later entries are
                // never considered even when they are within range.
                break;
            }
            builder.h(productSetOpt.c());
        }

        final List<ShadeFinderProductSet> ret = builder.l();
        Log.info(TAG, "[getBestMatchAndNeighborsList] Return result. productSet size=" + ret.size());
        if (ret.isEmpty()) {
            Log.warn(TAG, "There has no products. Maybe the delta E is too small?");
        }
        return ret;
    }

    /**
     * Rejects the entry at index when its distance exceeds bestMatchDeltaE; an equal distance is
     * accepted. Otherwise the entry becomes the BEST_MATCH product and gets neighbors from its
     * WCLD table when one was found, or from the native search over the whole list.
     */
    private static Optional<ShadeFinderProductSet> buildProductSet(final List<SkuData> skuDatas,
                                                                   final int index,
                                                                   final boolean isProductMappingEnabled,
                                                                   final ShadeFinderDeltaE deltaE) {
        final SkuData best = skuDatas.get(index);
        if (best.distance > deltaE.bestMatchDeltaE) {
            return Optional.a();
        }

        final ShadeFinderProductSet.Builder productSetBuilder = new ShadeFinderProductSet.Builder(
                new ShadeFinderProduct(best.productInfo, best.skuInfo, ShadeFinderProduct.Type.BEST_MATCH));

        final WcldNeighbors wcldItem = best.neighbors;
        if (wcldItem != null) {
            Log.info(TAG, "[getBestMatchAndNeighbors] Add neighbors by WCLD table=" + wcldItem);
            addWcldNeighbors(productSetBuilder, wcldItem, isProductMappingEnabled);
        } else {
            Log.info(TAG, "[getBestMatchAndNeighbors] Add neighbors by Venus.");
            addNeighborsByVenus(skuDatas, index, deltaE.neighborDeltaE, productSetBuilder);
        }

        return Optional.e(productSetBuilder.build());
    }

    /**
     * Each direction is resolved on its own, so one guid that can't be resolved affects only that
     * direction; unlike the native path, no neighborDeltaE limit applies here.
     */
    private static void addWcldNeighbors(final ShadeFinderProductSet.Builder productSetBuilder,
                                         final WcldNeighbors wcldItem,
                                         final boolean isProductMappingEnabled) {
        productSetBuilder.setWarmer(findNeighborProduct(wcldItem.warmer, isProductMappingEnabled, ShadeFinderProduct.Type.WARMER).g());
        productSetBuilder.setCooler(findNeighborProduct(wcldItem.cooler, isProductMappingEnabled, ShadeFinderProduct.Type.COOLER).g());
        productSetBuilder.setLighter(findNeighborProduct(wcldItem.lighter, isProductMappingEnabled, ShadeFinderProduct.Type.LIGHTER).g());
        productSetBuilder.setDarker(findNeighborProduct(wcldItem.darker, isProductMappingEnabled, ShadeFinderProduct.Type.DARKER).g());
    }

    /**
     * An empty or null guid gives no product without touching the database.
     */
    private static Optional<ShadeFinderProduct> findNeighborProduct(final String skuItemGuid,
                                                                    final boolean isProductMappingEnabled,
                                                                    final ShadeFinderProduct.Type type) {
        if (!TextUtils.isEmpty(skuItemGuid)) {
            final Optional<Pair<ProductInfo, SkuInfo>> productAndSkuOpt =
                    findProductAndSkuPair(skuItemGuid, isProductMappingEnabled);
            if (productAndSkuOpt.d()) {
                final ShadeFinderProduct product = new ShadeFinderProduct(productAndSkuOpt.c().first,
                        productAndSkuOpt.c().second, type);
                return Optional.e(product);
            }
        }

        return Optional.a();
    }

    /**
     * Turns a neighbor item guid into its product and SKU. The text before the last underscore is
     * tried as the product guid, so "abc_12" gives "abc" and "a_b_3" gives "a_b". If the
     * SkuDao.getSku check passes, that result is returned even when resolveProductAndSku finds no
     * match. With no underscore, or when the check fails, SkuItemDao.findSkuByItemGuid is the
     * fallback.
     */
    private static Optional<Pair<ProductInfo, SkuInfo>> findProductAndSkuPair(
            final String skuItemGuid,
            final boolean isProductMappingEnabled) {
        final int separatorIndex = skuItemGuid.lastIndexOf('_');
        if (separatorIndex >= 0) {
            final String productGuid = skuItemGuid.substring(0, separatorIndex);
            if (SkuDao.getSku(YMKDatabase.getReadableDatabase(), productGuid).d()) {
                return resolveProductAndSku(productGuid, skuItemGuid, isProductMappingEnabled);
            }
        }

        final Optional<SkuEntry> skuRecordOpt = SkuItemDao.findSkuByItemGuid(skuItemGuid);
        if (!skuRecordOpt.d()) {
            Log.info(TAG, "[getProductAndSkuPair] No SKU can be found.");
            return Optional.a();
        }

        return resolveProductAndSku(skuRecordOpt.c().getSkuGuid(), skuItemGuid, isProductMappingEnabled);
    }

    /**
     * With mapping enabled, the product guid comes from ProductMappingUtility.queryMapping, and a
     * failing query gives no pair. The SKU record is still read under the unmapped productGuid
     * while createProductInfo receives the mapped guid, and the SKU is picked by a
     * case-insensitive match on skuItemGuid.
     */
    private static Optional<Pair<ProductInfo, SkuInfo>> resolveProductAndSku(final String productGuid,
                                                                             final String skuItemGuid,
                                                                             final boolean isProductMappingEnabled) {
        final String mappedProductGuid;
        try {
            mappedProductGuid = isProductMappingEnabled
                    ? ((ProductMappingDao.Entry) ProductMappingUtility.queryMapping(productGuid, skuItemGuid).call()).getMappedSkuGuid()
                    : productGuid;
        } catch (Throwable t) {
            Log.errorWithCause(TAG, "[getProductAndSkuPair] query product mapping failed.", t);
            return Optional.a();
        }

        // A null SkuHandler gives no pair instead of an exception, unlike syncFoundationSkus,
        // which requires one.
        final SkuHandler skuHandler = SkuHandler.getInstance();
        if (skuHandler == null) {
            Log.error(TAG, "[getProductAndSkuPair] SkuHandler is null.");
            return Optional.a();
        }

        final Optional<SkuEntry> skuRecordOpt =
                SkuDao.getSku(YMKDatabase.getReadableDatabase(), productGuid);

        if (skuRecordOpt.d()) {
            final SkuEntry skuRecord = skuRecordOpt.c();
            final ProductInfo productInfo = skuHandler.createProductInfo(TemplateTypes.parse(skuRecord.getType()),
                    mappedProductGuid, skuRecord, isProductMappingEnabled);

            for (final SkuInfo skuInfo : productInfo.getSkus()) {
                if (skuItemGuid.equalsIgnoreCase(skuInfo.skuItemGuid)) {
                    return Optional.e(Pair.create(productInfo, skuInfo));
                }
            }
        }

        // Reached when the SKU record is missing or none of the product's SKUs has this item guid.
        Log.error(TAG, "[getProductAndSkuPair] No matched product info and sku info. skuGuid=" + productGuid + ", skuItemGuid=" + skuItemGuid);
        return Optional.a();
    }

    /**
     * Asks the native library for the four neighbors of skuDatas[selectedIndex] among all SKUs in
     * the list. Colors are collected in list order, so the indices it returns point back into
     * skuDatas. createNeighborProduct then accepts or drops each neighbor on its own against
     * neighborDeltaE.
     */
    private static void addNeighborsByVenus(
            final List<SkuData> skuDatas, final int selectedIndex,
            final float neighborDeltaE,
            ShadeFinderProductSet.Builder productSetBuilder) {
        // Collect color array for Venus.
        Log.info(TAG, "[addNeighborsByVenus] Collect color array for Venus. skuDatas#size()=" + skuDatas.size());
        final int count = skuDatas.size();
        final ColorLab32f[] labColors = new ColorLab32f[count];
        for (int i = 0; i < count; ++i) {
            final SkuData skuData = skuDatas.get(i);
            labColors[i] = skuData.labColor;
        }

        Log.info(TAG, "[addNeighborsByVenus] Get neighbor shade result.");
        final RewardedUiState result = getNeighborShade(labColors, selectedIndex);
        Log.info(TAG, "[addNeighborsByVenus] result=" + result);

        productSetBuilder.setWarmer(createNeighborProduct(
                skuDatas,
                result.warmer_item_index, result.warmer_item_delta_e,
                neighborDeltaE, ShadeFinderProduct.Type.WARMER).g());

        productSetBuilder.setCooler(createNeighborProduct(
                skuDatas,
                result.cooler_item_index, result.cooler_item_delta_e,
                neighborDeltaE, ShadeFinderProduct.Type.COOLER).g());

        productSetBuilder.setLighter(createNeighborProduct(
                skuDatas,
                result.lighter_item_index, result.lighter_item_delta_e,
                neighborDeltaE, ShadeFinderProduct.Type.LIGHTER).g());

        productSetBuilder.setDarker(createNeighborProduct(
                skuDatas,
                result.darker_item_index, result.darker_item_delta_e,
                neighborDeltaE, ShadeFinderProduct.Type.DARKER).g());
    }

    /**
     * Gives no product when distance exceeds maxDistance or index is negative. For example, index
     * 4 with distance 2.1 and maxDistance 3.0 gives the SKU at skuDatas[4] tagged with type, while
     * index -1 gives none whatever the distance.
     */
    private static Optional<ShadeFinderProduct> createNeighborProduct(
            final List<SkuData> skuDatas,
            final int index,
            final float distance,
            final float maxDistance,
            final ShadeFinderProduct.Type type) {
        if (distance > maxDistance) {
            return Optional.a();
        }
        if (index >= 0) {
            final SkuData sd = skuDatas.get(index);
            return Optional.e(new ShadeFinderProduct(sd.productInfo, sd.skuInfo, type));
        }
        return Optional.a();
    }

    /**
     * Fills a new RewardedUiState through GetShadeFinderNeighborShade; a false return becomes a
     * RuntimeException that escapes buildProductSets, so none of the request's product sets are
     * returned.
     */
    private static RewardedUiState getNeighborShade(final ColorLab32f[] labColors, final int bestIndex) {
        final RewardedUiState result = new RewardedUiState();
        final boolean isSucceed =
                ShadeFinderSingleton.shadeFinder.GetShadeFinderNeighborShade(labColors, bestIndex, result);
        if (!isSucceed) {
            Log.error(TAG, "Get shade finder neighbor shade result failed.");
            throw new RuntimeException("Can't get shade finder neighbor shade result.");
        }
        return result;
    }

    /**
     * Reads SKU records whose feature type matches beautyMode, passing false and ItemSubType.NONE
     * to SkuDao.getSkus; getRecommendedProducts always uses the foundation mode here.
     */
    private static List<SkuEntry> getItemsByMode(
            BeautyMode beautyMode) throws Exception {
        return SkuDao.getSkus(YMKDatabase.getReadableDatabase(),
                beautyMode.getFeatureType().toString(), false, ItemSubType.NONE);
    }

    /**
     * Hook of the clearAll2 chain that lets createSyncingTask accept syncs again.
     */
    private static void finishClearing(ShadeFinderRecommendationHandler self) throws Exception {
        self.clearing.set(false);
    }

    private static void logClearAllFailure(Throwable e) throws Exception {
        Log.errorWithCause(TAG, "[clearAll] failed", e);
    }

    /**
     * Same effect as resetSyncingTask: either hook drops the finished task, so
     * getOrCreateSyncingTask installs a new one next time.
     */
    private static void clearSyncingTask(ShadeFinderRecommendationHandler handler) throws Exception {
        handler.syncingTask.set(null);
    }

    private static void resetSyncingTask(ShadeFinderRecommendationHandler self) throws Exception {
        self.syncingTask.set(null);
    }

    /**
     * Private, so Singleton.instance stays the only handler.
     */
    private ShadeFinderRecommendationHandler() {
    }
}
