package com.renvivel.perfectlib;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.FutureUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrlInterface;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Camera-side counterpart of PhotoMakeupInternal: what VtoApplier.MakeupCamApplier forwards to.
 * Each call queues its work on the camera's GL thread, where the live settings are read and
 * written, and reports to its callback on the main thread; the camera has no output bitmap, so a
 * successful apply reports null. Also holds the static helpers that its lambda classes, the shared
 * function classes and PhotoMakeupInternal call. The shared tasks that turn looks, SKUs and effect
 * ids into configurations and back (decodeLook, applySkusTask, applyEffectIdsTask,
 * buildEffectIdsTask, buildProductIdsTask) are not written yet.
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
    private final Scheduler downloadTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#downloadTaskExecutor")));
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

    /** Hands the live fun sticker's action hints (blink, mouth open) to the caller's callback. */
    private void notifyActionHints(@NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        final FunStickerTemplate template = liveMakeupCtrl.getFunStickerTemplate();
        if (template == null) {
            return;
        }
        funStickerActionHintCallback.onTrigger(FluentIterable.from(template.getActionHints())
                .transform(VtoApplier.FunStickerActionHint::fromActionHint)
                .filter(Optional::isPresent)
                .transform(Optional::get)
                .toList());
    }

    public final void setLipstickTransition(int startTransparent, int endTransparent) {
        Log.g(3, TAG, "[setLipstickTransition] startTransparent=" + startTransparent + ", endTransparent=" + endTransparent);
        lipstickStartTransparent = startTransparent;
        lipstickEndTransparent = endTransparent;
    }

    public final void applyLookGuid(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.g(3, TAG, "[applyLookGuid] Start apply. lookGuid=" + lookGuid);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Disposable disposable =
                Single.fromCallable(() -> PhotoMakeupInternal.findValidLook(lookGuid))
                        .subscribeOn(Schedulers.io())
                        .flatMap(look -> applyLook(currentApplyTaskSN, look))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(configuration -> {
                            Log.g(3, TAG, "[applyLookGuid] Look applied. lookGuid=" + lookGuid);
                            notifyActionHints(funStickerActionHintCallback);
                            callback.onSuccess(null);
                        }, t -> onLookError(lookGuid, callback, t));
        taskDisposables.add(disposable);
    }

    public final Cancelable downloadAndApplyLook(@NonNull String lookGuid, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.g(3, TAG, "[downloadAndApplyLook] Start checking. lookGuid=" + lookGuid);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        // A new download supersedes the one before it.
        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentTask = cancelable;
        LookHandler.trackCancelable(cancelable);

        final Disposable disposable =
                Single.fromCallable(() -> FutureUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, imageSource, callback::downloadProgress, cancelable).toFuture()))
                        .subscribeOn(downloadTaskExecutor)
                        .flatMap(look -> applyLook(currentApplyTaskSN, look))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(configuration -> {
                            Log.g(3, TAG, "[downloadAndApplyLook] Look applied. lookGuid=" + lookGuid);
                            notifyActionHints(funStickerActionHintCallback);
                            callback.onSuccess(null);
                        }, t -> onLookError(lookGuid, callback, t));
        taskDisposables.add(disposable);
        return cancelable;
    }

    @NonNull
    private Single<ApplyEffectCtrl.Configuration> applyLook(int expectedApplyTaskSN, @NonNull YMKPrimitiveData.Look look) {
        checkApplyTaskSN(expectedApplyTaskSN);
        return FutureSingles.toSingle(
                Futures.transformAsync(decodeLook(applyEffectCtrl, liveSettingCtrl, look, lipstickStartTransparent, lipstickEndTransparent), camera::applyConfiguration, CallingThread.ANY),
                CallingThread.ANY);
    }

    private static void onLookError(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.b(TAG, "[applyLook] task canceled. lookGuid=" + lookGuid, t);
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
        Log.g(3, TAG, "[applySkus] vtoSettings=" + copiedVtoSettings);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Disposable disposable =
                Single.defer(() -> applySkusInternal(currentApplyTaskSN, copiedVtoSettings, effectConfig))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    public final Cancelable downloadAndApplySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.ApplyCallback callback, @Nullable com.renvivel.common.network.ProgressListener progressListener) {
        assertCallable();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.g(3, TAG, "[downloadAndApplySkus] vtoSettings=" + copiedVtoSettings);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentTask = cancelable;

        final Disposable disposable =
                Flowable.fromIterable(copiedVtoSettings)
                        .observeOn(downloadTaskExecutor)
                        .map(vtoSetting -> FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuAsyncWithProgress(vtoSetting.productGuid, cacheStrategy, imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, progressListener).toFuture()))
                        .toList()
                        .flatMap(downloaded -> applySkusInternal(currentApplyTaskSN, copiedVtoSettings, effectConfig))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
        return cancelable;
    }

    /** SKUs are applied over what is on (clearAll false), as on the photo side. */
    @NonNull
    private Single<ApplyEffectCtrl.Configuration> applySkusInternal(int expectedApplyTaskSN, @NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig) {
        return applySkusTask(applyEffectCtrl, liveSettingCtrl, lipstickStartTransparent, lipstickEndTransparent, vtoSettings, effectConfig)
                .map(list -> buildConfigureData(cameraModes(), applyEffectCtrl, list, false))
                .flatMap(data -> {
                    checkApplyTaskSN(expectedApplyTaskSN);
                    return applyConfiguration(this, data.configuration);
                });
    }

    public final void applyEffectIds(@NonNull List<EffectId> effectIds, @NonNull List<ReshapeEffectId> reshapeEffectIds, boolean clearAll, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        assertCallable();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        Log.g(3, TAG, "[applyEffectIds] effectIds=" + effectIds);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Single<List<EffectId>> mapped = PerfectLib.configuration.isMappingMode
                ? Flowable.fromIterable(effectIds)
                        .concatMapSingle(effectId -> ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)
                                ? Single.just(effectId)
                                : ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                                        .map(row -> EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build()))
                        .toList()
                : Single.just(effectIds);
        final Disposable disposable =
                mapped.subscribeOn(Schedulers.io())
                        .flatMap(ids -> applyEffectIdsTask(applyEffectCtrl, liveSettingCtrl, clearAll, ids, reshapeEffectIds, lipstickStartTransparent, lipstickEndTransparent))
                        .map(list -> buildConfigureData(cameraModes(), applyEffectCtrl, list, clearAll))
                        .flatMap(data -> {
                            checkApplyTaskSN(currentApplyTaskSN);
                            return applyConfiguration(this, data.configuration);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(configuration -> {
                            Log.g(3, TAG, "[applyEffectIds] success");
                            notifyActionHints(funStickerActionHintCallback);
                            callback.onSuccess(null);
                        }, MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
    }

    public final void getEffectIds(@NonNull VtoApplier.EffectIdCallback effectIdCallback) {
        assertCallable();
        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");
        Log.g(3, TAG, "[getEffectIds] start");

        final Disposable disposable =
                buildEffectIdsTask(cameraModes(), liveSettingCtrl, liveMakeupCtrl, camera::runOnGLThread, PerfectLib.configuration.isMappingMode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$76.create(effectIdCallback), MakeupCamInternal$$Lambda$77.create(effectIdCallback));
        taskDisposables.add(disposable);
    }

    static void onEffectIdsResult(@NonNull VtoApplier.EffectIdCallback callback, @NonNull List ids) {
        Log.g(3, TAG, "[getEffectIds] success");
        callback.onSuccess(ids);
    }

    static void onEffectIdsError(@NonNull VtoApplier.EffectIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getEffectIds] failed", t);
        callback.onFailure(t);
    }

    public final void getProductIds(@NonNull VtoApplier.ProductIdCallback productIdCallback) {
        assertCallable();
        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");
        Log.g(3, TAG, "[getProductIds] start");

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
        Log.g(3, TAG, "[getProductIds] success");
        callback.onSuccess(ids);
    }

    static void onProductIdsError(@NonNull VtoApplier.ProductIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getProductIds] failed", t);
        callback.onFailure(t);
    }

    public final void getIntensities(@NonNull VtoApplier.IntensitiesCallback intensitiesCallback) {
        assertCallable();
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");
        Log.g(3, TAG, "[getIntensities] start");

        final ListenableFutureTask<Map<PerfectEffect, int[]>> future = buildIntensitiesFuture(liveMakeupCtrl, liveSettingCtrl);
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$99.create(intensitiesCallback), MakeupCamInternal$$Lambda$100.create(intensitiesCallback));
        taskDisposables.add(disposable);
    }

    static void onIntensitiesResult(@NonNull VtoApplier.IntensitiesCallback callback, @NonNull Map intensities) {
        Log.g(3, TAG, "[getIntensities] complete");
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
        Log.g(3, TAG, "[setIntensities] start. intensities=" + intensities);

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
        final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (ApplyEffectCtrl.ConfigurationBuilder builder : FutureUtils.getUnchecked(future)) {
            configurations.add(builder.build());
        }
        return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
    }

    static SingleSource<ApplyEffectCtrl.Configuration> applyConfigurationWrapper(@NonNull MakeupCamInternal internal, @NonNull ApplyEffectCtrl.ConfigurationWrapper wrapper) {
        return applyConfiguration(internal, wrapper);
    }

    /** Applies the configuration on the camera's GL thread; the single ends once it has run. */
    static SingleSource<ApplyEffectCtrl.Configuration> applyConfiguration(@NonNull MakeupCamInternal internal, @NonNull ApplyEffectCtrl.Configuration configuration) {
        return FutureSingles.toSingle(internal.camera.applyConfiguration(configuration), CallingThread.ANY);
    }

    static void onEffectsApplied(@NonNull MakeupCamInternal internal, @NonNull Map intensities, @NonNull VtoApplier.ApplyCallback callback) {
        Log.g(3, TAG, "[setIntensities] complete. effects=" + intensities.keySet());
        callback.onSuccess(null);
    }

    static void onApplySuccess(@NonNull VtoApplier.ApplyCallback callback) {
        Log.g(3, TAG, "[apply] success");
        callback.onSuccess(null);
    }

    static void onApplyError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.b(TAG, "[apply] task canceled.", t);
        } else {
            Log.d(TAG, "[apply] failed", t);
            callback.onFailure(t);
        }
    }

    public final void getReshapeEffectIds(@NonNull VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        assertCallable();
        Objects.requireNonNull(reshapeEffectIdCallback, "reshapeEffectIdCallback can't be null");
        Log.g(3, TAG, "[getReshapeEffectIds] start");

        final ListenableFutureTask<List<ReshapeEffectId>> future = getReshapeEffectIdsFuture(liveSettingCtrl);
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$80.create(reshapeEffectIdCallback), MakeupCamInternal$$Lambda$81.create(reshapeEffectIdCallback));
        taskDisposables.add(disposable);
    }

    static void onReshapeEffectIdsResult(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull List ids) {
        Log.g(3, TAG, "[getReshapeEffectIds] complete");
        callback.onSuccess(ids);
    }

    static void onReshapeEffectIdsError(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getReshapeEffectIds] failed", t);
        callback.onFailure(t);
    }

    public final void getReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        assertCallable();
        Objects.requireNonNull(reshapeIntensitiesCallback, "reshapeIntensitiesCallback can't be null");
        Log.g(3, TAG, "[getReshapeIntensities] start");

        final ListenableFutureTask<Map<ReshapeEffect, Integer>> future = ListenableFutureTask.create(() -> {
            final ImmutableMap.Builder<ReshapeEffect, Integer> results = ImmutableMap.builder();
            for (ReshapeEffect effect : ReshapeEffect.values()) {
                if (liveSettingCtrl.isEnabled(effect.beautyMode)) {
                    results.put(effect, effect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(effect.beautyMode)));
                }
            }
            return results.build();
        });
        camera.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$104.create(reshapeIntensitiesCallback), MakeupCamInternal$$Lambda$105.create(reshapeIntensitiesCallback));
        taskDisposables.add(disposable);
    }

    static void notifyReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback callback, @NonNull Map intensities) {
        Log.g(3, TAG, "[getReshapeIntensities] complete");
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
        Log.g(3, TAG, "[setReshapeIntensities] start");

        final Disposable disposable =
                Single.fromCallable(() -> buildReshapeConfiguration(applyEffectCtrl, intensities))
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$96.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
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
        Log.g(3, TAG, "[clearEffects] perfectEffects=" + effects);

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
        Log.g(3, TAG, "[clearAllEffects] start");

        final Disposable disposable =
                Single.fromCallable(() -> {
                    final List<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
                    for (BeautyMode mode : BeautyMode.values()) {
                        if (applyEffectCtrl.isModeEnabled(mode)) {
                            configurations.add(applyEffectCtrl.buildInvalidConfiguration(mode));
                        }
                    }
                    return new ApplyEffectCtrl.ConfigurationWrapper(configurations);
                })
                        .subscribeOn(Schedulers.io())
                        .flatMap(MakeupCamInternal$$Lambda$92.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MakeupCamInternal$$Lambda$93.create(callback), MakeupCamInternal$$Lambda$98.create(callback));
        taskDisposables.add(disposable);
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
        return ListenableFutureTask.create(() -> {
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
        });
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
     * What one apply hands to the GL thread: the configurations built for the effects, in one
     * wrapper. With clearAll every mode of the target is turned off first, so only the given
     * effects stay on.
     */
    static final class ConfigureData {
        @NonNull
        final ApplyEffectCtrl.Configuration configuration;

        ConfigureData(@NonNull ApplyEffectCtrl.Configuration configuration) {
            this.configuration = configuration;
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
        return new ConfigureData(new ApplyEffectCtrl.ConfigurationWrapper(all));
    }
}
