package com.renvivel.perfectlib;

import android.util.Pair;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.Triple;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskDetailDao;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides the SKU (product) catalogue: its callbacks, the shared instance that release()
 * disposes, and the helpers its pipelines (the SkuHandler$$Lambda$N files) call.
 */
@Keep
public final class SkuHandler {
    private static final String TAG = "SkuHandler";
    private static final Object INSTANCE_LOCK = new Object();
    private static volatile SkuHandler instance;

    /** Status of a product list: OK unless a part of it could not be loaded. */
    public enum ListStatus {
        OK,
        PARTIAL_FAILURE
    }

    /** A callback interface used to get the result of getListByEffect. */
    @Keep
    public interface GetListCallback {
        void onSuccess(List<ProductInfo> products);

        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get the result of syncServer and its latest progress. */
    public interface SyncServerCallback {
        void progress(double progress);

        void onSuccess();

        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get the result of checkNeedToUpdate. */
    public interface CheckNeedToUpdateCallback {
        void onSuccess(boolean needToUpdate);

        void onFailure(Throwable throwable);
    }

    /** A callback interface used to get the result of clearAll. */
    public interface ClearCallback {
        void onCleared();
    }

    /** A callback interface used to get the result of deleteSkuSets. */
    public interface DeleteSkuSetsCallback {
        void onComplete();
    }

    /** A callback interface used to get the result of deleteProducts. */
    public interface DeleteProductsCallback {
        void onComplete();
    }

    /**
     * A callback interface used to get the result of getProductInfosWithGuids: the stored products
     * of the guids, empty when the query failed.
     */
    public interface GetProductInfosWithGuidsCallback {
        void onResult(List<ProductInfo> productInfos);
    }

    /** Disposed by release(): every pending observer and every tracked cancelable. */
    final CompositeDisposable disposables = new CompositeDisposable();

    private SkuHandler() {
    }

    /** This returns null before init() and after release(). */
    public static SkuHandler getInstance() {
        synchronized (INSTANCE_LOCK) {
            return instance;
        }
    }

    /**
     * Lists the stored products of one effect, each with its SKUs, on the main thread. A product
     * that can't be built is left out and marks the list PARTIAL_FAILURE.
     */
    public void getListByEffect(PerfectEffect effect, GetListCallback callback) {
        Objects.requireNonNull(effect, "effect can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[getListByEffect] start, effect=" + effect);
        boolean isMappingMode = PerfectLib.configuration.isMappingMode;
        AtomicReference<ListStatus> listStatus = new AtomicReference<>(ListStatus.OK);
        DisposableSingleObserver<List<ProductInfo>> observer = new DisposableSingleObserver<List<ProductInfo>>() {
            @Override
            public void onSuccess(List<ProductInfo> products) {
                disposables.delete(this);
                onGetListSuccess(effect, callback, products);
            }

            @Override
            public void onError(Throwable throwable) {
                disposables.delete(this);
                onGetListError(callback, throwable);
            }
        };
        disposables.add(observer);
        Single.fromCallable(() -> getListCall(effect))
                .subscribeOn(Schedulers.io())
                .map(skus -> transformSkusToProducts(this, effect, isMappingMode, listStatus, skus))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The stored products (SKUs) of the guids, on the main thread, each once, in the order of the
     * guids; a guid that is not stored is left out.
     */
    public void getProductInfosWithGuids(List<String> guids, GetProductInfosWithGuidsCallback callback) {
        Objects.requireNonNull(guids, "guids can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[getProductInfosWithGuids] start, guids=" + guids);
        List<String> copiedGuids = new ArrayList<>(guids);
        DisposableSingleObserver<List<ProductInfo>> observer = new DisposableSingleObserver<List<ProductInfo>>() {
            @Override
            public void onSuccess(List<ProductInfo> productInfos) {
                disposables.delete(this);
                notifyProductInfosSuccess(callback, productInfos);
            }

            @Override
            public void onError(Throwable throwable) {
                disposables.delete(this);
                notifyProductInfosFailure(callback, throwable);
            }
        };
        disposables.add(observer);
        Observable.fromIterable(copiedGuids)
                .subscribeOn(Schedulers.io())
                .concatMapMaybe(guid -> Maybe.fromCallable(() -> getProductInfo(guid)))
                .collectInto(new LinkedHashMap<String, ProductInfo>(), SkuHandler$$Lambda$75.create())
                .map(products -> (List<ProductInfo>) new ArrayList<>(((Map<String, ProductInfo>) products).values()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** The stored product of the guid, or null (left out) when it is not stored. */
    static ProductInfo getProductInfo(String guid) {
        Optional<Sku> sku = SkuDao.get(YMKDatabase.getReadableDatabase(), guid);
        if (!sku.isPresent()) {
            Log.d(TAG, "[getProductInfosWithGuids] not stored, guid=" + guid);
            return null;
        }
        BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(sku.get().getType());
        return new ProductInfo(beautyMode, sku.get().getSkuGuid(), sku.get(), PerfectLib.configuration.imageSource);
    }

    static void putProductByGuid(Map map, ProductInfo productInfo) {
        map.put(productInfo.getGuid(), productInfo);
    }

    static void notifyProductInfosSuccess(GetProductInfosWithGuidsCallback callback, List productInfos) {
        Log.d(TAG, "[getProductInfosWithGuids] success, size=" + productInfos.size());
        callback.onResult(productInfos);
    }

    static void notifyProductInfosFailure(GetProductInfosWithGuidsCallback callback, Throwable throwable) {
        Log.e(TAG, "[getProductInfosWithGuids] failed", throwable);
        callback.onResult(new ArrayList<ProductInfo>());
    }

    /** The effect's SKUs that are not marked deleted. */
    static List<Sku> getListCall(PerfectEffect effect) {
        return SkuDao.getByType(YMKDatabase.getReadableDatabase(), effect.beautyMode.getFeatureType(), false, effect.itemSubType);
    }

    static List<ProductInfo> transformSkusToProducts(SkuHandler handler, PerfectEffect effect, boolean isMappingMode,
            AtomicReference<ListStatus> listStatus, List<Sku> skus) {
        ProductMappingUtility.SkuToProductMapperInterface mapper = isMappingMode
                ? ProductMappingUtility.createSkuToProductMapper(featureTypeOf(effect))
                : null;
        List<ProductInfo> products = new ArrayList<>(skus.size());
        for (Sku sku : skus) {
            try {
                String mappedId = mapper != null ? mapper.getProductIdBySkuGuid(sku.getSkuGuid()) : sku.getSkuGuid();
                if (mapper != null && ProductMappingUtility.isNa(mappedId)) {
                    continue;
                }
                ProductInfo product = new ProductInfo(effect, mappedId, sku, PerfectLib.configuration.imageSource);
                product.addSkus(createSkuInfos(product, mapper));
                products.add(product);
            } catch (Throwable throwable) {
                Log.e(TAG, "[transformSkusToProducts] can not create product, guid=" + sku.getSkuGuid(), throwable);
                listStatus.set(ListStatus.PARTIAL_FAILURE);
            }
        }
        return products;
    }

    /** The SKUs (items) of one product, read from the database on a worker thread. */
    static List<SkuInfo> createSkuInfosForProduct(ProductInfo productInfo, boolean isMappingMode) {
        ThreadAssertions.assertWorkerThread();
        return createSkuInfos(productInfo, isMappingMode
                ? ProductMappingUtility.createSkuToProductMapper(featureTypeOf(productInfo.perfectEffect))
                : null);
    }

    private static List<SkuInfo> createSkuInfos(ProductInfo productInfo, ProductMappingUtility.SkuToProductMapperInterface mapper) {
        List<SkuInfo> skuInfos = new ArrayList<>();
        for (SkuItem item : SkuItemDao.getItemsBySkuGuid(YMKDatabase.getReadableDatabase(), productInfo.guid)) {
            String mappedId = mapper != null ? mapper.getShadeIdBySkuGuid(productInfo.guid, item.getItemGuid()) : item.getItemGuid();
            if (mapper == null || !ProductMappingUtility.isNa(mappedId)) {
                skuInfos.add(SkuInfo.create(productInfo, mappedId, item));
            }
        }
        return skuInfos;
    }

    private static SkuBeautyMode.FeatureType featureTypeOf(PerfectEffect effect) {
        for (SkuBeautyMode.FeatureType featureType : SkuBeautyMode.FeatureType.values()) {
            if (featureType.toString().equals(effect.beautyMode.getFeatureType())) {
                return featureType;
            }
        }
        return SkuBeautyMode.FeatureType.UNDEFINED;
    }

    static void onGetListSuccess(PerfectEffect effect, GetListCallback callback, List<ProductInfo> products) {
        Log.d(TAG, "[getListByEffect] success, effect=" + effect + ", size=" + products.size());
        callback.onSuccess(products);
    }

    static void onGetListError(GetListCallback callback, Throwable throwable) {
        Log.e(TAG, "[getListByEffect] failed", throwable);
        callback.onFailure(throwable);
    }

    /** Only the first call creates the instance; later calls keep it until release(). */
    @Keep
    public static void init() {
        Log.d(TAG, "[init] start");
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new SkuHandler();
            }
        }
        Log.d(TAG, "[init] end");
    }

    /** Disposing cancels every pending observer and tracked cancelable. */
    @Keep
    public static void release() {
        Log.d(TAG, "[release] start");
        synchronized (INSTANCE_LOCK) {
            if (instance != null) {
                instance.disposables.dispose();
                instance = null;
            }
        }
        Log.d(TAG, "[release] end");
    }

    /**
     * The cancelable is cancelled when the handler is released; without a handler it is cancelled
     * at once.
     */
    public static void cancelOnReleased(Cancelable cancelable) {
        SkuHandler skuHandler = getInstance();
        if (skuHandler != null) {
            Log.d(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            skuHandler.disposables.add(Disposables.fromAction(cancelable::cancel));
            return;
        }
        Log.d(TAG, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
        cancelable.cancel();
    }

    /**
     * The background SKUs the server lists: the reply's response code, its message digest and the
     * set of the background SKU guids.
     */
    static Single<Triple<Integer, String, Set<String>>> fetchBackgroundFlow() {
        return new NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder(SkuBeautyMode.FeatureType.BACKGROUND.toString(), null).build()
                .map(response -> {
                    final LinkedHashSet<String> guids = new LinkedHashSet<>();
                    for (SkuQueryResult.SkuQueryEntry entry : response.result.getResults()) {
                        guids.add(entry.skuGUID);
                    }
                    return new Triple<Integer, String, Set<String>>(response.responseCode, response.result.getMessageDigest(), guids);
                });
    }

    /** The SKUs of a product that its publish list (the product mask) names; read on a worker thread. */
    static Set<String> getProductMaskSet(String productGuid) {
        return new HashSet<>(ProductMaskDetailDao.instance.getSkuGuidsByProductGuid(YMKDatabase.getReadableDatabase(), productGuid));
    }

    static void notifyEffectCheckSuccess(CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
        callback.onSuccess(needToUpdate);
    }

    static void notifyEffectCheckFailure(CheckNeedToUpdateCallback callback, Throwable throwable) {
        Log.e(TAG, "[checkNeedToUpdate] failed", throwable);
        callback.onFailure(throwable);
    }

    static void notifySyncServerSuccess(SyncServerCallback callback) {
        Log.d(TAG, "[syncServer] success");
        callback.onSuccess();
    }

    static void notifySyncServerFailure(SyncServerCallback callback, Throwable throwable) {
        Log.e(TAG, "[syncServer] failed", throwable);
        callback.onFailure(throwable);
    }

    static void logDeleteSkuSetsCompleted() {
        Log.d(TAG, "[deleteSkuSets] completed");
    }

    static void logDeleteSkuSetsFailed(Throwable throwable) {
        Log.e(TAG, "[deleteSkuSets] failed", throwable);
    }

    static void logClearAllEnded() {
        Log.d(TAG, "[clearAll] end");
    }

    static void logClearAllFailure(Throwable throwable) {
        Log.e(TAG, "[clearAll] failed", throwable);
    }

    static void logProductMaskSyncEnd() {
        Log.d(TAG, "[syncProductMask] end");
    }

    /** Returns a new map holding the entries of both; the second wins on a shared key. */
    static Map mergeMaps(Map first, Map second) {
        Map merged = new HashMap(first);
        merged.putAll(second);
        return merged;
    }

    static boolean hasNonEmptySecond(Pair pair) {
        return pair.second instanceof java.util.Collection
                ? !((java.util.Collection) pair.second).isEmpty()
                : pair.second != null;
    }

    static void reportFullProgress(ProgressListener listener) {
        listener.onProgressChange(1.0);
    }

    static void reportZeroProgress(ProgressListener listener) {
        listener.onProgressChange(0.0);
    }

    static void reportSummedProgress(ProgressListener listener, double baseProgress, double addedProgress) {
        listener.onProgressChange(baseProgress + addedProgress);
    }

    static void onSyncEffectComplete(SyncServerCallback callback) {
        Log.d(TAG, "[syncServer] effect sync complete");
        callback.onSuccess();
    }

    static void onSyncEffectError(SyncServerCallback callback, Throwable throwable) {
        Log.e(TAG, "[syncServer] effect sync failed", throwable);
        callback.onFailure(throwable);
    }

    static void logSyncServerEnd() {
        Log.d(TAG, "[syncServer] end");
    }

    static void logDownloadProductsFailed(Throwable throwable) {
        Log.e(TAG, "[downloadProducts] failed", throwable);
    }

    static void logDownloadImagesSuccess() {
        Log.d(TAG, "[downloadImages] success");
    }

    static void onDownloadSkuSetsNext() {
        Log.d(TAG, "[downloadSkuSets] next");
    }

    static void onDownloadSkuSetsError(Throwable throwable) {
        Log.e(TAG, "[downloadSkuSets] failed", throwable);
    }

    static void logProductMaskNeedsUpdate(Boolean needToUpdate) {
        Log.d(TAG, "[checkProductMask] needToUpdate=" + needToUpdate);
    }

    static void logProductMaskNeedsUpdateForEffect(String key, Boolean needToUpdate) {
        Log.d(TAG, "[checkProductMask] " + key + " needToUpdate=" + needToUpdate);
    }

    static void logSkuSetNeedsUpdate(Boolean needToUpdate) {
        Log.d(TAG, "[checkSkuSet] needToUpdate=" + needToUpdate);
    }

    static boolean notContainedIn(Set keys, String key) {
        return !keys.contains(key);
    }

    static boolean isNotEmpty(List list) {
        return !list.isEmpty();
    }

    /** Same as LookHandler.emptyCompletable: a Completable that completes at once. */
    static Completable emptyCompletable() {
        return Completable.complete();
    }

    /** A guid missing from the map is logged and filtered out. */
    static boolean containsOrLog(Map map, String guid) {
        if (map.containsKey(guid)) {
            return true;
        }
        Log.d(TAG, "[containsOrLog] no entry for guid=" + guid);
        return false;
    }

    static Pair pairWithMapValue(Map map, String guid) {
        return Pair.create(guid, map.get(guid));
    }
}
