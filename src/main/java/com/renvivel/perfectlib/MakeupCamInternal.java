package com.renvivel.perfectlib;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.guava.FutureUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.TemplateWorkarounds;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.look.LookChildDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Camera-side counterpart of PhotoMakeupInternal: what VtoApplier.MakeupCamApplier forwards to.
 * Each call queues its work on the camera's GL thread, where the live settings are read and
 * written, and reports to its callback on the main thread; the camera has no output bitmap, so a
 * successful apply reports null. Also holds the static helpers that its lambda classes, the shared
 * function classes and PhotoMakeupInternal call: the shared tasks that turn looks, SKUs and
 * effect ids into configurations and read the effect and product ids back, and the apply logger.
 */
final class MakeupCamInternal {
    private static final String TAG = "MakeupCamInternal";

    @NonNull
    private final MakeupCam makeupCam;
    @NonNull
    private final com.renvivel.perfectlib.makeupcam.camera.MakeupCam camera;
    @NonNull
    private final ApplyEffectCtrl applyEffectCtrl;
    @NonNull
    private final LiveMakeupCtrl liveMakeupCtrl;
    @NonNull
    private final LiveSettingCtrl liveSettingCtrl;
    /** The camera's task disposables, so releasing the camera disposes pending calls. */
    @NonNull
    private final CompositeDisposable taskDisposables;
    /** Downloads run one at a time, in the order they are asked for, as on the photo side. */
    @NonNull
    private static final Scheduler downloadTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#downloadTaskExecutor")));
    /** A request that finds a newer number when it is about to apply is dropped (SkipCallbackException). */
    @NonNull
    private final AtomicInteger applyTaskSN = new AtomicInteger();
    @NonNull
    private final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /** Read and replaced on the main thread only. */
    @NonNull
    private Cancelable currentTask = DownloadTaskCancelable.NOP;
    /**
     * The lipstick's transition, handed to every apply task as its two trailing numbers (the photo
     * side, which has no transition, hands 0 and 0).
     */
    private volatile int lipstickStartTransparent;
    private volatile int lipstickEndTransparent;
    /** Reports the effects each apply turns on, as on the photo side. */
    @NonNull
    private final Logger logger = new Logger();

    MakeupCamInternal(@NonNull MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
        this.camera = makeupCam.makeupCam;
        this.applyEffectCtrl = camera.getApplyEffectCtrl();
        this.liveMakeupCtrl = camera.getLiveMakeupCtrl();
        this.liveSettingCtrl = liveMakeupCtrl.getLiveSettingCtrl();
        this.taskDisposables = makeupCam.taskDisposables;
    }

    private void assertCallable() {
        ThreadAssertions.assertMainThread();
        makeupCam.assertNotReleased();
    }

    /** The modes the camera's effect control applies; the counterpart of the photo's ALL_PHOTO_EFFECTS. */
    @NonNull
    private List<BeautyMode> cameraModes() {
        final List<BeautyMode> modes = new ArrayList<>();
        for (BeautyMode mode : BeautyMode.values()) {
            if (applyEffectCtrl.isModeEnabled(mode)) {
                modes.add(mode);
            }
        }
        return modes;
    }

    private void checkApplyTaskSN(int expectedApplyTaskSN) {
        final int currentApplyTaskSN = applyTaskSN.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ')');
        }
    }

    /** The live fun sticker's action hints (blink, mouth open); none without a fun sticker. */
    @NonNull
    private List<VtoApplier.FunStickerActionHint> actionHints() {
        final FunStickerTemplate template = liveMakeupCtrl.getFunStickerTemplate();
        if (template == null) {
            return Collections.emptyList();
        }
        return FluentIterable.from(template.getActionHints())
                .transform(VtoApplier.FunStickerActionHint::fromActionHint)
                .filter(Optional::isPresent)
                .transform(Optional::get)
                .toList();
    }

    public final void setLipstickTransition(int startTransparent, int endTransparent) {
        Log.d(TAG, "[setLipstickTransition] startTransparent=" + startTransparent + ", endTransparent=" + endTransparent);
        lipstickStartTransparent = startTransparent;
        lipstickEndTransparent = endTransparent;
    }

    public final void applyLookGuid(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[applyLookGuid] Start apply. lookGuid=" + lookGuid);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Disposable disposable =
                Single.fromCallable(() -> PhotoMakeupInternal.findValidLook(lookGuid))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$146.create(this, currentApplyTaskSN, lookGuid, funStickerActionHintCallback))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$14.create(lookGuid, callback), MakeupCamInternal$$Lambda$15.create(lookGuid, callback));
        taskDisposables.add(disposable);
    }

    public final Cancelable downloadAndApplyLook(@NonNull String lookGuid, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[downloadAndApplyLook] Start checking. lookGuid=" + lookGuid);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        // A new download supersedes the one before it.
        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentTask = cancelable;
        LookHandler.trackCancelable(cancelable);

        final Disposable disposable =
                Single.fromCallable(MakeupCamInternal$$Lambda$13.create(this, currentApplyTaskSN, lookGuid, cacheStrategy, callback, cancelable))
                        .subscribeOn(downloadTaskExecutor)
                        .flatMap(MakeupCamInternal$$Lambda$146.create(this, currentApplyTaskSN, lookGuid, funStickerActionHintCallback))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$14.create(lookGuid, callback), MakeupCamInternal$$Lambda$15.create(lookGuid, callback));
        taskDisposables.add(disposable);
        return cancelable;
    }

    @NonNull
    private Single<ApplyEffectCtrl.Configuration> applyLook(int expectedApplyTaskSN, @NonNull YMKPrimitiveData.Look look) {
        checkApplyTaskSN(expectedApplyTaskSN);
        return FutureSingles.toSingle(
                Futures.transformAsync(decodeLook(applyEffectCtrl, liveSettingCtrl, look, lipstickStartTransparent, lipstickEndTransparent), MakeupCamInternal$$Lambda$148.create(camera), CallingThread.ANY),
                CallingThread.ANY);
    }

    /**
     * Downloads the look (a newer request drops this one before it starts), reporting the
     * download's progress to the callback. Runs on the download thread, one download at a time.
     */
    static YMKPrimitiveData.Look downloadAndApplyLookInternal(@NonNull MakeupCamInternal internal, int expectedApplyTaskSN, @NonNull String lookGuid, @NonNull DownloadCacheStrategy cacheStrategy,
                                                              @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull DownloadTaskCancelable cancelable) {
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, internal.imageSource, MakeupCamInternal$$Lambda$145.create(callback), cancelable).toFuture());
    }

    /** Applies the look, then hands the live fun sticker's action hints to the caller on the main thread. */
    static SingleSource<List<VtoApplier.FunStickerActionHint>> applyDownloadedLook(@NonNull MakeupCamInternal internal, int expectedApplyTaskSN, @NonNull String lookGuid,
                                                                                  @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback, @NonNull YMKPrimitiveData.Look look) {
        Log.d(TAG, "[applyLook] Start apply. lookGuid=" + lookGuid);
        return internal.applyLook(expectedApplyTaskSN, look)
                .observeOn(AndroidSchedulers.mainThread())
                .map(configuration -> internal.actionHints())
                .doOnSuccess(MakeupCamInternal$$Lambda$12.create(funStickerActionHintCallback));
    }

    static void notifyDownloaded(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback) {
        Log.d(TAG, "[applyLook] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    static void notifyDownloadError(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[applyLook] task canceled. lookGuid=" + lookGuid, t);
        } else {
            Log.d(TAG, "[applyLook] onFailure. lookGuid=" + lookGuid, t);
            callback.onFailure(t);
        }
    }

    public final void applySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull VtoApplier.ApplyCallback callback) {
        assertCallable();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.d(TAG, "[applySkus] vtoSettings=" + copiedVtoSettings);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Disposable disposable =
                mapVtoSettings(copiedVtoSettings)
                        .subscribeOn(Schedulers.io())
                        .flatMap(mapped -> applySkusInternal(currentApplyTaskSN, mapped, effectConfig))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    public final Cancelable downloadAndApplySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.ApplyCallback callback, @Nullable ProgressListener progressListener) {
        assertCallable();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.d(TAG, "[downloadAndApplySkus] vtoSettings=" + copiedVtoSettings);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentTask = cancelable;

        final Disposable disposable =
                mapVtoSettings(copiedVtoSettings)
                        .subscribeOn(Schedulers.io())
                        .flatMap(mapped -> Flowable.fromIterable(mapped)
                                .groupBy(vtoSetting -> SkuSetUtils.isValidSkuSetId(vtoSetting.skuSetGuid))
                                .flatMapSingle(group -> downloadVtoSettingGroup(currentApplyTaskSN, cacheStrategy, cancelable, progressListener, group))
                                .toList()
                                .flatMap(downloaded -> applySkusInternal(currentApplyTaskSN, mapped, effectConfig)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
        return cancelable;
    }

    /** SKUs are applied over what is on (clearAll false), as on the photo side. */
    @NonNull
    private Single<ApplyEffectCtrl.Configuration> applySkusInternal(int expectedApplyTaskSN, @NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig) {
        return applySkusTask(applyEffectCtrl, liveSettingCtrl, lipstickStartTransparent, lipstickEndTransparent, vtoSettings, effectConfig)
                .map(MakeupCamInternal$$Lambda$134.create(this, false))
                .flatMap(MakeupCamInternal$$Lambda$132.create(this, expectedApplyTaskSN));
    }

    /**
     * In mapping mode the settings name products and shades of the mapping table: each is turned
     * into its SKU and SKU item (a SKU set is kept), as on the photo side.
     */
    @NonNull
    private static Single<List<VtoSetting>> mapVtoSettings(@NonNull List<VtoSetting> vtoSettings) {
        if (!PerfectLib.configuration.isMappingMode) {
            return Single.just(vtoSettings);
        }
        return Flowable.fromIterable(vtoSettings)
                .concatMapSingle(setting -> SkuSetUtils.isValidSkuSetId(setting.skuSetGuid)
                        ? Single.just(setting)
                        : ProductMappingUtility.getIdRowObservable(setting.productGuid, setting.skuGuid).map(MakeupCamInternal$$Lambda$126.create(setting)))
                .map(setting -> (VtoSetting) setting)
                .toList();
    }

    static EffectId mapIdRow(@NonNull EffectId effectId, @NonNull ProductMappingDatabase.IdRow row) {
        return EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    static VtoSetting matchProductRow(@NonNull VtoSetting setting, @NonNull ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Settings with a SKU set are downloaded together as one set, the others one SKU at a time, on
     * the download thread, as on the photo side.
     */
    @NonNull
    private SingleSource<? extends List<?>> downloadVtoSettingGroup(int expectedApplyTaskSN, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull DownloadTaskCancelable cancelable,
                                                                    @Nullable ProgressListener progressListener, @NonNull GroupedFlowable<Boolean, VtoSetting> group) {
        if (group.getKey()) {
            final Single<Object> skuSets = group.map(vtoSetting -> vtoSetting.skuSetGuid)
                    .toList()
                    .observeOn(downloadTaskExecutor)
                    .map(MakeupCamInternal$$Lambda$122.create(this, expectedApplyTaskSN, cacheStrategy, cancelable));
            return skuSets.map(downloaded -> (List<?>) downloaded);
        }
        final Flowable<Object> skus = group.observeOn(downloadTaskExecutor)
                .map(MakeupCamInternal$$Lambda$123.create(this, expectedApplyTaskSN, cacheStrategy, cancelable, progressListener));
        return skus.toList();
    }

    /** Downloads the SKU sets, unless a newer request has come in; runs on the download thread. */
    static List<Sku> downloadForList(@NonNull MakeupCamInternal internal, int expectedApplyTaskSN, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull DownloadTaskCancelable cancelable,
                                     @NonNull List<String> skuSetGuids) {
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuSets(skuSetGuids, cacheStrategy, internal.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, false).toFuture());
    }

    /** Downloads the setting's SKU, unless a newer request has come in; runs on the download thread. */
    static Sku downloadForSetting(@NonNull MakeupCamInternal internal, int expectedApplyTaskSN, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull DownloadTaskCancelable cancelable,
                                  @Nullable ProgressListener progressListener, @NonNull VtoSetting vtoSetting) {
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuAsyncWithProgress(vtoSetting.productGuid, cacheStrategy, internal.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, progressListener).toFuture());
    }

    /**
     * Hands the data's configuration to the GL thread unless a newer request has come in, then
     * reports the applied effects to the logger.
     */
    static SingleSource<ApplyEffectCtrl.Configuration> configureAt(@NonNull MakeupCamInternal internal, int expectedApplyTaskSN, @NonNull ConfigureData data) {
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        return Single.wrap(applyConfiguration(internal, data.configuration))
                .flatMap(configuration -> Single.just(data)
                        .compose(loggingTransformer(internal.logger, internal.liveSettingCtrl))
                        .map(logged -> configuration));
    }

    public final void applyEffectIds(@NonNull List<EffectId> effectIds, @NonNull List<ReshapeEffectId> reshapeEffectIds, boolean clearAll, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[applyEffectIds] effectIds=" + effectIds);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Single<List<EffectId>> mapped = PerfectLib.configuration.isMappingMode
                ? Flowable.fromIterable(effectIds)
                        .concatMapSingle(effectId -> ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)
                                ? Single.just(effectId)
                                : ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                                        .map(MakeupCamInternal$$Lambda$118.create(effectId))
                                        .map(mappedId -> (EffectId) mappedId))
                        .toList()
                : Single.just(effectIds);
        final Disposable disposable =
                mapped.subscribeOn(Schedulers.io())
                        .flatMap(ids -> applyEffectIdsTask(applyEffectCtrl, liveSettingCtrl, clearAll, ids, reshapeEffectIds, lipstickStartTransparent, lipstickEndTransparent))
                        .map(MakeupCamInternal$$Lambda$134.create(this, clearAll))
                        .flatMap(MakeupCamInternal$$Lambda$132.create(this, currentApplyTaskSN))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(configuration -> actionHints())
                        .doOnSuccess(MakeupCamInternal$$Lambda$12.create(funStickerActionHintCallback))
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    public final void getEffectIds(@NonNull VtoApplier.EffectIdCallback effectIdCallback) {
        assertCallable();
        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");
        Log.d(TAG, "[getEffectIds] start");

        final Disposable disposable =
                buildEffectIdsTask(cameraModes(), liveSettingCtrl, liveMakeupCtrl, camera::runOnGLThread, PerfectLib.configuration.isMappingMode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$76.create(effectIdCallback), MakeupCamInternal$$Lambda$77.create(effectIdCallback));
        taskDisposables.add(disposable);
    }

    static void onEffectIdsResult(@NonNull VtoApplier.EffectIdCallback callback, @NonNull List ids) {
        Log.d(TAG, "[getEffectIds] success");
        callback.onSuccess(ids);
    }

    static void onEffectIdsError(@NonNull VtoApplier.EffectIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getEffectIds] failed", t);
        callback.onFailure(t);
    }

    public final void getProductIds(@NonNull VtoApplier.ProductIdCallback productIdCallback) {
        assertCallable();
        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");
        Log.d(TAG, "[getProductIds] start");

        final Pair pair = buildProductIdsTask(cameraModes(), liveSettingCtrl, PerfectLib.configuration.isMappingMode);
        final Runnable task = (Runnable) pair.first;
        final ListenableFuture<?> future = (ListenableFuture<?>) pair.second;
        final Disposable disposable =
                Single.defer(() -> {
                    camera.runOnGLThread(task);
                    return FutureSingles.toSingle(future, CallingThread.ANY);
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$84.create(productIdCallback), MakeupCamInternal$$Lambda$85.create(productIdCallback));
        taskDisposables.add(disposable);
    }

    static void onProductIdsResult(@NonNull VtoApplier.ProductIdCallback callback, @NonNull List ids) {
        Log.d(TAG, "[getProductIds] success");
        callback.onSuccess(ids);
    }

    static void onProductIdsError(@NonNull VtoApplier.ProductIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getProductIds] failed", t);
        callback.onFailure(t);
    }

    public final void getIntensities(@NonNull VtoApplier.IntensitiesCallback intensitiesCallback) {
        assertCallable();
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");
        Log.d(TAG, "[getIntensities] start");

        final ListenableFutureTask<Map<PerfectEffect, int[]>> future = buildIntensitiesFuture(liveMakeupCtrl, liveSettingCtrl);
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$99.create(intensitiesCallback), MakeupCamInternal$$Lambda$100.create(intensitiesCallback));
        taskDisposables.add(disposable);
    }

    static void onIntensitiesResult(@NonNull VtoApplier.IntensitiesCallback callback, @NonNull Map intensities) {
        Log.d(TAG, "[getIntensities] complete");
        callback.onSuccess(intensities);
    }

    static void notifyIntensitiesError(@NonNull VtoApplier.IntensitiesCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getIntensities] failed", t);
        callback.onFailure(t);
    }

    public final void setIntensities(@NonNull Map<PerfectEffect, int[]> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        assertCallable();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[setIntensities] start. intensities=" + intensities);

        final Disposable disposable =
                Single.fromCallable(MakeupCamInternal$$Lambda$89.create(this, intensities))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$92.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$97.create(this, intensities, callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    /**
     * The configurations that give the effects their new intensities, built on the GL thread from
     * the live colours; the calling (io) thread waits for them.
     */
    static ApplyEffectCtrl.ConfigurationWrapper prepareEffects(@NonNull MakeupCamInternal internal, @NonNull Map<PerfectEffect, int[]> intensities) {
        final ListenableFutureTask<List<ApplyEffectCtrl.ConfigurationBuilder>> future = ListenableFutureTask.create(
                () -> buildConfigurationsFromMap(internal.applyEffectCtrl, internal.liveSettingCtrl, intensities));
        internal.camera.runOnGLThread(future);
        return new ApplyEffectCtrl.ConfigurationWrapper(Lists.transform(FutureUtils.getUnchecked(future), MakeupCamInternal$$Lambda$106.getInstance()));
    }

    static ApplyEffectCtrl.Configuration buildConfiguration(@NonNull ApplyEffectCtrl.ConfigurationBuilder builder) {
        return builder.build();
    }

    /** The configure data of the configurations, for the modes the camera applies. */
    static ConfigureData applyItems(@NonNull MakeupCamInternal internal, boolean clearAll, @NonNull List<? extends ApplyEffectCtrl.Configuration> configurations) {
        return buildConfigureData(internal.cameraModes(), internal.applyEffectCtrl, configurations, clearAll);
    }

    static SingleSource<ApplyEffectCtrl.Configuration> applyConfigurationWrapper(@NonNull MakeupCamInternal internal, @NonNull ApplyEffectCtrl.ConfigurationWrapper wrapper) {
        return applyConfiguration(internal, wrapper);
    }

    /** Applies the configuration on the camera's GL thread; the single ends once it has run. */
    static SingleSource<ApplyEffectCtrl.Configuration> applyConfiguration(@NonNull MakeupCamInternal internal, @NonNull ApplyEffectCtrl.Configuration configuration) {
        return FutureSingles.toSingle(internal.camera.applyConfiguration(configuration), CallingThread.ANY);
    }

    static void onEffectsApplied(@NonNull MakeupCamInternal internal, @NonNull Map intensities, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[setIntensities] complete. effects=" + intensities.keySet());
        callback.onSuccess(null);
    }

    static void onApplySuccess(@NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[apply] success");
        callback.onSuccess(null);
    }

    static void onApplyError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[apply] task canceled.", t);
        } else {
            Log.d(TAG, "[apply] failed", t);
            callback.onFailure(t);
        }
    }

    public final void getReshapeEffectIds(@NonNull VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        assertCallable();
        Objects.requireNonNull(reshapeEffectIdCallback, "reshapeEffectIdCallback can't be null");
        Log.d(TAG, "[getReshapeEffectIds] start");

        final ListenableFutureTask<List<ReshapeEffectId>> future = getReshapeEffectIdsFuture(liveSettingCtrl);
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$80.create(reshapeEffectIdCallback), MakeupCamInternal$$Lambda$81.create(reshapeEffectIdCallback));
        taskDisposables.add(disposable);
    }

    static void onReshapeEffectIdsResult(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull List ids) {
        Log.d(TAG, "[getReshapeEffectIds] complete");
        callback.onSuccess(ids);
    }

    static void onReshapeEffectIdsError(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getReshapeEffectIds] failed", t);
        callback.onFailure(t);
    }

    public final void getReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        assertCallable();
        Objects.requireNonNull(reshapeIntensitiesCallback, "reshapeIntensitiesCallback can't be null");
        Log.d(TAG, "[getReshapeIntensities] start");

        final ListenableFutureTask<Map<ReshapeEffect, Integer>> future = ListenableFutureTask.create(MakeupCamInternal$$Lambda$82.create(liveSettingCtrl));
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$104.create(reshapeIntensitiesCallback), MakeupCamInternal$$Lambda$105.create(reshapeIntensitiesCallback));
        taskDisposables.add(disposable);
    }

    /** The reshape effects whose mode is on, each with its live intensity made valid. Run on the GL thread. */
    static Map<ReshapeEffect, Integer> collectLiveSettings(@NonNull LiveSettingCtrl liveSettingCtrl) {
        final ImmutableMap.Builder<ReshapeEffect, Integer> results = ImmutableMap.builder();
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            if (liveSettingCtrl.isEnabled(effect.beautyMode)) {
                results.put(effect, effect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(effect.beautyMode)));
            }
        }
        return results.build();
    }

    static void notifyReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback callback, @NonNull Map intensities) {
        Log.d(TAG, "[getReshapeIntensities] complete");
        callback.onSuccess(intensities);
    }

    static void notifyReshapeIntensitiesError(@NonNull VtoApplier.ReshapeIntensitiesCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getReshapeIntensities] failed", t);
        callback.onFailure(t);
    }

    public final void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        assertCallable();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[setReshapeIntensities] start");

        final Disposable disposable =
                Single.fromCallable(MakeupCamInternal$$Lambda$95.create(this, intensities))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$96.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    static ApplyEffectCtrl.Configuration applyEffects(@NonNull MakeupCamInternal internal, @NonNull Map<ReshapeEffect, Integer> intensities) {
        return buildReshapeConfiguration(internal.applyEffectCtrl, intensities);
    }

    /**
     * Turns off the effect's mode when it is on. Clearing reports no fun-sticker hint.
     */
    public final void clearEffects(@NonNull PerfectEffect perfectEffect, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        Objects.requireNonNull(perfectEffect, "perfectEffect can't be null");
        clearEffects(Collections.singletonList(perfectEffect), callback, funStickerActionHintCallback);
    }

    /** The list form, which the video source uses to clear all but the skin smoothing. */
    public final void clearEffects(@NonNull List<PerfectEffect> effects, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(effects, "perfectEffects can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[clearEffects] perfectEffects=" + effects);

        final ListenableFutureTask<ApplyEffectCtrl.Configuration> future = ListenableFutureTask.create(
                () -> buildDisableConfiguration(applyEffectCtrl, liveSettingCtrl, effects));
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$96.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    /** One invalid configuration for every mode the camera applies, sent in a single wrapper. */
    public final void clearAllEffects(@NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(callback, "callback can't be null");
        Log.d(TAG, "[clearAllEffects] start");

        final Disposable disposable =
                Single.fromCallable(MakeupCamInternal$$Lambda$102.create(this))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$92.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    /** One invalid configuration for every mode the camera applies. */
    static ApplyEffectCtrl.ConfigurationWrapper callCameraTask(@NonNull MakeupCamInternal internal) {
        // As on the photo side, effects applied after a clear are reported again.
        internal.logger.reset();
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (BeautyMode mode : internal.cameraModes()) {
            configurations.add(internal.applyEffectCtrl.buildInvalidConfiguration(mode));
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /** Waits for a task that another thread (the GL thread) runs, and returns its result. */
    static Object awaitConcurrentTask(@NonNull ListenableFutureTask concurrentTask) {
        return FutureUtils.getUnchecked(concurrentTask);
    }

    /** Returns the result of a future that has been queued elsewhere, waiting if needed. */
    static Object resolveFuture(@NonNull ListenableFutureTask future) {
        return FutureUtils.getUnchecked(future);
    }

    /** Runs a task that nobody has started yet on the calling thread, then returns its result. */
    static Object resolvePendingFuture(@NonNull ListenableFutureTask future) {
        if (!future.isDone()) {
            future.run();
        }
        return FutureUtils.getUnchecked(future);
    }

    /** Waits for the future, then runs the follow-up; the future's result is passed on. */
    static Object runAfterFuture(MakeupCamInternal makeupCamInternal, @NonNull Runnable runnable, @NonNull ListenableFuture future) {
        final Object result = FutureUtils.getUnchecked(future);
        runnable.run();
        return result;
    }

    static boolean isBeautyModeEnabled(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull BeautyMode beautyMode) {
        return applyEffectCtrl.isModeEnabled(beautyMode);
    }

    static String toProduct(@NonNull VtoSetting vtoSetting) {
        return vtoSetting.productGuid;
    }

    static boolean isValidPair(@NonNull Pair pair) {
        return pair.first != null && pair.second != null;
    }

    /**
     * The reshape effects whose mode is on, each with its live intensity made valid (an invalid
     * one reads 0). Queued on the GL thread, where the live settings are written.
     */
    static ListenableFutureTask<List<ReshapeEffectId>> getReshapeEffectIdsFuture(@NonNull LiveSettingCtrl liveSettingCtrl) {
        return ListenableFutureTask.create(() -> {
            final ImmutableList.Builder<ReshapeEffectId> ids = ImmutableList.builder();
            for (ReshapeEffect effect : ReshapeEffect.values()) {
                if (liveSettingCtrl.isEnabled(effect.beautyMode)) {
                    ids.add(new ReshapeEffectId(effect, effect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(effect.beautyMode))));
                }
            }
            return ids.build();
        });
    }

    /** One configuration that sets each reshape effect's intensity (made valid) and turns its mode on. */
    static ApplyEffectCtrl.Configuration buildReshapeConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull Map<ReshapeEffect, Integer> intensities) {
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (Map.Entry<ReshapeEffect, Integer> entry : intensities.entrySet()) {
            final ReshapeEffect effect = entry.getKey();
            final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(effect.beautyMode, false);
            builder.getSetting(0).intensity = effect.getValidIntensity(entry.getValue());
            configurations.add(builder.build());
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /** One configuration that turns off the modes of the effects that are on. */
    static ApplyEffectCtrl.Configuration buildDisableConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull List<PerfectEffect> effects) {
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (PerfectEffect effect : effects) {
            if (liveSettingCtrl.isEnabled(effect.beautyMode, effect.itemSubType)) {
                configurations.add(applyEffectCtrl.buildInvalidConfiguration(effect.beautyMode));
            }
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    /**
     * The intensities of the effects that are on: one per colour of the effect, the skin
     * smoothing's from the live makeup and a reshape mode's its own. Queued on the GL thread.
     */
    static ListenableFutureTask<Map<PerfectEffect, int[]>> buildIntensitiesFuture(@NonNull LiveMakeupCtrlInterface liveMakeupCtrl, @NonNull LiveSettingCtrl liveSettingCtrl) {
        return ListenableFutureTask.create(MakeupCamInternal$$Lambda$101.create(liveSettingCtrl, liveMakeupCtrl));
    }

    static Map<PerfectEffect, int[]> readLiveSettings(@NonNull LiveSettingCtrl liveSettingCtrl, @NonNull LiveMakeupCtrlInterface liveMakeupCtrl) {
        final Map<PerfectEffect, int[]> intensities = new EnumMap<>(PerfectEffect.class);
        for (PerfectEffect effect : PerfectEffect.values()) {
            if (!liveSettingCtrl.isEnabled(effect.beautyMode, effect.itemSubType)) {
                continue;
            }
            if (effect.beautyMode == BeautyMode.SKIN_SMOOTHER) {
                intensities.put(effect, new int[]{liveMakeupCtrl.getSkinSmoothIntensity()});
                continue;
            }
            final List<YMKPrimitiveData.MakeupColor> colors = liveSettingCtrl.getMakeupColors(effect.beautyMode);
            final int[] values = new int[colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = colors.get(i).getIntensity();
            }
            intensities.put(effect, values);
        }
        return intensities;
    }

    /**
     * Builders that keep each effect's colours and give them the new intensities, one per colour
     * in order (colours beyond the given intensities keep theirs); the skin smoothing takes the
     * first. Run on the GL thread, where the live colours are read.
     */
    static List<ApplyEffectCtrl.ConfigurationBuilder> buildConfigurationsFromMap(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull Map<PerfectEffect, int[]> intensities) {
        final List<ApplyEffectCtrl.ConfigurationBuilder> builders = new ArrayList<>();
        for (Map.Entry<PerfectEffect, int[]> entry : intensities.entrySet()) {
            final BeautyMode mode = entry.getKey().beautyMode;
            final int[] values = entry.getValue();
            final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(mode, false);
            final ApplyEffectCtrl.Setting setting = builder.getSetting(0);
            if (values.length > 0) {
                setting.intensity = values[0];
            }
            setting.sizeIntensity = liveSettingCtrl.getSizeIntensity();
            final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
            int i = 0;
            for (YMKPrimitiveData.MakeupColor color : liveSettingCtrl.getMakeupColors(mode)) {
                final YMKPrimitiveData.MakeupColor copy = new YMKPrimitiveData.MakeupColor(color);
                if (i < values.length) {
                    copy.setIntensity(values[i]);
                }
                colors.add(copy);
                i++;
            }
            setting.colors = colors;
            builders.add(builder);
        }
        return builders;
    }

    /**
     * One effect's configuration: the mode's setting, and the ids it was made from (product, SKU,
     * SKU set, pattern and palette) written beside it into the live settings, where
     * buildEffectIdsTask and buildProductIdsTask read them back. Carries what the apply logger
     * reports of it.
     */
    static final class EffectConfiguration implements ApplyEffectCtrl.Configuration {
        @NonNull
        final ApplyEffectCtrl.Configuration setting;
        @NonNull
        final LiveSettingCtrl liveSettingCtrl;
        @NonNull
        final ConfigureData.EventData eventData;

        EffectConfiguration(@NonNull ApplyEffectCtrl.Configuration setting, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData.EventData eventData) {
            this.setting = setting;
            this.liveSettingCtrl = liveSettingCtrl;
            this.eventData = eventData;
        }

        @Override
        public void configure() {
            setting.configure();
            final BeautyMode mode = eventData.beautyMode;
            liveSettingCtrl.putSkuGuid(mode, eventData.productGuid);
            liveSettingCtrl.putSkuItemGuid(mode, eventData.skuGuid);
            liveSettingCtrl.putSkuSetId(mode, eventData.skuSetGuid);
            liveSettingCtrl.putPatternGuid(mode, eventData.patternGuid);
            liveSettingCtrl.putPaletteGuid(mode, eventData.paletteGuid);
        }
    }

    /**
     * The configuration of one mode with these colours: the colours take the intensities (one per
     * colour, the mode's default where none is given), the setting's intensity is the first
     * colour's (or the first intensity's when there are no colours).
     */
    @NonNull
    private static EffectConfiguration buildEffectConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData.EventData eventData,
                                                                @NonNull List<YMKPrimitiveData.MakeupColor> colors, @NonNull List<Integer> intensities) {
        final BeautyMode mode = eventData.beautyMode;
        final int defaultIntensity = LiveSettingCtrl.getDefaultIntensity(mode);
        final List<YMKPrimitiveData.MakeupColor> copies = new ArrayList<>();
        for (YMKPrimitiveData.MakeupColor color : colors) {
            copies.add(new YMKPrimitiveData.MakeupColor(color));
        }
        TemplateWorkarounds.updateColors(copies, intensities, defaultIntensity);

        final ApplyEffectCtrl.ConfigurationBuilder builder = applyEffectCtrl.builder(mode, false);
        final ApplyEffectCtrl.Setting setting = builder.getSetting(0);
        if (!copies.isEmpty()) {
            setting.intensity = copies.get(0).getIntensity();
        } else {
            setting.intensity = !intensities.isEmpty() && intensities.get(0) >= 0 ? intensities.get(0) : defaultIntensity;
        }
        setting.colors = copies;
        return new EffectConfiguration(builder.build(), liveSettingCtrl, eventData);
    }

    /** The configuration of a SKU's colours, as ApplyEffectUtility resolves them for the setting. */
    @NonNull
    private static EffectConfiguration buildSkuConfiguration(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull VtoSetting vtoSetting, @NonNull Sku sku,
                                                             @NonNull List<Integer> intensities) {
        final ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.generateApplySkuInfo(vtoSetting, sku);
        final ConfigureData.EventData eventData = new ConfigureData.EventData(info.getBeautyMode(), info.getSkuGuid(), info.getSkuItemGuid(), info.getSkuSetGuid(), info.getPatternGuid(), info.getPaletteGuid());
        return buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, info.getColors(), intensities);
    }

    /**
     * The configuration of the look: its effects (the EffectInfo rows stored under the look), each
     * with its palette's colours (only the one its colour index names, when it names one) and the
     * intensities the pattern stores for the palette; effects of one mode are joined into one
     * setting. Every other mode the effect control applies is turned off, and the look's id is
     * written to the live settings. The two transition numbers are the camera lipstick's; this
     * renderer's live settings hold no transition, so they only go to the log.
     */
    static ListenableFuture<ApplyEffectCtrl.Configuration> decodeLook(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull YMKPrimitiveData.Look look,
                                                                      int lipstickStartTransparent, int lipstickEndTransparent) {
        Log.d(TAG, "[decodeLook] look=" + look.getGuid() + ", lipstickTransition=" + lipstickStartTransparent + "/" + lipstickEndTransparent);
        try {
            final Map<BeautyMode, List<YMKPrimitiveData.Effect>> effectsByMode = new EnumMap<>(BeautyMode.class);
            for (String effectGuid : LookChildDao.getChildGuids(YMKDatabase.getReadableDatabase(), look.getGuid())) {
                final YMKPrimitiveData.Effect effect = TemplateUtils.getEffect(effectGuid);
                if (!applyEffectCtrl.isModeEnabled(effect.getEffectType())) {
                    Log.d(TAG, "[decodeLook] mode not applied here. effect=" + effectGuid + ", mode=" + effect.getEffectType());
                    continue;
                }
                List<YMKPrimitiveData.Effect> effects = effectsByMode.get(effect.getEffectType());
                if (effects == null) {
                    effects = new ArrayList<>();
                    effectsByMode.put(effect.getEffectType(), effects);
                }
                effects.add(effect);
            }

            final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
            for (BeautyMode mode : BeautyMode.values()) {
                if (applyEffectCtrl.isModeEnabled(mode) && !effectsByMode.containsKey(mode)) {
                    configurations.add(applyEffectCtrl.buildInvalidConfiguration(mode));
                }
            }
            for (Map.Entry<BeautyMode, List<YMKPrimitiveData.Effect>> entry : effectsByMode.entrySet()) {
                final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
                final List<Integer> intensities = new ArrayList<>();
                for (YMKPrimitiveData.Effect effect : entry.getValue()) {
                    final List<YMKPrimitiveData.MakeupColor> paletteColors = Strings.isNullOrEmpty(effect.getPaletteGUID())
                            ? Collections.<YMKPrimitiveData.MakeupColor>emptyList()
                            : PaletteColorUtils.getColors(TemplateUtils.getPalette(effect.getPaletteGUID()));
                    final List<Integer> patternIntensities = TemplateUtils.getIntensities(effect.getPatternGUID(), effect.getPaletteGUID());
                    final int index = effect.getPaletteColorIndex();
                    if (index >= 0 && index < paletteColors.size()) {
                        colors.add(paletteColors.get(index));
                        intensities.add(index < patternIntensities.size() ? patternIntensities.get(index) : -1);
                    } else {
                        for (int i = 0; i < paletteColors.size(); i++) {
                            colors.add(paletteColors.get(i));
                            intensities.add(i < patternIntensities.size() ? patternIntensities.get(i) : -1);
                        }
                    }
                }
                final YMKPrimitiveData.Effect first = entry.getValue().get(0);
                final ConfigureData.EventData eventData = new ConfigureData.EventData(entry.getKey(), "", "", "", Strings.nullToEmpty(first.getPatternGUID()), Strings.nullToEmpty(first.getPaletteGUID()));
                configurations.add(buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, colors, intensities));
            }
            final String lookGuid = look.getGuid();
            configurations.add(() -> liveSettingCtrl.setLookID(lookGuid));
            return Futures.immediateFuture(new ApplyEffectCtrl.ConfigurationWrapper(configurations));
        } catch (Throwable t) {
            return Futures.immediateFailedFuture(t);
        }
    }

    /**
     * The configurations of the SKUs: each setting's SKU (or SKU set) resolved to its colours by
     * ApplyEffectUtility. Settings of modes that the effect control does not apply are left out.
     * Runs where it is subscribed (a worker thread: the SKUs are read from the database). The
     * effect config's hair dye options and the lipstick transition have no counterpart in this
     * renderer's live settings.
     */
    @NonNull
    static Single<List<ApplyEffectCtrl.Configuration>> applySkusTask(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, int lipstickStartTransparent, int lipstickEndTransparent,
                                                                     @NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig) {
        Log.d(TAG, "[applySkusTask] vtoSettings=" + vtoSettings + ", effectConfig=" + effectConfig);
        return Observable.fromIterable(vtoSettings)
                .concatMapSingle(vtoSetting -> skuConfiguration(vtoSetting, applyEffectCtrl, liveSettingCtrl, lipstickStartTransparent, lipstickEndTransparent))
                .filter(configuration -> isModeApplied(applyEffectCtrl, configuration))
                .cast(ApplyEffectCtrl.Configuration.class)
                .toList();
    }

    /** Reads the setting's SKU (or SKU set) and builds its configuration. */
    @NonNull
    private static Single<EffectConfiguration> skuConfiguration(@NonNull VtoSetting vtoSetting, @NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl,
                                                                int lipstickStartTransparent, int lipstickEndTransparent) {
        final Single<Object> configuration = Single.fromCallable(() -> ApplyEffectUtility.getSkuForSetting(vtoSetting))
                .map(MakeupCamInternal$$Lambda$135.create(vtoSetting, applyEffectCtrl, liveSettingCtrl, lipstickStartTransparent, lipstickEndTransparent));
        return configuration.cast(EffectConfiguration.class);
    }

    /** The configuration of the setting's SKU; see applySkusTask for the transition. */
    static EffectConfiguration buildSkuConfig(@NonNull VtoSetting vtoSetting, @NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl,
                                              int lipstickStartTransparent, int lipstickEndTransparent, @NonNull Sku sku) {
        return buildSkuConfiguration(applyEffectCtrl, liveSettingCtrl, vtoSetting, sku, Collections.<Integer>emptyList());
    }

    private static boolean isModeApplied(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull EffectConfiguration configuration) {
        return isModeApplied(applyEffectCtrl, configuration.eventData.beautyMode);
    }

    /**
     * The configurations of the effect ids and the reshape ids. An effect id with a product or a
     * SKU set is resolved like a SKU, with its own intensities; one without (the skin smoothing, a
     * colour given directly) takes its colours and intensities as they are. Ids of modes the
     * effect control does not apply are left out. With isBeforePost the ids are the whole state to
     * restore (the caller then clears the other modes), which only the log tells apart here.
     */
    @NonNull
    static Single<List<ApplyEffectCtrl.Configuration>> applyEffectIdsTask(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, boolean isBeforePost,
                                                                          @NonNull Iterable<EffectId> effectIds, @NonNull Iterable<ReshapeEffectId> reshapeEffectIds,
                                                                          int lipstickStartTransparent, int lipstickEndTransparent) {
        Log.d(TAG, "[applyEffectIdsTask] isBeforePost=" + isBeforePost + ", effectIds=" + effectIds + ", reshapeEffectIds=" + reshapeEffectIds);
        return Observable.fromIterable(effectIds)
                .filter(effectId -> isModeApplied(applyEffectCtrl, effectId.type.beautyMode))
                .map(MakeupCamInternal$$Lambda$117.create(applyEffectCtrl, liveSettingCtrl, lipstickStartTransparent, lipstickEndTransparent))
                .concatWith(Observable.fromIterable(reshapeEffectIds)
                        .filter(reshapeEffectId -> isModeApplied(applyEffectCtrl, reshapeEffectId.effectType.beautyMode))
                        .map(MakeupCamInternal$$Lambda$73.create(applyEffectCtrl)))
                .cast(ApplyEffectCtrl.Configuration.class)
                .toList();
    }

    private static boolean isModeApplied(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull BeautyMode beautyMode) {
        if (applyEffectCtrl.isModeEnabled(beautyMode)) {
            return true;
        }
        Log.d(TAG, "[apply] mode not applied here. beautyMode=" + beautyMode);
        return false;
    }

    /**
     * The configuration of one effect id: resolved like a SKU, with its own intensities, when it
     * names a product or a SKU set; else (the skin smoothing, a colour given directly) its colours
     * and intensities as they are. See applySkusTask for the transition.
     */
    static ApplyEffectCtrl.Configuration mapEffectId(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull LiveSettingCtrl liveSettingCtrl, int lipstickStartTransparent, int lipstickEndTransparent,
                                                     @NonNull EffectId effectId) {
        final BeautyMode mode = effectId.type.beautyMode;
        final boolean hasSku = mode != BeautyMode.SKIN_SMOOTHER
                && (!EffectId.INVALID_ID.equalsIgnoreCase(effectId.productGuid) || SkuSetUtils.isValidSkuSetId(effectId.skuSetGuid));
        if (hasSku) {
            final VtoSetting vtoSetting = toVtoSetting(effectId);
            return buildSkuConfiguration(applyEffectCtrl, liveSettingCtrl, vtoSetting, ApplyEffectUtility.getSkuForSetting(vtoSetting), effectId.intensities);
        }
        final ConfigureData.EventData eventData = new ConfigureData.EventData(mode, "", "", "", "", "");
        return buildEffectConfiguration(applyEffectCtrl, liveSettingCtrl, eventData, effectId.colors, effectId.intensities);
    }

    static ApplyEffectCtrl.Configuration applyReshapeEffect(@NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull ReshapeEffectId reshapeEffectId) {
        return buildReshapeConfiguration(applyEffectCtrl, Collections.singletonMap(reshapeEffectId.effectType, reshapeEffectId.intensity));
    }

    @NonNull
    private static VtoSetting toVtoSetting(@NonNull EffectId effectId) {
        return VtoSetting.builder()
                .setSkuSetGuid(EffectId.emptyIfInvalid(effectId.skuSetGuid))
                .setProductGuid(EffectId.emptyIfInvalid(effectId.productGuid))
                .setSkuGuid(EffectId.emptyIfInvalid(effectId.skuGuid))
                .setPaletteGuid(EffectId.emptyIfInvalid(effectId.getPaletteGuid()))
                .setPatternGuid(EffectId.emptyIfInvalid(effectId.getPatternGuid()))
                .setWearingStyleGuid(EffectId.emptyIfInvalid(effectId.wearingStyleGuid))
                .setParameter(effectId.parameter)
                .build();
    }

    /**
     * The effects that are on among the modes, as the live settings hold them: each with the ids
     * it was applied with and its colours' intensities (the skin smoothing's from the live
     * makeup; without it, as for product ids, the skin smoothing has none). A mode with several effect types is reported once, but for the face contour, whose
     * live payload tells the highlight from the contour.
     */
    @NonNull
    private static List<EffectId> readEffectIds(@NonNull Iterable<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, @Nullable LiveMakeupCtrlInterface liveMakeupCtrl) {
        final List<EffectId> effectIds = new ArrayList<>();
        for (BeautyMode mode : modes) {
            for (PerfectEffect effect : PerfectEffect.values()) {
                if (effect.beautyMode != mode || !liveSettingCtrl.isEnabled(mode, effect.itemSubType)) {
                    continue;
                }
                final List<Integer> intensities = new ArrayList<>();
                final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
                if (mode == BeautyMode.SKIN_SMOOTHER) {
                    if (liveMakeupCtrl != null) {
                        intensities.add(liveMakeupCtrl.getSkinSmoothIntensity());
                    }
                } else {
                    for (YMKPrimitiveData.MakeupColor color : liveSettingCtrl.getMakeupColors(mode)) {
                        colors.add(new YMKPrimitiveData.MakeupColor(color));
                        intensities.add(color.getIntensity());
                    }
                }
                effectIds.add(EffectId.builder(effect)
                        .setProductGuid(liveSettingCtrl.getSkuGuid(mode))
                        .setSkuGuid(liveSettingCtrl.getSkuItemGuid(mode))
                        .setSkuSetGuid(liveSettingCtrl.getSkuSetId(mode))
                        .setIntensities(intensities)
                        .setColors(colors)
                        .build());
                if (mode != BeautyMode.FACE_CONTOUR) {
                    break;
                }
            }
        }
        return effectIds;
    }

    /** The effect ids of the modes that are on (the skin smoothing's intensity from the live makeup). */
    static List<EffectId> readLiveSettingsFor(@NonNull Set<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull LiveMakeupCtrlInterface liveMakeupCtrl) {
        return readEffectIds(modes, liveSettingCtrl, liveMakeupCtrl);
    }

    /** The effect ids of the modes that are on, for their product ids (no skin smoothing intensity). */
    static List<EffectId> updateSettingsFor(@NonNull Set<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl) {
        return readEffectIds(modes, liveSettingCtrl, null);
    }

    /**
     * Reads the effect ids on the GL thread (through glThread) and hands them on; in mapping mode
     * their product and SKU guids are turned into the mapped product ids (on a worker thread).
     */
    @NonNull
    static Single<List<EffectId>> buildEffectIdsTask(@NonNull List<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull LiveMakeupCtrlInterface liveMakeupCtrl,
                                                    @NonNull Executor glThread, boolean isMappingMode) {
        return Single.defer(() -> {
            final ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(MakeupCamInternal$$Lambda$107.create(ImmutableSet.copyOf(modes), liveSettingCtrl, liveMakeupCtrl));
            glThread.execute(task);
            final Single<List<EffectId>> effectIds = FutureSingles.toSingle(task, CallingThread.ANY);
            return isMappingMode
                    ? effectIds.observeOn(Schedulers.io()).map(ProductMappingUtility::mapEffectIdsToProducts)
                    : effectIds;
        });
    }

    /**
     * The product ids of the effects that are on: first the task to run on the GL thread (it
     * reads the effect ids), then the future of their product ids, which follows it. In mapping
     * mode the ids are mapped first.
     */
    @NonNull
    static Pair<Runnable, ListenableFuture<List<ProductId>>> buildProductIdsTask(@NonNull List<BeautyMode> modes, @NonNull LiveSettingCtrl liveSettingCtrl, boolean isMappingMode) {
        final ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(MakeupCamInternal$$Lambda$86.create(ImmutableSet.copyOf(modes), liveSettingCtrl));
        final ListenableFuture<List<ProductId>> productIds = Futures.transform(task, effectIds -> {
            final List<EffectId> mapped = isMappingMode ? ProductMappingUtility.mapEffectIdsToProducts(effectIds) : effectIds;
            final ImmutableList.Builder<ProductId> results = ImmutableList.builder();
            for (EffectId effectId : mapped) {
                results.addAll(ApplyEffectUtility.getProductIds(effectId));
            }
            return results.build();
        }, PRODUCT_ID_EXECUTOR);
        return Pair.create(task, productIds);
    }

    /** Product ids are looked up in the database, off the GL thread. */
    private static final Executor PRODUCT_ID_EXECUTOR = Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#productIds"));


    /**
     * What one apply hands to the GL thread: the configurations built for the effects, in one
     * wrapper. With clearAll every mode of the target is turned off first, so only the given
     * effects stay on. Holds what the apply logger reports: one event per effect.
     */
    static final class ConfigureData {
        @NonNull
        final ApplyEffectCtrl.Configuration configuration;
        @NonNull
        final List<EventData> events;

        ConfigureData(@NonNull ApplyEffectCtrl.Configuration configuration, @NonNull List<EventData> events) {
            this.configuration = configuration;
            this.events = events;
        }

        /** One applied effect: its mode and the ids it was applied with. */
        static final class EventData {
            @NonNull
            final BeautyMode beautyMode;
            @NonNull
            final String productGuid;
            @NonNull
            final String skuGuid;
            @NonNull
            final String skuSetGuid;
            @NonNull
            final String patternGuid;
            @NonNull
            final String paletteGuid;

            EventData(@NonNull BeautyMode beautyMode, String productGuid, String skuGuid, String skuSetGuid, String patternGuid, String paletteGuid) {
                this.beautyMode = beautyMode;
                this.productGuid = Strings.nullToEmpty(productGuid);
                this.skuGuid = Strings.nullToEmpty(skuGuid);
                this.skuSetGuid = Strings.nullToEmpty(skuSetGuid);
                this.patternGuid = Strings.nullToEmpty(patternGuid);
                this.paletteGuid = Strings.nullToEmpty(paletteGuid);
            }

            @Override
            public String toString() {
                return MoreObjects.toStringHelper("EventData").add("beautyMode", beautyMode).add("productGuid", productGuid).add("skuGuid", skuGuid)
                        .add("skuSetGuid", skuSetGuid).add("patternGuid", patternGuid).add("paletteGuid", paletteGuid).toString();
            }
        }
    }

    @NonNull
    static ConfigureData buildConfigureData(@NonNull List<BeautyMode> modes, @NonNull ApplyEffectCtrl applyEffectCtrl, @NonNull List<? extends ApplyEffectCtrl.Configuration> configurations, boolean clearAll) {
        final List<ApplyEffectCtrl.Configuration> all = new ArrayList<>();
        if (clearAll) {
            for (BeautyMode mode : modes) {
                all.add(applyEffectCtrl.buildInvalidConfiguration(mode));
            }
        }
        all.addAll(configurations);
        final List<ConfigureData.EventData> events = new ArrayList<>();
        for (ApplyEffectCtrl.Configuration configuration : configurations) {
            if (configuration instanceof EffectConfiguration) {
                events.add(((EffectConfiguration) configuration).eventData);
            }
        }
        return new ConfigureData(new ApplyEffectCtrl.ConfigurationWrapper(all), events);
    }

    /**
     * Reports applied effects to the SDK's log, each effect (mode and ids) once until reset, and
     * the looks and reshapes applied.
     */
    static final class Logger {
        private final Set<String> loggedEvents = Collections.synchronizedSet(new HashSet<String>());

        /** Forgets what was reported, so the next apply reports its effects again. */
        void reset() {
            loggedEvents.clear();
        }

        boolean markLogged(@NonNull ConfigureData.EventData eventData) {
            return loggedEvents.add(toEventKey(eventData));
        }

        void logLookApplied(@NonNull String lookGuid) {
            Log.i(TAG, "[Logger] look applied. lookGuid=" + lookGuid);
        }

        void logReshapeEvent(@NonNull ReshapeEffect reshapeEffect, @NonNull ClflurryEvents.EntryPoint entryPoint) {
            Log.i(TAG, "[Logger] reshape applied. reshapeEffect=" + reshapeEffect + ", entryPoint=" + entryPoint);
        }
    }

    /** Reports the effects of each configure data that passes, then passes it on. */
    @NonNull
    static SingleTransformer<ConfigureData, ConfigureData> loggingTransformer(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl) {
        return LogEventSingleTransformer.create(logger, liveSettingCtrl);
    }

    static Single logEvent(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull Single single) {
        return single.map(MakeupCamInternal$$Lambda$127.create(logger, liveSettingCtrl));
    }

    /** The effects of the data that the logger has not reported yet go to the log, with the live look. */
    static ConfigureData logConfigureData(@NonNull Logger logger, @NonNull LiveSettingCtrl liveSettingCtrl, @NonNull ConfigureData data) {
        final String lookId = liveSettingCtrl.getLookID();
        Log.i(TAG, "[Logger] lookId=" + lookId);
        Observable.fromIterable(data.events)
                .filter(logger::markLogged)
                .blockingForEach(MakeupCamInternal$$Lambda$128.instance());
        return data;
    }

    static void logEvent(@NonNull ConfigureData.EventData eventData) {
        Log.i(TAG, "[Logger] effect applied. " + eventData);
    }

    static String toEventKey(@NonNull ConfigureData.EventData eventData) {
        return eventData.beautyMode + "/" + eventData.productGuid + "/" + eventData.skuGuid + "/" + eventData.skuSetGuid + "/" + eventData.patternGuid + "/" + eventData.paletteGuid;
    }
}
