package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.guava.FutureUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.rx.FutureSingles;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.GroupedFlowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvivel.common.utility.AppContext;

/**
 * The photo side of {@link VtoApplier}: applies looks, SKUs and effect ids to the photo of a
 * {@link PhotoMakeup} and hands back the rendered bitmap. The steps of each flow are the static
 * members below, which the PhotoMakeupInternal$$Lambda classes call.
 */
final class PhotoMakeupInternal {
    /**
     * Tag for every Log call here; each message also carries a bracketed flow name so interleaved
     * flows can be told apart in the log.
     */
    private static final String TAG = "PhotoMakeupInternal";

    /**
     * Static, so one thread serves the downloads of every instance; downloads observed on it run
     * one at a time, in the order they were queued, and a blocking download holds up all others.
     */
    @NonNull
    private static final Scheduler downloadTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("PhotoMakeupInternal#downloadTaskExecutor")));
    /**
     * Also static and single-threaded: serial-number checks and configuration submissions observed
     * on it cannot interleave, so a newer request's check always sees a counter that the older
     * request's stage has already passed or not yet reached.
     */
    @NonNull
    private static final Scheduler applyTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("PhotoMakeupInternal#applyTaskExecutor")));
    /**
     * Owner of the photo; supplies the controllers, the face flags read by validateState,
     * currentFaceIndex, enable4SplitScreen and the taskDisposables container.
     */
    @NonNull
    private final PhotoMakeup photoMakeup;
    @NonNull
    private final PhotoMakeup.LiveMakeupCtrl liveMakeupCtrl;
    @NonNull
    private final LiveSettingCtrl liveSettingCtrl;
    @NonNull
    private final ApplyEffectCtrl applyEffectCtrl;
    /**
     * The thread that owns the rendering state; live settings are read through runOnGLThread and
     * configurations are applied through applyConfiguration, which yields the rendered bitmap.
     */
    @NonNull
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread frameProcessingThread;
    /**
     * Incremented only by downloadAndApplyLook and downloadAndApplySkus. Download stages compare
     * their captured value with it, so a newer download makes an older one fail with
     * SkipCallbackException at its next check instead of finishing.
     */
    @NonNull
    private final AtomicInteger downloadTaskSN = new AtomicInteger();
    /**
     * Incremented by applyLookGuid, applyEffectIds, applySkus, both download flows and
     * applyFaceEffects. Example: request A captures 5, request B then captures 6; when A reaches
     * checkApplyTaskSN it reads 6, throws SkipCallbackException, and A's error handler logs
     * without calling A's callback.
     */
    @NonNull
    private final AtomicInteger applyTaskSN = new AtomicInteger();
    /**
     * Read once from the global configuration when this object is built; later configuration
     * changes do not reach downloads started here.
     */
    @NonNull
    private final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Cancelable of the most recent download request; it is replaced only after the old one is
     * cancelled. Starting at NOP makes the first cancel() call harmless. Both writes happen after
     * assertMainThread.
     */
    @NonNull
    private Cancelable currentTask = DownloadTaskCancelable.NOP;
    /**
     * Records applied looks, effects and reshapes for analytics; applyInvalidConfigs resets it
     * when all effects are cleared.
     */
    @NonNull
    private final MakeupCamInternal.Logger logger = new MakeupCamInternal.Logger();
    /**
     * Four slots keyed 0 to 3, one per face of the 4-split view. Entries are mutated in place by
     * composeSplitScreenBitmap on background threads, hence the concurrent map and the concurrent
     * collections inside each entry.
     */
    @NonNull
    private final Map<Integer, ApplyEffectIdsInfo> faceInfoMap = new ConcurrentHashMap<>();

    @NonNull
    private static final ImmutableSet<BeautyMode> beautyModes = ImmutableSet.of(BeautyMode.LIP_LINER);

    /**
     * Builds the controller references from the owner, seeds every face slot so a 4-split
     * composite can be drawn before all faces were edited, and registers the face-switch hook.
     * Requires photoMakeup.scaledBitmap to be set already.
     */
    public PhotoMakeupInternal(@NonNull final PhotoMakeup photoMakeup) {
        this.photoMakeup = photoMakeup;
        liveMakeupCtrl = photoMakeup.liveMakeupCtrl;
        liveSettingCtrl = liveMakeupCtrl.getLiveSettingCtrl();
        applyEffectCtrl = photoMakeup.applyEffectCtrl;
        frameProcessingThread = photoMakeup.frameProcessingThread;

        final Bitmap bitmap = photoMakeup.scaledBitmap;

        // Halving each side means four previews tile back to the source size; for a 1000x800 photo
        // each slot holds 500x400 and the composite is 1000x800. The last createBitmap argument
        // turns on filtering for the downscale.
        final Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // All four slots start with empty ID lists and the same half-size bitmap object; this is
        // harmless because later updates replace a slot's bitmap reference rather than drawing
        // into it.
        faceInfoMap.put(0, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(1, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(2, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(3, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));

        // Hooks face switches in the 4-split view up to this instance; onSplitScreenIndexSwitched
        // below is the static entry that forwards a face index to applyFaceEffects.
        photoMakeup.on4SplitScreenIndexSwitchListener = PhotoMakeupInternal$$Lambda$1.create(this);
    }

    /**
     * Returns a cold Single: the face index is stored and the slot looked up when applyFaceEffects
     * runs, but the rendering work starts only when the caller subscribes.
     */
    static Single<Bitmap> onSplitScreenIndexSwitched(@NonNull PhotoMakeupInternal internal, int faceIndex) {
        return internal.applyFaceEffects(faceIndex);
    }

    /**
     * Applies an already-downloaded look by GUID. It returns no Cancelable; a later apply request
     * supersedes it through applyTaskSN, and the look stage then ends with SkipCallbackException.
     */
    public final void applyLookGuid(@NonNull final String lookGuid,
                                    @NonNull final VtoApplier.DownloadAndApplyCallback callback,
                                    @NonNull final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        // These checks throw straight to the caller, unlike validateState failures below, which
        // are delivered to the callback.
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        // Validation errors (no face detected or selected) go to the callback through
        // AppContext.post rather than being thrown, and the method returns before any counter is
        // bumped.
        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$2.create(error, callback));
            return;
        }
        Log.d(TAG, "applyLookGuid::lookGuid=" + lookGuid);
        Log.d(TAG, "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
        // Captured before subscribing; every later stage of this request compares against this
        // value, so any apply started afterwards wins.
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        // Look lookup runs on io (findValidLook throws LookNotFoundException when the GUID is
        // unknown), the look stage runs from the apply thread, the result is rendered through
        // applyEffectsToBitmap, and callbacks run on the main thread.
        final Disposable disposable =
                Single.fromCallable(PhotoMakeupInternal$$Lambda$3.create(lookGuid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(applyTaskExecutor)
                        .compose(PhotoMakeupInternal$$Lambda$7.create(this, currentApplyTaskSN, lookGuid))
                        .flatMap(PhotoMakeupInternal$$Lambda$4.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$5.create(lookGuid, callback), PhotoMakeupInternal$$Lambda$6.create(lookGuid, callback));

        // Stored with every other pending flow of the owner, in the same container the other
        // methods use.
        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path: runs from AppContext.post, so the callback is never reached from
     * inside applyLookGuid itself.
     */
    static void onApplyLookGuidFailure(@NonNull Throwable error, @NonNull VtoApplier.DownloadAndApplyCallback callback) {
        Log.d(TAG, "[applyLookGuid] failed", error);
        callback.onFailure(error);
    }

    static Single<Bitmap> applyLookToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    /**
     * Success handler; the bitmap is the one produced by applyEffectsToBitmap, so in 4-split mode
     * it is the tiled composite.
     */
    static void onApplyLookSuccess(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(bitmap);
    }

    /**
     * SkipCallbackException means a newer request took over; it is only logged at warn level and
     * the callback is not called. Any other error, including LookNotFoundException, goes to
     * onFailure.
     */
    static void onApplyLookError(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, t);
        } else {
            Log.d(TAG, "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, t);
            callback.onFailure(t);
        }
    }

    /**
     * Turns an absent Optional into LookNotFoundException; thrown inside Single.fromCallable, it
     * becomes an onError and reaches the callback as a failure.
     */
    @NonNull
    static YMKPrimitiveData.Look findValidLook(@NonNull String lookGuid) {
        Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(lookGuid);
        if (!validLook.isPresent()) {
            throw new LookNotFoundException("Can't find look=" + lookGuid);
        }
        return validLook.get();
    }

    /**
     * The look stage shared by applyLookGuid and downloadAndApplyLook. The usage timestamp and the
     * applied-look log are written on an io thread only after a bitmap was produced, so failed or
     * skipped applies are not recorded.
     */
    @NonNull
    static Single<Bitmap> applyLookAndRecordUsage(@NonNull PhotoMakeupInternal internal,
                                                  int currentApplyTaskSN,
                                                  @NonNull String lookGuid,
                                                  @NonNull Single<YMKPrimitiveData.Look> upstream) {
        // observeOn(io) sits between rendering and the usage record, so the database write and
        // logging leave the apply thread free for the next request.
        return upstream.flatMap(PhotoMakeupInternal$$Lambda$106.create(internal, currentApplyTaskSN, lookGuid))
                .observeOn(Schedulers.io())
                .doOnSuccess(PhotoMakeupInternal$$Lambda$107.create(internal, lookGuid));
    }

    /**
     * Stores the current wall-clock time as this look's last-use timestamp, then logs the applied
     * look; both run on an io thread.
     */
    static void onLookApplied(@NonNull PhotoMakeupInternal internal, @NonNull String lookGuid) {
        IdUsageDao.updateTimestamp(YMKDatabase.getWritableDatabase(), lookGuid, System.currentTimeMillis());
        internal.logger.logLookApplied(lookGuid);
    }

    @NonNull
    static Single<Bitmap> applyLookPrimitive(@NonNull PhotoMakeupInternal internal,
                                             int currentApplyTaskSN,
                                             @NonNull String lookGuid,
                                             @NonNull YMKPrimitiveData.Look look) {
        // Checked before decoding, so a look superseded while it was being found or downloaded
        // never reaches the GL thread.
        internal.checkApplyTaskSN(currentApplyTaskSN);
        Log.d(TAG, "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
        // The decoded configuration arrives as a future; transformAsync passes it on to the
        // frame-processing thread, and the resulting bitmap future is turned into a Single.
        ListenableFuture<ApplyEffectCtrl.Configuration> listenableConfig =
                MakeupCamInternal.decodeLook(internal.applyEffectCtrl, internal.liveSettingCtrl, look, 0, 0);
        CallingThread callingThread = CallingThread.ANY;
        return FutureSingles.toSingle(Futures.transformAsync(listenableConfig, PhotoMakeupInternal$$Lambda$108.create(internal.frameProcessingThread), callingThread), callingThread);
    }

    /**
     * Applies a list of effect IDs and reshape IDs. isPost is passed on as the isBeforePost flag
     * of the apply step.
     */
    public final void applyEffectIds(final @NonNull List<EffectId> effectIds,
                                     final @NonNull List<ReshapeEffectId> reshapeEffectIds,
                                     final boolean isPost,
                                     final @NonNull VtoApplier.ApplyCallback callback,
                                     final @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$45.create(error, callback));
            return;
        }

        Log.d(TAG, "[applyEffectIds] start");
        Log.d(TAG, "EffectIDs = " + effectIds);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        Single<Bitmap> single;
        // In mapping mode each EffectId is mapped on io one at a time in list order
        // (concatMapSingle), so the mapped list keeps the caller's order; one failed mapping fails
        // the whole request.
        if (PerfectLib.configuration.isMappingMode) {
            single = Flowable.fromIterable(effectIds)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(PhotoMakeupInternal$$Lambda$46.create())
                    .toList()
                    .flatMap(PhotoMakeupInternal$$Lambda$47.create(this, currentApplyTaskSN, isPost, reshapeEffectIds, funStickerActionHintCallback));
        } else {
            // defer builds the apply task only at subscription time, on the io thread chosen by
            // subscribeOn, instead of on the main thread now.
            single = Single.defer(PhotoMakeupInternal$$Lambda$48.create(this, currentApplyTaskSN, isPost, effectIds, reshapeEffectIds, funStickerActionHintCallback))
                    .subscribeOn(Schedulers.io());
        }
        // Both branches end in the same render step and main-thread callbacks.
        final Disposable disposable =
                single.flatMap(PhotoMakeupInternal$$Lambda$49.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$50.create(callback), PhotoMakeupInternal$$Lambda$51.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for applyEffectIds, posted to the main thread.
     */
    static void onApplyEffectIdsFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[applyEffectIds] failed", error);
        callback.onFailure(error);
    }

    /**
     * Beauty modes in NO_MAPPING_BEAUTY_MODES pass through untouched; any other ID is looked up in
     * the product mapping table by its product and SKU GUIDs.
     */
    @NonNull
    static Single<EffectId> mapEffectId(@NonNull EffectId effectId) {
        if (ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
            return Single.just(effectId);
        }
        return ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                .map(PhotoMakeupInternal$$Lambda$91.create(effectId));
    }

    /**
     * Rewrites the GUID pair from the mapping row: productGuid becomes the row's SKU GUID and
     * skuGuid becomes the row's SKU item GUID. Example: an ID with product P and SKU S whose row
     * holds SKU X and item Y comes out as product X, SKU Y.
     */
    @NonNull
    static EffectId mapEffectIdWithRow(@NonNull EffectId effectId, @NonNull ProductMappingDatabase.IdRow row) {
        return EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Mapping-mode entry; the IDs it receives are the mapped ones from mapEffectId.
     */
    @NonNull
    static Single<Bitmap> applyEffectsWithFlag(@NonNull PhotoMakeupInternal internal,
                                               int expectedApplyTaskSN,
                                               boolean isBeforePost,
                                               @NonNull List<ReshapeEffectId> reshapeEffectIds,
                                               @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback,
                                               @NonNull Iterable<EffectId> mappedEffectIds) {
        return internal.applyEffectsInternal(expectedApplyTaskSN, isBeforePost, mappedEffectIds, reshapeEffectIds, funStickerActionHintCallback);
    }

    /**
     * Non-mapping entry; the caller's IDs are passed on unchanged.
     */
    @NonNull
    static Single<Bitmap> collectEffectsWithFlag(@NonNull PhotoMakeupInternal internal,
                                                 int expectedApplyTaskSN,
                                                 boolean isBeforePost,
                                                 @NonNull List<EffectId> effectIds,
                                                 @NonNull List<ReshapeEffectId> reshapeEffectIds,
                                                 @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return internal.applyEffectsInternal(expectedApplyTaskSN, isBeforePost, effectIds, reshapeEffectIds, funStickerActionHintCallback);
    }

    static Single<Bitmap> applyEffectIdsToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onApplyEffectIdsSuccess(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[applyEffectIds] success");
        callback.onSuccess(bitmap);
    }

    /**
     * Same rule as the other error handlers: superseded requests are only logged, other errors go
     * to onFailure.
     */
    static void onApplyEffectIdsError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[applyEffectIds] task canceled.", t);
        } else {
            Log.d(TAG, "[applyEffectIds] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * FUN_STICKER effect IDs are separated out. Only the other effects are passed to
     * applyEffectIdsTask: a still photo raises no fun sticker action, so the hint callback is
     * never called here.
     */
    @NonNull
    private Single<Bitmap> applyEffectsInternal(int expectedApplyTaskSN,
                                                boolean isBeforePost,
                                                @NonNull Iterable<EffectId> effectIds,
                                                @NonNull Iterable<ReshapeEffectId> reshapeEffectIds,
                                                @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        final List<EffectId> effectIdList = new ArrayList<>();
        final List<EffectId> funStickerList = new ArrayList<>();
        // Splits by type while keeping the order of the non-sticker effects, which is the order in
        // which they are handed to applyEffectIdsTask.
        for (EffectId effectId : effectIds) {
            if (effectId.type != PerfectEffect.FUN_STICKER) {
                effectIdList.add(effectId);
                continue;
            }
            funStickerList.add(effectId);
        }
        // applyEffectIdsTask produces the configurations; the compose step carries the task number
        // so the SN check happens again just before the configuration is applied.
        return MakeupCamInternal.applyEffectIdsTask(applyEffectCtrl, liveSettingCtrl, isBeforePost, effectIdList, reshapeEffectIds, 0, 0)
                .compose(PhotoMakeupInternal$$Lambda$20.create(this, isBeforePost, expectedApplyTaskSN));
    }

    /**
     * Transformer used by the effect-ID flows; it keeps the caller's isBeforePost flag.
     */
    @NonNull
    static SingleSource<Bitmap> applyStepATransformer(@NonNull PhotoMakeupInternal internal,
                                                      boolean isBeforePost,
                                                      int expectedApplyTaskSN,
                                                      @NonNull Single<? extends List> upstream) {
        return internal.applyConfigureTransform(isBeforePost, expectedApplyTaskSN, upstream);
    }

    /**
     * Same transformer with isBeforePost fixed to false.
     */
    @NonNull
    static SingleSource<Bitmap> transformForIndex(@NonNull PhotoMakeupInternal internal,
                                                  int expectedApplyTaskSN,
                                                  @NonNull Single<? extends List> upstream) {
        return internal.applyConfigureTransform(false, expectedApplyTaskSN, upstream);
    }

    /**
     * Builds ConfigureData on the upstream thread, then moves to the apply thread so the SN check
     * and the GL submission in applyConfigureData are serialized with every other request.
     */
    @NonNull
    private SingleSource<Bitmap> applyConfigureTransform(boolean isBeforePost,
                                                         int expectedApplyTaskSN,
                                                         @NonNull Single<? extends List> upstream) {
        return upstream
                .map(PhotoMakeupInternal$$Lambda$103.create(this, isBeforePost))
                .observeOn(applyTaskExecutor)
                .flatMap(PhotoMakeupInternal$$Lambda$100.create(this, expectedApplyTaskSN));
    }

    /**
     * Limits the configurations to ALL_PHOTO_EFFECTS, the same set used when reading back effect
     * and product IDs and when clearing everything.
     */
    @NonNull
    static MakeupCamInternal.ConfigureData buildConfigureDataFromList(@NonNull PhotoMakeupInternal internal, boolean isBeforePost, @NonNull List<? extends ApplyEffectCtrl.Configuration> configurations) {
        return MakeupCamInternal.buildConfigureData(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, internal.applyEffectCtrl, configurations, isBeforePost);
    }

    /**
     * The SN is checked once more right before the GL submission, so a request superseded while
     * its configuration was built never changes the photo.
     */
    @NonNull
    static Single<Bitmap> applyConfigureData(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull MakeupCamInternal.ConfigureData data) {
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        // After the GL thread returns the bitmap, logging is moved to io so it does not hold the
        // frame-processing or apply thread.
        return FutureSingles.toSingle(internal.frameProcessingThread.applyConfiguration(data.configuration), CallingThread.ANY)
                .observeOn(Schedulers.io())
                .flatMap(PhotoMakeupInternal$$Lambda$101.create(internal, data));
    }

    @NonNull
    static Single<Bitmap> applyConfigureDataToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull MakeupCamInternal.ConfigureData data, @NonNull Bitmap bitmap) {
        // The applied effects are logged, then the rendered bitmap is passed on.
        return Single.just(data)
                .compose(MakeupCamInternal.loggingTransformer(internal.logger, internal.liveSettingCtrl))
                .map(PhotoMakeupInternal$$Lambda$102.create(bitmap));
    }

    /**
     * Identity map step; the bitmap passes through untouched after logging.
     */
    @NonNull
    static Bitmap bitmapResult(@NonNull Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Face checks apply only when face-tracking models are present; without them any state passes.
     * Order matters: detection is checked before face selection, so a photo with neither reports
     * the detectFace message.
     */
    private void validateState() {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();

        boolean isFaceDetected = photoMakeup.isFaceDetected;
        boolean hasSetFace = photoMakeup.selectedFace != null;
        Log.d(TAG, "[validateState] hasFaceTrackingModels=" + photoMakeup.hasFaceTrackingModels + ", isFaceDetected=" + isFaceDetected + ", hasSetFace=" + hasSetFace);

        // Callers catch any Throwable from here and deliver it to their callback, except
        // applyFaceEffects, which returns it as Single.error.
        if (photoMakeup.hasFaceTrackingModels) {
            if (!isFaceDetected) {
                throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
            } else if (!hasSetFace) {
                throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
            }
        }
    }

    /**
     * Example: downloads A and B capture 3 and 4; when A's download stage runs it reads 4, throws
     * SkipCallbackException, and never starts its network call.
     */
    private void checkDownloadTaskSN(final int expectedDownloadTaskSN) {
        final int currentDownloadTaskSN = downloadTaskSN.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ')');
        }
    }

    /**
     * Same rule for the apply counter; called from the apply thread at each stage boundary of the
     * look, effect and SKU flows.
     */
    private void checkApplyTaskSN(final int expectedApplyTaskSN) {
        final int currentApplyTaskSN = applyTaskSN.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ')');
        }
    }

    /**
     * Reads the active effect IDs for the photo. It checks no task number, so a later apply does
     * not cancel it and the result reflects whatever settings are live when it runs.
     */
    public final void getEffectIds(@NonNull VtoApplier.EffectIdCallback effectIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$52.create(error, effectIdCallback));
            return;
        }
        Log.d(TAG, "[getEffectIds] start");

        final Disposable disposable =
                getEffectIdsObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$53.create(effectIdCallback), PhotoMakeupInternal$$Lambda$54.create(effectIdCallback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for getEffectIds.
     */
    static void onGetEffectIdsFailure(@NonNull Throwable error, @NonNull VtoApplier.EffectIdCallback callback) {
        Log.d(TAG, "[getEffectIds] failed", error);
        callback.onFailure(error);
    }

    static void onGetEffectIdsSuccess(@NonNull VtoApplier.EffectIdCallback callback, @NonNull List<EffectId> effectIds) {
        Log.d(TAG, "[getEffectIds] success");
        callback.onSuccess(effectIds);
    }

    /**
     * Unlike most error handlers, this one forwards SkipCallbackException to onFailure as well.
     */
    static void onGetEffectIdsError(@NonNull VtoApplier.EffectIdCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[getEffectIds] failed", t);
        callback.onFailure(t);
    }

    /**
     * Shared by getEffectIds and applyEffectsToBitmap. runOnGLThread is passed as the executor so
     * the live settings are read on the frame-processing thread; the set is limited to
     * ALL_PHOTO_EFFECTS and follows the mapping-mode flag.
     */
    @NonNull
    private Single<List<EffectId>> getEffectIdsObservable() {
        return MakeupCamInternal.buildEffectIdsTask(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, liveSettingCtrl, liveMakeupCtrl, frameProcessingThread::runOnGLThread, PerfectLib.configuration.isMappingMode);
    }

    /**
     * Sets reshape strengths. The configuration is built on the apply thread via subscribeOn,
     * applied and rendered; no task number is used, so later requests do not supersede it.
     */
    public final void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$72.create(error, callback));
            return;
        }
        Log.d(TAG, "[setReshapeIntensities] start");
        final Disposable disposable =
                Single.fromCallable(PhotoMakeupInternal$$Lambda$73.create(this, intensities))
                        .subscribeOn(applyTaskExecutor)
                        .flatMap(PhotoMakeupInternal$$Lambda$74.create(this))
                        .flatMap(PhotoMakeupInternal$$Lambda$75.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$76.create(this, intensities, callback), PhotoMakeupInternal$$Lambda$77.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    static void onSetReshapeIntensitiesFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[setReshapeIntensities] failed", error);
        callback.onFailure(error);
    }

    /**
     * Builds one configuration from the whole map, so all reshape values change in a single GL
     * pass.
     */
    @NonNull
    static ApplyEffectCtrl.Configuration buildReshapeConfiguration(@NonNull PhotoMakeupInternal internal, @NonNull Map<ReshapeEffect, Integer> intensities) {
        return MakeupCamInternal.buildReshapeConfiguration(internal.applyEffectCtrl, intensities);
    }

    @NonNull
    static Single<Bitmap> applyReshapeConfiguration(@NonNull PhotoMakeupInternal internal, @NonNull ApplyEffectCtrl.Configuration configuration) {
        return FutureSingles.toSingle(internal.frameProcessingThread.applyConfiguration(configuration), CallingThread.ANY);
    }

    static Single<Bitmap> applyReshapeToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    /**
     * One reshape event is logged per key of the caller's map, and only after rendering succeeded.
     */
    static void onSetReshapeIntensitiesSuccess(@NonNull PhotoMakeupInternal internal, @NonNull Map<ReshapeEffect, Integer> intensities, @NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[setReshapeIntensities] complete");
        for (ReshapeEffect reshapeEffect : intensities.keySet()) {
            internal.logger.logReshapeEvent(reshapeEffect, ClflurryEvents.EntryPoint.PHOTO_EDITING);
        }
        callback.onSuccess(bitmap);
    }

    static void onSetReshapeIntensitiesError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[setReshapeIntensities] task canceled.", t);
        } else {
            Log.d(TAG, "[setReshapeIntensities] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Reads the active reshape IDs. It skips validateState, so it can be called before a face is
     * detected or selected.
     */
    public final void getReshapeEffectIds(@NonNull VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(reshapeEffectIdCallback, "reshapeEffectIdCallback can't be null");

        Log.d(TAG, "[getReshapeEffectIds] start");

        final ListenableFutureTask<List<ReshapeEffectId>> future =
                MakeupCamInternal.getReshapeEffectIdsFuture(liveSettingCtrl);
        // The task is queued on the GL thread right away, not at subscription, so it runs even if
        // the subscription is disposed first.
        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(PhotoMakeupInternal$$Lambda$56.create(future))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$57.create(reshapeEffectIdCallback), PhotoMakeupInternal$$Lambda$58.create(reshapeEffectIdCallback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Waits for a future that was already queued on the GL thread.
     */
    @NonNull
    static <T> Single<T> getFutureResult(@NonNull ListenableFutureTask<T> future) {
        return FutureSingles.toSingle(future, CallingThread.ANY);
    }

    static void onGetReshapeEffectIdsSuccess(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull List<ReshapeEffectId> reshapeEffectIds) {
        Log.d(TAG, "[getReshapeEffectIds] complete");
        callback.onSuccess(reshapeEffectIds);
    }

    static void onGetReshapeEffectIdsError(@NonNull VtoApplier.ReshapeEffectIdCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[getReshapeEffectIds] task canceled.", t);
        } else {
            Log.d(TAG, "[getReshapeEffectIds] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Reads current reshape strengths; the map is built on the GL thread by
     * buildReshapeIntensities.
     */
    public final void getReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(reshapeIntensitiesCallback, "reshapeIntensitiesCallback can't be null");
        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$81.create(error, reshapeIntensitiesCallback));
            return;
        }

        Log.d(TAG, "[getReshapeIntensities] start");

        // Posted eagerly, as in getReshapeEffectIds; the Single only awaits the result.
        final ListenableFutureTask<Map<ReshapeEffect, Integer>> future = ListenableFutureTask.create(PhotoMakeupInternal$$Lambda$82.create(this));

        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(PhotoMakeupInternal$$Lambda$83.create(future))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$84.create(reshapeIntensitiesCallback), PhotoMakeupInternal$$Lambda$85.create(reshapeIntensitiesCallback));

        photoMakeup.taskDisposables.add(disposable);
    }

    static void onGetReshapeIntensitiesFailure(@NonNull Throwable error, @NonNull VtoApplier.ReshapeIntensitiesCallback callback) {
        Log.d(TAG, "[getReshapeIntensities] failed", error);
        callback.onFailure(error);
    }

    /**
     * Runs on the GL thread as the body of the task queued in getReshapeIntensities.
     */
    @NonNull
    static Map<ReshapeEffect, Integer> readReshapeIntensities(@NonNull PhotoMakeupInternal internal) {
        return internal.buildReshapeIntensities();
    }

    @NonNull
    static Single<Map<ReshapeEffect, Integer>> awaitReshapeIntensities(@NonNull ListenableFutureTask<Map<ReshapeEffect, Integer>> future) {
        return FutureSingles.toSingle(future, CallingThread.ANY);
    }

    static void onGetReshapeIntensitiesSuccess(@NonNull VtoApplier.ReshapeIntensitiesCallback callback, @NonNull Map<ReshapeEffect, Integer> intensities) {
        Log.d(TAG, "[getReshapeIntensities] complete");
        callback.onSuccess(intensities);
    }

    static void onGetReshapeIntensitiesError(@NonNull VtoApplier.ReshapeIntensitiesCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[getReshapeIntensities] task canceled.", t);
        } else {
            Log.d(TAG, "[getReshapeIntensities] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Reads current per-effect intensities on the GL thread. The future is queued eagerly and
     * converted without defer, unlike the reshape readers.
     */
    public final void getIntensities(@NonNull VtoApplier.IntensitiesCallback intensitiesCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$78.create(error, intensitiesCallback));
            return;
        }

        Log.d(TAG, "[getIntensities] start");

        // Built first and then queued; a future that is never queued would never complete and the
        // subscriber would wait forever.
        final ListenableFutureTask<Map<PerfectEffect, int[]>> intensitiesFuture =
                MakeupCamInternal.buildIntensitiesFuture(liveMakeupCtrl, liveSettingCtrl);
        frameProcessingThread.runOnGLThread(intensitiesFuture);

        final Disposable disposable =
                FutureSingles.toSingle(intensitiesFuture, CallingThread.ANY)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$79.create(intensitiesCallback), PhotoMakeupInternal$$Lambda$80.create(intensitiesCallback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for getIntensities.
     */
    static void onGetIntensitiesFailure(@NonNull Throwable error, @NonNull VtoApplier.IntensitiesCallback callback) {
        Log.d(TAG, "[getIntensities] failed", error);
        callback.onFailure(error);
    }

    static void onGetIntensitiesSuccess(@NonNull VtoApplier.IntensitiesCallback callback, @NonNull Map<PerfectEffect, int[]> intensities) {
        Log.d(TAG, "[getIntensities] complete");
        callback.onSuccess(intensities);
    }

    static void onGetIntensitiesError(@NonNull VtoApplier.IntensitiesCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[getIntensities] task canceled.", t);
        } else {
            Log.d(TAG, "[getIntensities] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Reads the active product IDs. Unlike the other readers, the GL task is queued lazily inside
     * defer, so it runs only when the chain is subscribed.
     */
    public final void getProductIds(@NonNull VtoApplier.ProductIdCallback productIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$60.create(error, productIdCallback));
            return;
        }

        Log.d(TAG, "[getProductIds] start");

        // The untyped Pair holds the GL task and the future it completes; the casts below rely on
        // that order: first the Runnable, second the future.
        final Pair pair = MakeupCamInternal.buildProductIdsTask(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, liveSettingCtrl, PerfectLib.configuration.isMappingMode);
        final Runnable task = (Runnable) pair.first;
        final ListenableFuture<?> future = (ListenableFuture<?>) pair.second;
        final Disposable disposable = Single.defer(PhotoMakeupInternal$$Lambda$61.create(this, task, future))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoMakeupInternal$$Lambda$62.create(productIdCallback), PhotoMakeupInternal$$Lambda$63.create(productIdCallback));

        photoMakeup.taskDisposables.add(disposable);
    }

    static void onGetProductIdsFailure(@NonNull Throwable error, @NonNull VtoApplier.ProductIdCallback callback) {
        Log.d(TAG, "[getProductIds] failed", error);
        callback.onFailure(error);
    }

    /**
     * Queues the task on the GL thread first and then waits for the future that task completes;
     * called from inside defer, so both happen at subscription time.
     */
    @NonNull
    static <T> Single<T> runAndAwait(@NonNull PhotoMakeupInternal internal, @NonNull Runnable task, @NonNull ListenableFuture<T> future) {
        internal.frameProcessingThread.runOnGLThread(task);
        return FutureSingles.toSingle(future, CallingThread.ANY);
    }

    static void onGetProductIdsSuccess(@NonNull VtoApplier.ProductIdCallback callback, @NonNull List<ProductId> productIds) {
        Log.d(TAG, "[getProductIds] success");
        callback.onSuccess(productIds);
    }

    static void onGetProductIdsError(@NonNull VtoApplier.ProductIdCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[getProductIds] task canceled.", t);
        } else {
            Log.d(TAG, "[getProductIds] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Downloads a look and applies it. The returned Cancelable cancels this request; starting
     * another download request also cancels it.
     */
    public final Cancelable downloadAndApplyLook(@NonNull String lookGuid,
                                                 @NonNull DownloadCacheStrategy cacheStrategy,
                                                 @NonNull VtoApplier.DownloadAndApplyCallback callback,
                                                 @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();

        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            // On validation failure NOP is returned, so cancelling that result does nothing.
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$8.create(error, callback));
            return DownloadTaskCancelable.NOP;
        }
        Log.d(TAG, "downloadAndApplyLook::lookGuid=" + lookGuid);
        Log.d(TAG, "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        // Both counters move: the download counter makes older downloads stop before fetching, the
        // apply counter makes older applies stop before rendering.
        final int currentDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        // Cancel latest download/apply tasks.
        currentTask.cancel();
        // The new cancelable becomes currentTask, so the next download request cancels this one
        // before starting.
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentTask = cancelable;

        LookHandler.trackCancelable(cancelable);

        // fromCallable blocks the shared download thread until the look is downloaded; the look
        // stage then runs from the apply thread, and rendering and callbacks follow as in
        // applyLookGuid.
        final Disposable disposable =
                Single.fromCallable(PhotoMakeupInternal$$Lambda$9.create(this, currentDownloadTaskSN, lookGuid, cacheStrategy, callback, cancelable))
                        .subscribeOn(downloadTaskExecutor)
                        .observeOn(applyTaskExecutor)
                        .compose(PhotoMakeupInternal$$Lambda$7.create(this, currentApplyTaskSN, lookGuid))
                        .flatMap(PhotoMakeupInternal$$Lambda$10.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$11.create(lookGuid, callback), PhotoMakeupInternal$$Lambda$12.create(lookGuid, callback));

        photoMakeup.taskDisposables.add(disposable);
        return cancelable;
    }

    static void onDownloadAndApplyLookFailure(@NonNull Throwable error, @NonNull VtoApplier.DownloadAndApplyCallback callback) {
        Log.d(TAG, "[downloadAndApplyLook] failed", error);
        callback.onFailure(error);
    }

    /**
     * Checks the download counter before fetching, then blocks on the download future;
     * getUnchecked rethrows failures unchecked, so they end as onError and reach the callback. The
     * caller's callback is wrapped and passed to the download together with the cancelable.
     */
    @NonNull
    static YMKPrimitiveData.Look downloadLookInternal(@NonNull PhotoMakeupInternal internal,
                                                      int expectedDownloadTaskSN,
                                                      @NonNull String lookGuid,
                                                      @NonNull DownloadCacheStrategy cacheStrategy,
                                                      @NonNull VtoApplier.DownloadAndApplyCallback callback,
                                                      @NonNull DownloadTaskCancelable cancelable) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, internal.imageSource, PhotoMakeupInternal$$Lambda$105.create(callback), cancelable).toFuture());
    }

    static Single<Bitmap> applyToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onDownloadedLookApplied(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(bitmap);
    }

    /**
     * Superseded downloads are only logged; other errors, including download failures, go to
     * onFailure.
     */
    static void onDownloadedLookApplyFailed(@NonNull String lookGuid, @NonNull VtoApplier.DownloadAndApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, t);
        } else {
            Log.d(TAG, "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, t);
            callback.onFailure(t);
        }
    }

    /**
     * Applies already-downloaded SKUs with the given EffectConfig. It returns no Cancelable; a
     * later apply request supersedes it through applyTaskSN.
     */
    public final void applySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$13.create(error, callback));
            return;
        }
        // Copied so later edits to the caller's list cannot change this request;
        // ImmutableList.copyOf throws NullPointerException synchronously if an element is null.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.d(TAG, "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        final Single<List<VtoSetting>> skuSetting;
        final Function<List<VtoSetting>, SingleSource<Bitmap>> applyFunction;

        // Mapping mode maps each setting on io in list order; otherwise handleNoSkuGuidSettings
        // prepares the list. Either way the apply function receives the final list.
        if (PerfectLib.configuration.isMappingMode) {
            skuSetting = Flowable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(PhotoMakeupInternal$$Lambda$14.create())
                    .toList();
            applyFunction = PhotoMakeupInternal$$Lambda$15.create(this, currentApplyTaskSN, effectConfig);
        } else {
            skuSetting = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false);
            applyFunction = PhotoMakeupInternal$$Lambda$16.create(this, currentApplyTaskSN, effectConfig);
        }

        final Disposable disposable =
                skuSetting.flatMap(applyFunction)
                        .flatMap(PhotoMakeupInternal$$Lambda$17.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$18.create(callback), PhotoMakeupInternal$$Lambda$19.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for applySkus.
     */
    static void notifyFindFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[applySkus] failed", error);
        callback.onFailure(error);
    }

    /**
     * Settings with a valid SKU-set GUID keep their GUIDs; any other setting has its product and
     * SKU GUIDs replaced through the mapping table.
     */
    @NonNull
    static Single<VtoSetting> mapFoundSetting(@NonNull VtoSetting setting) {
        if (SkuSetUtils.isValidSkuSetId(setting.skuSetGuid)) {
            return Single.just(setting);
        }
        return ProductMappingUtility.getIdRowObservable(setting.productGuid, setting.skuGuid)
                .map(PhotoMakeupInternal$$Lambda$104.create(setting));
    }

    /**
     * Same rewrite as for effect IDs: the row's SKU GUID becomes productGuid and its SKU item GUID
     * becomes skuGuid.
     */
    @NonNull
    static VtoSetting mapSkuSettingWithRow(@NonNull VtoSetting setting, @NonNull ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Mapping-mode apply step; identical in effect to onMappingSkuSettingsReady.
     */
    @NonNull
    static Single<Bitmap> applyMappedSkuSettings(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull EffectConfig effectConfig, @NonNull List<VtoSetting> mappedVtoSettings) {
        return internal.applySkusInternal(expectedApplyTaskSN, mappedVtoSettings, effectConfig);
    }

    @NonNull
    static Single<Bitmap> onMappingSkuSettingsReady(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull EffectConfig effectConfig, @NonNull List<VtoSetting> mappedVtoSettings) {
        return internal.applySkusInternal(expectedApplyTaskSN, mappedVtoSettings, effectConfig);
    }

    static Single<Bitmap> applyProductsToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void notifyProductsApplied(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[applySkus] succeed.");
        callback.onSuccess(bitmap);
    }

    /**
     * Superseded requests are only logged; other errors go to onFailure.
     */
    static void notifyProductsApplyFailed(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[applySkus] task canceled.", t);
        } else {
            Log.d(TAG, "[applySkus] failed.", t);
            callback.onFailure(t);
        }
    }

    /**
     * Downloads the SKUs in the settings and applies them. The returned Cancelable stops this
     * request, and the next download request cancels it as well.
     */
    public final Cancelable downloadAndApplySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.ApplyCallback callback,
                                                 @Nullable ProgressListener progressListener) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$22.create(error, callback));
            return DownloadTaskCancelable.NOP;
        }
        // A null listener becomes the no-op one; any other is called on the main thread.
        final ProgressListener wrappedProgressListener = ApplyEffectUtility.wrapProgressCallbackMainThread(progressListener);
        // Copied for the same reason as in applySkus, so mapping and download see the caller's
        // list as it was at call time.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.d(TAG, "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        // Captured together, before the previous task is cancelled, so any stage of the older
        // request that is still running already fails its checks.
        final int currentDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        // Cancel latest download/apply tasks.
        currentTask.cancel();
        // Becomes currentTask, and SkuHandler is given it so it can be cancelled from there as
        // well.
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentTask = cancelable;

        SkuHandler.cancelOnReleased(cancelable);

        // Do download and apply task.
        final Single<List<VtoSetting>> mappingSource;
        final Consumer<? super List<VtoSetting>> next;
        final Consumer<? super Throwable> error;

        // The mapping stage emits on a background thread with no observeOn to main, so the error
        // consumers chosen here post to the main thread themselves.
        if (PerfectLib.configuration.isMappingMode) {
            mappingSource =
                    Flowable.fromIterable(copiedVtoSettings)
                            .subscribeOn(Schedulers.io())
                            .concatMapSingle(PhotoMakeupInternal$$Lambda$23.create())
                            .toList();
            next = PhotoMakeupInternal$$Lambda$24.create(this, currentDownloadTaskSN, currentApplyTaskSN, effectConfig, cacheStrategy, callback, cancelable, wrappedProgressListener);
            error = PhotoMakeupInternal$$Lambda$25.create(copiedVtoSettings, callback);
        } else {
            mappingSource = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true);
            next = PhotoMakeupInternal$$Lambda$26.create(this, currentDownloadTaskSN, currentApplyTaskSN, effectConfig, cacheStrategy, callback, cancelable, wrappedProgressListener);
            error = PhotoMakeupInternal$$Lambda$27.create(copiedVtoSettings, callback);
        }

        // This subscription is handed to the cancelable rather than to taskDisposables; the
        // download-and-apply subscription started from it goes to taskDisposables.
        final Disposable disposable = mappingSource.subscribe(next, error);

        cancelable.addDisposables(Collections.singletonList(disposable));
        return cancelable;
    }

    static void notifyMappingSkusFailed(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[downloadAndApplySkus] failed", error);
        callback.onFailure(error);
    }

    /**
     * Same pass-through rule as mapFoundSetting: valid SKU-set settings are not looked up.
     */
    @NonNull
    static Single<VtoSetting> mapSkuSetting(@NonNull VtoSetting setting) {
        if (SkuSetUtils.isValidSkuSetId(setting.skuSetGuid)) {
            return Single.just(setting);
        }
        return ProductMappingUtility.getIdRowObservable(setting.productGuid, setting.skuGuid)
                .map(PhotoMakeupInternal$$Lambda$99.create(setting));
    }

    @NonNull
    static VtoSetting mapSettingWithRow(@NonNull VtoSetting setting, @NonNull ProductMappingDatabase.IdRow row) {
        return VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Runs on the thread where mapping finished and starts the download flow with the mapped
     * settings and the counters captured at call time.
     */
    static void onMapSkusSuccess(@NonNull PhotoMakeupInternal internal, int expectedDownloadTaskSN, int expectedApplyTaskSN, @NonNull EffectConfig effectConfig,
                                 @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.ApplyCallback callback, @NonNull DownloadTaskCancelable cancelable,
                                 @NonNull ProgressListener progressListener, @NonNull List<VtoSetting> mappedVtoSettings) {
        Log.d(TAG, "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
        internal.downloadAndApplySkusInternal(expectedDownloadTaskSN, expectedApplyTaskSN, mappedVtoSettings, effectConfig, cacheStrategy, callback, cancelable, progressListener);
    }

    /**
     * Posts the failure because this runs on the mapping thread, not the main thread; no
     * SkipCallbackException filtering happens here.
     */
    static void onMapSkusFailed(@NonNull ImmutableList<VtoSetting> copiedVtoSettings, @NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + Iterables.toString(copiedVtoSettings), t);
        AppContext.post(PhotoMakeupInternal$$Lambda$97.create(callback, t));
    }

    static void onDownloadSkuError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        callback.onFailure(t);
    }

    /**
     * Non-mapping counterpart of onMapSkusSuccess; the settings come from handleNoSkuGuidSettings.
     */
    static void onFindProductGuidsSuccess(@NonNull PhotoMakeupInternal internal, int expectedDownloadTaskSN, int expectedApplyTaskSN, @NonNull EffectConfig effectConfig,
                                          @NonNull DownloadCacheStrategy cacheStrategy, @NonNull VtoApplier.ApplyCallback callback, @NonNull DownloadTaskCancelable cancelable,
                                          @NonNull ProgressListener progressListener, @NonNull List<VtoSetting> mappedVtoSettings) {
        Log.d(TAG, "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
        internal.downloadAndApplySkusInternal(expectedDownloadTaskSN, expectedApplyTaskSN, mappedVtoSettings, effectConfig, cacheStrategy, callback, cancelable, progressListener);
    }

    /**
     * Posted to the main thread for the same reason as onMapSkusFailed.
     */
    static void onFindProductGuidsFailed(@NonNull ImmutableList<VtoSetting> copiedVtoSettings, @NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(copiedVtoSettings), t);
        AppContext.post(PhotoMakeupInternal$$Lambda$98.create(callback, t));
    }

    static void onApplyFailure(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        callback.onFailure(t);
    }

    /**
     * Disables one effect and re-renders. FUN_STICKER is filtered out first, so clearing it passes
     * an empty list on to the disable configuration.
     */
    public final void clearEffects(@NonNull PerfectEffect perfectEffect, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        List<PerfectEffect> effectsList = Collections.singletonList(perfectEffect);
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(effectsList, "perfectEffects can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$34.create(error, callback));
            return;
        }
        Log.d(TAG, "[clearEffects] perfectEffects=" + effectsList);
        // The filtered list is fixed before subscribing; defer then builds the disable
        // configuration on the io thread chosen by subscribeOn.
        final List<PerfectEffect> perfectEffects = FluentIterable.from(effectsList)
                .filter(PhotoMakeupInternal$$Lambda$35.create())
                .toList();
        final Disposable disposable =
                Single.defer(PhotoMakeupInternal$$Lambda$36.create(this, perfectEffects))
                        .flatMap(PhotoMakeupInternal$$Lambda$37.create(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$38.create(callback), PhotoMakeupInternal$$Lambda$39.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for clearEffects.
     */
    static void onClearEffectsFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[clearEffects] failed", error);
        callback.onFailure(error);
    }

    /**
     * Filter predicate; keeps every effect except FUN_STICKER.
     */
    static boolean isNotFunSticker(@NonNull PerfectEffect effect) {
        return effect != PerfectEffect.FUN_STICKER;
    }

    /**
     * The disable configuration is built on the subscribing thread from the live settings and
     * applied in one GL pass.
     */
    @NonNull
    static Single<Bitmap> applyConfigList(@NonNull PhotoMakeupInternal internal, @NonNull List<PerfectEffect> perfectEffects) {
        return FutureSingles.toSingle(internal.frameProcessingThread.applyConfiguration(
                MakeupCamInternal.buildDisableConfiguration(internal.applyEffectCtrl, internal.liveSettingCtrl, perfectEffects)), CallingThread.ANY);
    }

    static Single<Bitmap> clearEffectsOnBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onClearEffectsSuccess(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[clearEffects] success");
        callback.onSuccess(bitmap);
    }

    /**
     * Unlike most error handlers, SkipCallbackException is not filtered here and also goes to
     * onFailure.
     */
    static void onClearEffectsError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[clearEffects] failed", t);
        callback.onFailure(t);
    }

    /**
     * Turns off every photo effect. No task number is used, so an apply request started afterwards
     * is not blocked by it.
     */
    public final void clearAllEffects(@NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$40.create(error, callback));
            return;
        }
        Log.d(TAG, "[clearAllEffects] start");
        final Disposable disposable =
                Single.defer(PhotoMakeupInternal$$Lambda$41.create(this))
                        .flatMap(PhotoMakeupInternal$$Lambda$42.create(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$43.create(callback), PhotoMakeupInternal$$Lambda$44.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    static void onClearAllFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[clearAllEffects] failed", error);
        callback.onFailure(error);
    }

    /**
     * One invalid configuration per beauty mode in ALL_PHOTO_EFFECTS, wrapped together so every
     * effect is turned off in a single GL pass and a single rendered bitmap.
     */
    @NonNull
    static Single<Bitmap> applyInvalidConfigs(@NonNull PhotoMakeupInternal internal) {
        // The logger is reset inside defer, so it happens at subscription time on the io thread
        // and not during clearAllEffects.
        internal.logger.reset();
        final ArrayList<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
        for (BeautyMode mode : ApplyEffectCtrl.ALL_PHOTO_EFFECTS) {
            configurations.add(internal.applyEffectCtrl.buildInvalidConfiguration(mode));
        }
        return FutureSingles.toSingle(internal.frameProcessingThread.applyConfiguration(new ApplyEffectCtrl.ConfigurationWrapper(configurations)), CallingThread.ANY);
    }

    static Single<Bitmap> clearAllOnBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onClearAllSuccess(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[clearAllEffects] success");
        callback.onSuccess(bitmap);
    }

    static void onClearAllError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        Log.d(TAG, "[clearAllEffects] failed", t);
        callback.onFailure(t);
    }

    /**
     * Changes intensities of active effects. The builders are made on the GL thread from the live
     * settings; wrapping, applying and rendering follow on io.
     */
    public final void setIntensities(@NonNull Map<PerfectEffect, int[]> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(PhotoMakeupInternal$$Lambda$64.create(error, callback));
            return;
        }
        Log.d(TAG, "[setIntensities] start. intensities=" + intensities);

        // Posted at call time, as in the reshape readers; the Single below only waits for it.
        final ListenableFutureTask<List<ApplyEffectCtrl.ConfigurationBuilder>> future =
                ListenableFutureTask.create(PhotoMakeupInternal$$Lambda$65.create(this, intensities));
        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(PhotoMakeupInternal$$Lambda$66.create(future))
                        .observeOn(Schedulers.io())
                        .map(PhotoMakeupInternal$$Lambda$67.getInstance())
                        .flatMap(PhotoMakeupInternal$$Lambda$68.create(this))
                        .flatMap(PhotoMakeupInternal$$Lambda$69.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$70.create(callback), PhotoMakeupInternal$$Lambda$71.create(callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * Validation-failure path for setIntensities.
     */
    static void onSetIntensitiesFailure(@NonNull Throwable error, @NonNull VtoApplier.ApplyCallback callback) {
        Log.d(TAG, "[setIntensities] failed", error);
        callback.onFailure(error);
    }

    /**
     * Runs on the GL thread, since it reads the live settings while building one builder per
     * configured effect.
     */
    @NonNull
    static List<ApplyEffectCtrl.ConfigurationBuilder> buildIntensityConfigurationBuilders(@NonNull PhotoMakeupInternal internal, @NonNull Map<PerfectEffect, int[]> intensities) {
        return MakeupCamInternal.buildConfigurationsFromMap(internal.applyEffectCtrl, internal.liveSettingCtrl, intensities);
    }

    @NonNull
    static Single<List<ApplyEffectCtrl.ConfigurationBuilder>> awaitConfigurationBuilders(@NonNull ListenableFutureTask<List<ApplyEffectCtrl.ConfigurationBuilder>> future) {
        return FutureSingles.toSingle(future, CallingThread.ANY);
    }

    /**
     * The wrapper copies the builders' configurations when it is made, so each builder's build()
     * runs here, on the io thread.
     */
    @NonNull
    static ApplyEffectCtrl.ConfigurationWrapper buildConfigurationWrapper(@NonNull List<ApplyEffectCtrl.ConfigurationBuilder> builders) {
        return new ApplyEffectCtrl.ConfigurationWrapper(Collections2.transform(builders, PhotoMakeupInternal$$Lambda$92.instance()));
    }

    @NonNull
    static ApplyEffectCtrl.Configuration buildConfig(@NonNull ApplyEffectCtrl.ConfigurationBuilder builder) {
        return builder.build();
    }

    /**
     * Applies all rebuilt configurations in one GL pass and yields the rendered bitmap.
     */
    @NonNull
    static Single<Bitmap> applyIntensityConfiguration(@NonNull PhotoMakeupInternal internal, @NonNull ApplyEffectCtrl.ConfigurationWrapper wrapper) {
        return FutureSingles.toSingle(internal.frameProcessingThread.applyConfiguration(wrapper), CallingThread.ANY);
    }

    static Single<Bitmap> applyIntensitiesToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onSetIntensitiesSuccess(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[setIntensities] complete");
        callback.onSuccess(bitmap);
    }

    /**
     * Superseded requests are only logged; other errors go to onFailure.
     */
    static void onSetIntensitiesError(@NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[setIntensities] task canceled.", t);
        } else {
            Log.d(TAG, "[setIntensities] failed", t);
            callback.onFailure(t);
        }
    }

    /**
     * Must run on the GL thread because it reads live settings. Only enabled reshape modes are
     * included, in ReshapeEffect declaration order, each clamped by getValidIntensity; with no
     * mode enabled the map is empty.
     */
    @NonNull
    private Map<ReshapeEffect, Integer> buildReshapeIntensities() {
        final ImmutableMap.Builder<ReshapeEffect, Integer> results = ImmutableMap.builder();
        for (ReshapeEffect reshapeEffect : ReshapeEffect.values()) {
            final BeautyMode beautyMode = reshapeEffect.beautyMode;
            if (liveSettingCtrl.isEnabled(beautyMode)) {
                results.put(reshapeEffect, reshapeEffect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(beautyMode)));
            }
        }

        return results.build();
    }

    /**
     * Downloads the settings in at most two groups, by whether they carry a SKU set, collects all
     * group results, then applies the settings passed in here on the apply thread and renders the
     * result.
     */
    private void downloadAndApplySkusInternal(int expectedDownloadTaskSN,
                                              int expectedApplyTaskSN,
                                              List<VtoSetting> vtoSettings,
                                              EffectConfig effectConfig,
                                              DownloadCacheStrategy cacheStrategy,
                                              VtoApplier.ApplyCallback callback,
                                              DownloadTaskCancelable cancelable,
                                              ProgressListener progressListener) {
        Log.d(TAG, "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));
        // Both groups observe on the single download thread, so their downloads run one after
        // another even though flatMapSingle subscribes to both groups.
        final Disposable disposable =
                Flowable.fromIterable(vtoSettings)
                        .groupBy(PhotoMakeupInternal$$Lambda$28.create())
                        .flatMapSingle(PhotoMakeupInternal$$Lambda$29.create(this, expectedDownloadTaskSN, cacheStrategy, cancelable, progressListener))
                        .toList()
                        .observeOn(applyTaskExecutor)
                        .flatMap(PhotoMakeupInternal$$Lambda$30.create(this, expectedApplyTaskSN, vtoSettings, effectConfig))
                        .flatMap(PhotoMakeupInternal$$Lambda$31.create(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PhotoMakeupInternal$$Lambda$32.create(callback), PhotoMakeupInternal$$Lambda$33.create(vtoSettings, callback));

        photoMakeup.taskDisposables.add(disposable);
    }

    /** Settings with a SKU set are grouped apart from plain ones. */
    static boolean hasSettingValue(@NonNull VtoSetting vtoSetting) {
        return SkuSetUtils.isValidSkuSetId(vtoSetting.skuSetGuid);
    }

    /**
     * Per-group step; it hands each group to downloadVtoSettingGroup.
     */
    @NonNull
    static SingleSource<? extends List<?>> applyWithFlag(@NonNull PhotoMakeupInternal internal, int expectedDownloadTaskSN, @NonNull DownloadCacheStrategy cacheStrategy,
                                                         @NonNull DownloadTaskCancelable cancelable, @NonNull ProgressListener progressListener,
                                                         @NonNull GroupedFlowable<Boolean, VtoSetting> group) {
        return internal.downloadVtoSettingGroup(expectedDownloadTaskSN, cacheStrategy, cancelable, progressListener, group);
    }

    /**
     * Apply step of the download flow; reached only after every group has finished downloading.
     */
    @NonNull
    static Single<Bitmap> applySkusWithConfig(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig) {
        return internal.applySkusInternal(expectedApplyTaskSN, vtoSettings, effectConfig);
    }

    static Single<Bitmap> applySkusToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    static void onDownloadAndApplySkuSuccess(@NonNull VtoApplier.ApplyCallback callback, @NonNull Bitmap bitmap) {
        Log.d(TAG, "[downloadAndApplySkusInternal] Sku applied.");
        callback.onSuccess(bitmap);
    }

    /**
     * Superseded requests are only logged with the settings; any other error, including a download
     * failure, goes to onFailure.
     */
    static void onDownloadSkusInternalError(@NonNull List<VtoSetting> vtoSettings, @NonNull VtoApplier.ApplyCallback callback, @NonNull Throwable t) {
        if (t instanceof SkipCallbackException) {
            Log.w(TAG, "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + Iterables.toString(vtoSettings), t);
        } else {
            Log.d(TAG, "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + Iterables.toString(vtoSettings), t);
            callback.onFailure(t);
        }
    }

    // Settings with a SKU set are downloaded together as one set; the others one SKU at a time.
    @NonNull
    private SingleSource<? extends List<?>> downloadVtoSettingGroup(int expectedDownloadTaskSN,
                                                                    DownloadCacheStrategy cacheStrategy,
                                                                    DownloadTaskCancelable cancelable,
                                                                    ProgressListener progressListener,
                                                                    GroupedFlowable<Boolean, VtoSetting> group) {
        // Checked once when the group arrives; each download step checks again right before its
        // network call.
        checkDownloadTaskSN(expectedDownloadTaskSN);
        // True key: all SKU-set GUIDs of the group are collected and fetched by one call, without
        // progress reports. False key: each setting is fetched in turn with the progress listener.
        if (group.getKey()) {
            return group.map(PhotoMakeupInternal$$Lambda$94.instance())
                    .toList()
                    .observeOn(downloadTaskExecutor)
                    .map(PhotoMakeupInternal$$Lambda$95.create(this, expectedDownloadTaskSN, cacheStrategy, cancelable));
        }
        return group.observeOn(downloadTaskExecutor)
                .map(PhotoMakeupInternal$$Lambda$96.create(this, expectedDownloadTaskSN, cacheStrategy, cancelable, progressListener))
                .toList();
    }

    /**
     * Takes the SKU-set GUID; duplicates are not removed, so two settings sharing a set add its
     * GUID twice.
     */
    @NonNull
    static String getSettingGuid(@NonNull VtoSetting vtoSetting) {
        return vtoSetting.skuSetGuid;
    }

    /**
     * Blocks the download thread until the SKU sets are fetched; failures are rethrown unchecked
     * and fail the whole request.
     */
    @NonNull
    static List<?> downloadEffectsList(@NonNull PhotoMakeupInternal internal, int expectedDownloadTaskSN, @NonNull DownloadCacheStrategy cacheStrategy,
                                       @NonNull DownloadTaskCancelable cancelable, @NonNull List<String> skuSetGuids) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuSets(skuSetGuids, cacheStrategy, internal.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, false).toFuture());
    }

    /**
     * Fetches by productGuid alone and blocks the download thread until it is done; the result is
     * only collected into the group list.
     */
    @NonNull
    static Object downloadSku(@NonNull PhotoMakeupInternal internal, int expectedDownloadTaskSN, @NonNull DownloadCacheStrategy cacheStrategy,
                              @NonNull DownloadTaskCancelable cancelable, @NonNull ProgressListener progressListener, @NonNull VtoSetting vtoSetting) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuAsyncWithProgress(vtoSetting.productGuid, cacheStrategy, internal.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, progressListener).toFuture());
    }

    /**
     * Builds the SKU configurations; the compose step carries the task number so the last SN check
     * happens on the apply thread before GL submission.
     */
    private Single<Bitmap> applySkusInternal(final int expectedApplyTaskSN,
                                             final List<VtoSetting> vtoSettings,
                                             final EffectConfig effectConfig) {
        return MakeupCamInternal.applySkusTask(applyEffectCtrl, liveSettingCtrl, 0, 0, vtoSettings, effectConfig)
                .compose(PhotoMakeupInternal$$Lambda$21.create(this, expectedApplyTaskSN));
    }

    /**
     * Returns a failed Single instead of posting on validation errors. The face index is stored
     * before any work runs, and an index outside 0 to 3 finds no slot, so requireNonNull throws
     * from this call rather than through the Single.
     */
    private Single<Bitmap> applyFaceEffects(int selectedFaceIdx) {
        try {
            validateState();
        } catch (Throwable error) {
            return Single.error(error);
        }
        photoMakeup.currentFaceIndex = selectedFaceIdx;
        ApplyEffectIdsInfo applyEffectIdsInfo = faceInfoMap.get(selectedFaceIdx);
        Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");
        // Switching faces counts as a new apply request, so a pending apply for the previous face
        // is superseded.
        int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        Single<Bitmap> bitmapSingle;
        // Stored IDs are re-mapped on each switch in mapping mode, in stored order, before being
        // applied.
        if (PerfectLib.configuration.isMappingMode) {
            bitmapSingle = Flowable.fromIterable(applyEffectIdsInfo.effectIds)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(PhotoMakeupInternal$$Lambda$87.getInstance())
                    .toList()
                    .flatMap(PhotoMakeupInternal$$Lambda$88.create(this, expectedApplyTaskSN, applyEffectIdsInfo));
        } else {
            // defer reads the slot's collections at subscription time, so changes made to the slot
            // before then are included.
            bitmapSingle = Single.defer(PhotoMakeupInternal$$Lambda$89.create(this, expectedApplyTaskSN, applyEffectIdsInfo))
                    .subscribeOn(Schedulers.io());
        }
        return bitmapSingle
                .flatMap(PhotoMakeupInternal$$Lambda$90.create(this));
    }

    /**
     * Same pass-through and lookup rule as mapEffectId.
     */
    @NonNull
    static Single<EffectId> mapFaceEffectId(@NonNull EffectId effectId) {
        if (ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
            return Single.just(effectId);
        }
        return ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                .map(PhotoMakeupInternal$$Lambda$93.create(effectId));
    }

    /**
     * Same GUID rewrite as mapEffectIdWithRow.
     */
    @NonNull
    static EffectId mapFaceEffectIdWithRow(@NonNull EffectId effectId, @NonNull ProductMappingDatabase.IdRow row) {
        return EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build();
    }

    /**
     * Stored face effects are applied with isBeforePost set to true and a no-op fun-sticker hint
     * callback.
     */
    @NonNull
    static Single<Bitmap> applyMappedFaceEffects(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull ApplyEffectIdsInfo info, @NonNull Iterable<EffectId> mappedEffectIds) {
        return internal.applyEffectsInternal(expectedApplyTaskSN, true, mappedEffectIds, info.reshapeEffectIds, VtoApplier.FunStickerActionHintCallback.NOP);
    }

    /**
     * Non-mapping counterpart of applyMappedFaceEffects, using the slot's IDs as stored.
     */
    @NonNull
    static Single<Bitmap> applyStoredInfo(@NonNull PhotoMakeupInternal internal, int expectedApplyTaskSN, @NonNull ApplyEffectIdsInfo info) {
        return internal.applyEffectsInternal(expectedApplyTaskSN, true, info.effectIds, info.reshapeEffectIds, VtoApplier.FunStickerActionHintCallback.NOP);
    }

    static Single<Bitmap> applyFaceEffectsToBitmap(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap bitmap) {
        return internal.applyEffectsToBitmap(bitmap);
    }

    /**
     * Reads back what is now active and builds the final result. The reshape read is queued on the
     * GL thread at call time; the effect-ID read starts on subscription. zip waits for both and
     * combines them with the input bitmap.
     */
    private Single<Bitmap> applyEffectsToBitmap(Bitmap input) {
        Single<List<EffectId>> effectIdsObservable = getEffectIdsObservable();
        final ListenableFutureTask<List<ReshapeEffectId>> reshapeEffectIdsFuture =
                MakeupCamInternal.getReshapeEffectIdsFuture(liveSettingCtrl);
        frameProcessingThread.runOnGLThread(reshapeEffectIdsFuture);
        return Single.zip(effectIdsObservable,
                Single.defer(PhotoMakeupInternal$$Lambda$59.create(reshapeEffectIdsFuture)),
                PhotoMakeupInternal$$Lambda$86.create(this, input));
    }

    @NonNull
    static Single<List<ReshapeEffectId>> awaitReshapeEffectIds(@NonNull ListenableFutureTask<List<ReshapeEffectId>> reshapeEffectIdsFuture) {
        return FutureSingles.toSingle(reshapeEffectIdsFuture, CallingThread.ANY);
    }

    @NonNull
    static Bitmap composeSplitScreenResult(@NonNull PhotoMakeupInternal internal, @NonNull Bitmap input, @NonNull List<EffectId> effectIds, @NonNull List<ReshapeEffectId> reshapeEffectIds) {
        return internal.composeSplitScreenBitmap(input, effectIds, reshapeEffectIds);
    }

    // Stores the current face's effects and preview, and in 4-split-screen mode joins the four previews into one bitmap.
    @NonNull
    private Bitmap composeSplitScreenBitmap(@NonNull Bitmap bm,
                                            @NonNull List<EffectId> effectIds,
                                            @NonNull List<ReshapeEffectId> reshapeEffectIds) {
        // The stored preview is a half-size copy; in 4-split mode four of them tile to the size of
        // one input.
        final Matrix m = new Matrix();
        m.postScale(0.5f, 0.5f);
        final Bitmap scaledBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        // The slot of the current face is updated in place: its preview is replaced and its ID
        // collections are cleared and refilled with what is live now. Putting it back stores the
        // same object.
        ApplyEffectIdsInfo info = faceInfoMap.get(photoMakeup.currentFaceIndex);
        Objects.requireNonNull(info, "applyEffectIdsInfo can't be null");
        info.bitmap = scaledBm;
        info.effectIds.clear();
        info.effectIds.addAll(effectIds);
        info.reshapeEffectIds.clear();
        info.reshapeEffectIds.addAll(reshapeEffectIds);
        faceInfoMap.put(photoMakeup.currentFaceIndex, info);
        // Cell size comes from slot 0. Example: slots of 500x400 make a 1000x800 canvas with slots
        // 0, 1, 2, 3 drawn at (0,0), (500,0), (0,400) and (500,400). ARGB_4444 uses 16 bits per
        // pixel.
        if (photoMakeup.enable4SplitScreen) {
            final ApplyEffectIdsInfo li1 = faceInfoMap.get(0);
            final ApplyEffectIdsInfo li2 = faceInfoMap.get(1);
            final ApplyEffectIdsInfo li3 = faceInfoMap.get(2);
            final ApplyEffectIdsInfo li4 = faceInfoMap.get(3);
            Objects.requireNonNull(li1, "leftTop can't be null");
            Objects.requireNonNull(li2, "rightTop can't be null");
            Objects.requireNonNull(li3, "leftDown can't be null");
            Objects.requireNonNull(li4, "rightDown can't be null");
            final int iw = li1.bitmap.getWidth();
            final int ih = li1.bitmap.getHeight();
            final Bitmap newBitmap = Bitmap.createBitmap(iw * 2, ih * 2, Bitmap.Config.ARGB_4444);
            final Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(li1.bitmap, 0, 0, null);
            canvas.drawBitmap(li2.bitmap, iw, 0, null);
            canvas.drawBitmap(li3.bitmap, 0, ih, null);
            canvas.drawBitmap(li4.bitmap, iw, ih, null);
            return newBitmap;
        }
        // Outside 4-split mode the full-size rendered bitmap is returned; only the stored preview
        // is halved.
        return bm;
    }

    /**
     * Per-face snapshot: the effect and reshape IDs last active on that face and its half-size
     * preview.
     */
    public static class ApplyEffectIdsInfo {
        final Collection<EffectId> effectIds;
        final Collection<ReshapeEffectId> reshapeEffectIds;
        volatile Bitmap bitmap;

        /**
         * The given collections are copied into concurrent queues, so the caller's lists are not
         * shared with this slot and can be iterated while another thread refills them. bitmap is
         * volatile so a new preview is seen across threads.
         */
        public ApplyEffectIdsInfo(Collection<EffectId> effectIds, Collection<ReshapeEffectId> reshapeEffectIds, Bitmap bitmap) {
            this.effectIds = new ConcurrentLinkedQueue<>(effectIds);
            this.reshapeEffectIds = new ConcurrentLinkedQueue<>(reshapeEffectIds);
            this.bitmap = bitmap;
        }
    }
}
