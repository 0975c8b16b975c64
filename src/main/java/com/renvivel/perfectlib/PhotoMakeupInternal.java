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

final class PhotoMakeupInternal {
    private static final String TAG = "PhotoMakeupInternal";

    /**
     * Single-thread executors: downloads run one at a time and applies run one at a time, each in
     * the order they are submitted. The blocking getUnchecked calls below rely on this serial
     * download thread.
     */
    @NonNull
    private final Scheduler downloadTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("PhotoMakeupInternal#downloadTaskExecutor")));
    @NonNull
    private final Scheduler applyTaskExecutor = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.named("PhotoMakeupInternal#applyTaskExecutor")));
    @NonNull
    private final PhotoMakeup photoMakeup;
    @NonNull
    private final PhotoMakeup.LiveMakeupCtrl liveMakeupCtrl;
    @NonNull
    private final LiveSettingCtrl liveSettingCtrl;
    @NonNull
    private final ApplyEffectCtrl applyEffectCtrl;
    @NonNull
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread frameProcessingThread;
    @NonNull
    private final AtomicInteger downloadTaskSN = new AtomicInteger();
    @NonNull
    private final AtomicInteger applyTaskSN = new AtomicInteger();
    @NonNull
    private final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Read and replaced only from main-thread entry points, so the cancel-then-replace sequence is
     * not racing itself.
     */
    @NonNull
    private Cancelable currentTask = DownloadTaskCancelable.NOP;
    @NonNull
    private final MakeupCamInternal.Logger logger = new MakeupCamInternal.Logger();
    /**
     * Concurrent because it is read and written from the io, apply and main threads.
     */
    @NonNull
    private final Map<Integer, ApplyEffectIdsInfo> faceInfoMap = new ConcurrentHashMap<>();

    @NonNull
    private static final ImmutableSet<BeautyMode> beautyModes = ImmutableSet.of(BeautyMode.LIP_LINER);

    public PhotoMakeupInternal(@NonNull final PhotoMakeup photoMakeup) {
        this.photoMakeup = photoMakeup;
        liveMakeupCtrl = photoMakeup.liveMakeupCtrl;
        liveSettingCtrl = liveMakeupCtrl.getLiveSettingCtrl();
        applyEffectCtrl = photoMakeup.applyEffectCtrl;
        frameProcessingThread = photoMakeup.frameProcessingThread;

        // Every face slot starts with the same half-size copy of the source photo. The
        // split-screen composite can then be drawn before any face has had effects applied. For
        // example, 1200x900 becomes 600x450.
        final Bitmap bitmap = photoMakeup.scaledBitmap;

        final Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Keys 0 to 3 must all be present. composeSplitScreenBitmap and applyFaceEffects fail with
        // NullPointerException for any other face index.
        faceInfoMap.put(0, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(1, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(2, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));
        faceInfoMap.put(3, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), scaledBitmap));

        // Switching the split-screen face re-applies that face's stored effects through
        // applyFaceEffects.
        photoMakeup.on4SplitScreenIndexSwitchListener = this::applyFaceEffects;
    }

    public final void applyLookGuid(@NonNull final String lookGuid,
                                    @NonNull final VtoApplier.DownloadAndApplyCallback callback,
                                    @NonNull final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            // Failures are posted, not delivered inline, so the callback never runs inside this
            // call, even when the state is invalid.
            AppContext.post(() -> {
                Log.d(TAG, "[applyLookGuid] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "applyLookGuid::lookGuid=" + lookGuid);
        Log.g(3, TAG, "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
        // Each apply request takes a new sequence number. A request that finds a newer number at
        // checkApplyTaskSN throws SkipCallbackException, and its callback is never called. Only
        // the latest request reports back.
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        final Disposable disposable =
                Single.fromCallable(() -> findValidLook(lookGuid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(applyTaskExecutor)
                        .compose(upstream -> applyLookObservable(currentApplyTaskSN, lookGuid, upstream))
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            Log.g(3, TAG, "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
                            callback.onSuccess(bitmap);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, t);
                            } else {
                                Log.d(TAG, "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, t);
                                callback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    @NonNull
    static YMKPrimitiveData.Look findValidLook(@NonNull String lookGuid) {
        // A missing or invalid look throws LookNotFoundException. Through fromCallable this
        // reaches callback.onFailure as an ordinary error.
        Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(lookGuid);
        if (!validLook.isPresent()) {
            throw new LookNotFoundException("Can't find look=" + lookGuid);
        }
        return validLook.get();
    }

    @NonNull
    private SingleSource<Bitmap> applyLookObservable(int currentApplyTaskSN,
                                                     @NonNull String lookGuid,
                                                     @NonNull Single<YMKPrimitiveData.Look> upstream) {
        // The usage timestamp and the applied-look log are written on an io thread only after a
        // bitmap was produced, so failed or skipped applies are not recorded.
        return upstream.flatMap(look -> applyLookTransform(currentApplyTaskSN, lookGuid, look))
                .observeOn(Schedulers.io())
                .doOnSuccess(bitmap -> {
                    IdUsageDao.updateTimestamp(YMKDatabase.getWritableDatabase(), lookGuid, System.currentTimeMillis());
                    logger.logLookApplied(lookGuid);
                });
    }

    @NonNull
    private SingleSource<Bitmap> applyLookTransform(int currentApplyTaskSN,
                                                    @NonNull String lookGuid,
                                                    @NonNull YMKPrimitiveData.Look look) {
        // Checked before decoding, so a look whose request was superseded while it was being
        // looked up or downloaded is never decoded or applied.
        checkApplyTaskSN(currentApplyTaskSN);
        Log.g(3, TAG, "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
        // Zero is passed for both trailing numeric arguments here, as in every other apply path in
        // this class.
        ListenableFuture<ApplyEffectCtrl.Configuration> listenableConfig =
                MakeupCamInternal.decodeLook(applyEffectCtrl, liveSettingCtrl, look, 0, 0);
        CallingThread callingThread = CallingThread.ANY;
        return FutureSingles.toSingle(Futures.transformAsync(listenableConfig, frameProcessingThread::applyConfiguration, callingThread), callingThread);
    }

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
            AppContext.post(() -> {
                Log.d(TAG, "[applyEffectIds] failed", error);
                callback.onFailure(error);
            });
            return;
        }

        Log.g(3, TAG, "[applyEffectIds] start");
        Log.g(3, TAG, "EffectIDs = " + effectIds);
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        Single<Bitmap> single;
        if (PerfectLib.configuration.isMappingMode) {
            single = Flowable.fromIterable(effectIds)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(effectId -> {
                        // Effect types whose beauty mode is in NO_MAPPING_BEAUTY_MODES keep their
                        // IDs. All others have their product and SKU GUIDs replaced by the mapped
                        // row.
                        if (ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
                            return Single.just(effectId);
                        }
                        return ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                                .map(row -> EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build());
                    })
                    .toList()
                    .flatMap(mappedEffectIds -> applyEffectsInternal(currentApplyTaskSN, isPost, mappedEffectIds, reshapeEffectIds));
        } else {
            // Deferred so that building the apply task happens on the io thread at subscription
            // time, not on the main thread during this call.
            single = Single.defer(() -> applyEffectsInternal(currentApplyTaskSN, isPost, effectIds, reshapeEffectIds))
                    .subscribeOn(Schedulers.io());
        }
        final Disposable disposable =
                single.flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            Log.g(3, TAG, "[applyEffectIds] success");
                            callback.onSuccess(bitmap);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[applyEffectIds] task canceled.", t);
                            } else {
                                Log.d(TAG, "[applyEffectIds] failed", t);
                                callback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    @NonNull
    private Single<Bitmap> applyEffectsInternal(int expectedApplyTaskSN,
                                                boolean isBeforePost,
                                                @NonNull Iterable<EffectId> effectIds,
                                                @NonNull Iterable<ReshapeEffectId> reshapeEffectIds) {
        // FUN_STICKER effect IDs are separated out. Only the other effects are passed to
        // applyEffectIdsTask.
        final List<EffectId> effectIdList = new ArrayList<>();
        final List<EffectId> funStickerList = new ArrayList<>();
        for (EffectId effectId : effectIds) {
            if (effectId.type != PerfectEffect.FUN_STICKER) {
                effectIdList.add(effectId);
                continue;
            }
            funStickerList.add(effectId);
        }
        return MakeupCamInternal.applyEffectIdsTask(applyEffectCtrl, liveSettingCtrl, isBeforePost, effectIdList, reshapeEffectIds, 0, 0)
                .compose(upstream -> applyConfigureTransform(isBeforePost, expectedApplyTaskSN, upstream));
    }

    @NonNull
    private SingleSource<Bitmap> applyConfigureTransform(boolean isBeforePost,
                                                         int expectedApplyTaskSN,
                                                         @NonNull Single<? extends List> upstream) {
        // The configure data is built first, then execution moves to the serial apply executor, so
        // sequence checks and configuration hand-offs happen in request order.
        return upstream
                .map(list -> MakeupCamInternal.buildConfigureData(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, applyEffectCtrl, list, isBeforePost))
                .observeOn(applyTaskExecutor)
                .compose(single -> single.flatMap(data -> applyConfigureData(expectedApplyTaskSN, data)));
    }

    @NonNull
    private SingleSource<Bitmap> applyConfigureData(int expectedApplyTaskSN, @NonNull MakeupCamInternal.ConfigureData data) {
        // This is the last point where a superseded request can be dropped before the frame thread
        // renders it.
        checkApplyTaskSN(expectedApplyTaskSN);
        return FutureSingles.toSingle(frameProcessingThread.applyConfiguration(data.configuration), CallingThread.ANY)
                .observeOn(Schedulers.io())
                .flatMap(bitmap -> Single.just(data)
                        .compose(MakeupCamInternal.loggingTransformer(logger, liveSettingCtrl))
                        .map(ignored -> bitmap));
    }

    private void validateState() {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();

        boolean isFaceDetected = photoMakeup.isFaceDetected;
        boolean hasSetFace = photoMakeup.selectedFace != null;
        Log.g(3, TAG, "[validateState] hasFaceTrackingModels=" + photoMakeup.hasFaceTrackingModels + ", isFaceDetected=" + isFaceDetected + ", hasSetFace=" + hasSetFace);

        // The face checks apply only when face-tracking models are loaded. Without them the
        // operations proceed with no detected or selected face.
        if (photoMakeup.hasFaceTrackingModels) {
            if (!isFaceDetected) {
                throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
            } else if (!hasSetFace) {
                throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
            }
        }
    }

    /**
     * Throwing SkipCallbackException ends the stream. Subscribers that check for it only log it
     * and do not call the user callback.
     */
    private void checkDownloadTaskSN(final int expectedDownloadTaskSN) {
        final int currentDownloadTaskSN = downloadTaskSN.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ')');
        }
    }

    /**
     * Called just before work is handed to the frame thread. A superseded request therefore stops
     * before it changes the rendered image.
     */
    private void checkApplyTaskSN(final int expectedApplyTaskSN) {
        final int currentApplyTaskSN = applyTaskSN.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ')');
        }
    }

    public final void getEffectIds(@NonNull VtoApplier.EffectIdCallback effectIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[getEffectIds] failed", error);
                effectIdCallback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "[getEffectIds] start");

        final Disposable disposable =
                getEffectIdsObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(effectIds -> {
                            Log.g(3, TAG, "[getEffectIds] success");
                            effectIdCallback.onSuccess(effectIds);
                        }, t -> {
                            Log.d(TAG, "[getEffectIds] failed", t);
                            effectIdCallback.onFailure(t);
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    @NonNull
    private Single<List<EffectId>> getEffectIdsObservable() {
        // Effect IDs are read on the GL thread through runOnGLThread, because they come from the
        // live makeup state.
        return MakeupCamInternal.buildEffectIdsTask(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, liveSettingCtrl, liveMakeupCtrl, frameProcessingThread::runOnGLThread, PerfectLib.configuration.isMappingMode);
    }

    public final void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[setReshapeIntensities] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "[setReshapeIntensities] start");
        final Disposable disposable =
                Single.fromCallable(() -> MakeupCamInternal.buildReshapeConfiguration(applyEffectCtrl, intensities))
                        .subscribeOn(applyTaskExecutor)
                        .flatMap(configuration -> FutureSingles.toSingle(frameProcessingThread.applyConfiguration(configuration), CallingThread.ANY))
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.g(3, TAG, "[setReshapeIntensities] complete");
                                    // Reshape events are logged only after a successful apply,
                                    // once for each key in the requested map.
                                    for (ReshapeEffect reshapeEffect : intensities.keySet()) {
                                        logger.logReshapeEvent(reshapeEffect, ClflurryEvents.EntryPoint.PHOTO_EDITING);
                                    }
                                    callback.onSuccess(bitmap);
                                },
                                t -> {
                                    if (t instanceof SkipCallbackException) {
                                        Log.b(TAG, "[setReshapeIntensities] task canceled.", t);
                                    } else {
                                        Log.d(TAG, "[setReshapeIntensities] failed", t);
                                        callback.onFailure(t);
                                    }
                                }
                        );

        photoMakeup.taskDisposables.add(disposable);
    }

    /**
     * This getter does not call validateState, so it runs even when no face has been detected or
     * selected.
     */
    public final void getReshapeEffectIds(@NonNull VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(reshapeEffectIdCallback, "reshapeEffectIdCallback can't be null");

        Log.g(3, TAG, "[getReshapeEffectIds] start");

        final ListenableFutureTask<List<ReshapeEffectId>> future =
                MakeupCamInternal.getReshapeEffectIdsFuture(liveSettingCtrl);
        // The future is queued on the GL thread immediately. The Single below only waits for its
        // result.
        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(reshapeEffectIds -> {
                            Log.g(3, TAG, "[getReshapeEffectIds] complete");
                            reshapeEffectIdCallback.onSuccess(reshapeEffectIds);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[getReshapeEffectIds] task canceled.", t);
                            } else {
                                Log.d(TAG, "[getReshapeEffectIds] failed", t);
                                reshapeEffectIdCallback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    public final void getReshapeIntensities(@NonNull VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(reshapeIntensitiesCallback, "reshapeIntensitiesCallback can't be null");
        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[getReshapeIntensities] failed", error);
                reshapeIntensitiesCallback.onFailure(error);
            });
            return;
        }

        Log.g(3, TAG, "[getReshapeIntensities] start");

        // buildReshapeIntensities reads liveSettingCtrl, so it runs on the GL thread like the
        // other state queries.
        final ListenableFutureTask<Map> future = ListenableFutureTask.create(this::buildReshapeIntensities);

        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intensities -> {
                            Log.g(3, TAG, "[getReshapeIntensities] complete");
                            reshapeIntensitiesCallback.onSuccess(intensities);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[getReshapeIntensities] task canceled.", t);
                            } else {
                                Log.d(TAG, "[getReshapeIntensities] failed", t);
                                reshapeIntensitiesCallback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    public final void getIntensities(@NonNull VtoApplier.IntensitiesCallback intensitiesCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[getIntensities] failed", error);
                intensitiesCallback.onFailure(error);
            });
            return;
        }

        Log.g(3, TAG, "[getIntensities] start");

        final ListenableFutureTask<Map<PerfectEffect, int[]>> intensitiesFuture =
                MakeupCamInternal.buildIntensitiesFuture(liveMakeupCtrl, liveSettingCtrl);
        frameProcessingThread.runOnGLThread(intensitiesFuture);

        final Disposable disposable =
                FutureSingles.toSingle(intensitiesFuture, CallingThread.ANY)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(intensities -> {
                            Log.g(3, TAG, "[getIntensities] complete");
                            intensitiesCallback.onSuccess(intensities);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[getIntensities] task canceled.", t);
                            } else {
                                Log.d(TAG, "[getIntensities] failed", t);
                                intensitiesCallback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    public final void getProductIds(@NonNull VtoApplier.ProductIdCallback productIdCallback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[getProductIds] failed", error);
                productIdCallback.onFailure(error);
            });
            return;
        }

        Log.g(3, TAG, "[getProductIds] start");

        final Pair pair = MakeupCamInternal.buildProductIdsTask(ApplyEffectCtrl.ALL_PHOTO_EFFECTS, liveSettingCtrl, PerfectLib.configuration.isMappingMode);
        final Runnable task = (Runnable) pair.first;
        final ListenableFuture<?> future = (ListenableFuture<?>) pair.second;
        // The product ID task is posted to the GL thread only when the Single is subscribed, and
        // its paired future carries the result.
        final Disposable disposable = Single.defer(() -> {
            frameProcessingThread.runOnGLThread(task);
            return FutureSingles.toSingle(future, CallingThread.ANY);
        })
                .subscribe(ids -> {
                    Log.g(3, TAG, "[getProductIds] success");
                    productIdCallback.onSuccess((List) ids);
                }, t -> {
                    if (t instanceof SkipCallbackException) {
                        Log.b(TAG, "[getProductIds] task canceled.", t);
                    } else {
                        Log.d(TAG, "[getProductIds] failed", t);
                        productIdCallback.onFailure(t);
                    }
                });

        photoMakeup.taskDisposables.add(disposable);
    }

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
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[downloadAndApplyLook] failed", error);
                callback.onFailure(error);
            });
            // The validation failure is reported through the callback, and the caller receives a
            // no-op cancelable instead of null.
            return DownloadTaskCancelable.NOP;
        }
        Log.g(3, TAG, "downloadAndApplyLook::lookGuid=" + lookGuid);
        Log.g(3, TAG, "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        // A download-and-apply request supersedes both earlier downloads and earlier applies, so
        // both sequence numbers are bumped.
        final int currentDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();

        // Cancel latest download/apply tasks.
        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplyLook");
        currentTask = cancelable;

        // Registered so that releasing the look handler also cancels this download.
        LookHandler.trackCancelable(cancelable);

        final Disposable disposable =
                Single.fromCallable(() -> {
                    // Checked again on the download thread because another request may have
                    // started while this one was queued behind an earlier download.
                    checkDownloadTaskSN(currentDownloadTaskSN);
                    // Blocks the single download thread until the look is downloaded. The next
                    // queued download starts only after this one finishes or fails.
                    return FutureUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, imageSource, callback::downloadProgress, cancelable).toFuture());
                })
                        .subscribeOn(downloadTaskExecutor)
                        .observeOn(applyTaskExecutor)
                        .compose(upstream -> applyLookObservable(currentApplyTaskSN, lookGuid, upstream))
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            Log.g(3, TAG, "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                            callback.onSuccess(bitmap);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, t);
                            } else {
                                Log.d(TAG, "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, t);
                                callback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
        return cancelable;
    }

    public final void applySkus(@NonNull List<VtoSetting> vtoSettings, @NonNull EffectConfig effectConfig, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[applySkus] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        // The input list is copied so that changes the caller makes after this call do not affect
        // the queued work.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.g(3, TAG, "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        final Single<List<VtoSetting>> skuSetting;
        final Function<List<VtoSetting>, SingleSource<Bitmap>> applyFunction;

        if (PerfectLib.configuration.isMappingMode) {
            skuSetting = Flowable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(setting -> {
                        // Settings with a valid SKU set ID are kept as they are. Only plain
                        // settings are mapped to new product and SKU GUIDs.
                        if (SkuSetUtils.isValidSkuSetId(setting.skuSetGuid)) {
                            return Single.just(setting);
                        }
                        return ProductMappingUtility.getIdRowObservable(setting.productGuid, setting.skuGuid)
                                .map(row -> VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build());
                    })
                    .toList();
            applyFunction = mappedVtoSettings -> applySkusInternal(currentApplyTaskSN, mappedVtoSettings, effectConfig);
        } else {
            // Outside mapping mode, settings without a SKU GUID are resolved here. The false
            // argument differs from the true used by downloadAndApplySkus.
            skuSetting = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false);
            applyFunction = mappedVtoSettings -> applySkusInternal(currentApplyTaskSN, mappedVtoSettings, effectConfig);
        }

        final Disposable disposable =
                skuSetting.flatMap(applyFunction)
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.g(3, TAG, "[applySkus] succeed.");
                                    callback.onSuccess(bitmap);
                                },
                                t -> {
                                    if (t instanceof SkipCallbackException) {
                                        Log.b(TAG, "[applySkus] task canceled.", t);
                                    } else {
                                        Log.d(TAG, "[applySkus] failed.", t);
                                        callback.onFailure(t);
                                    }
                                }
                        );

        photoMakeup.taskDisposables.add(disposable);
    }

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
            AppContext.post(() -> {
                Log.d(TAG, "[downloadAndApplySkus] failed", error);
                callback.onFailure(error);
            });
            return DownloadTaskCancelable.NOP;
        }
        final ProgressListener wrappedProgressListener = ApplyEffectUtility.wrapProgressCallbackMainThread(null);
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Log.g(3, TAG, "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        // Both sequence numbers move forward, so earlier downloads and earlier applies stop at
        // their next check.
        final int currentDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int currentApplyTaskSN = applyTaskSN.incrementAndGet();
        // Cancel latest download/apply tasks.
        currentTask.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        currentTask = cancelable;

        // Registered so that releasing the SKU handler also cancels this download.
        SkuHandler.cancelOnReleased(cancelable);

        // Do download and apply task.
        final Single<List<VtoSetting>> mappingSource;
        final Consumer<? super List<VtoSetting>> next;
        final Consumer<? super Throwable> error;

        if (PerfectLib.configuration.isMappingMode) {
            mappingSource =
                    Flowable.fromIterable(copiedVtoSettings)
                            .subscribeOn(Schedulers.io())
                            .concatMapSingle(setting -> {
                                if (SkuSetUtils.isValidSkuSetId(setting.skuSetGuid)) {
                                    return Single.just(setting);
                                }
                                return ProductMappingUtility.getIdRowObservable(setting.productGuid, setting.skuGuid)
                                        .map(row -> VtoSetting.builder(setting).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build());
                            })
                            .toList();
            next = mappedVtoSettings -> {
                Log.g(3, TAG, "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
                downloadAndApplySkusInternal(currentDownloadTaskSN, currentApplyTaskSN, mappedVtoSettings, effectConfig, cacheStrategy, callback, cancelable, wrappedProgressListener);
            };
            error = t -> {
                Log.d(TAG, "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + Iterables.toString(copiedVtoSettings), t);
                // Mapping errors come from an io thread and are posted to reach the callback on
                // the main thread.
                AppContext.post(() -> callback.onFailure(t));
            };
        } else {
            mappingSource = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true);
            next = mappedVtoSettings -> {
                Log.g(3, TAG, "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + Iterables.toString(mappedVtoSettings));
                downloadAndApplySkusInternal(currentDownloadTaskSN, currentApplyTaskSN, mappedVtoSettings, effectConfig, cacheStrategy, callback, cancelable, wrappedProgressListener);
            };
            error = t -> {
                Log.d(TAG, "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(copiedVtoSettings), t);
                AppContext.post(() -> callback.onFailure(t));
            };
        }

        // The mapping subscription is tied to the returned cancelable. The download-and-apply
        // subscription started in next goes into photoMakeup.taskDisposables.
        final Disposable disposable = mappingSource.subscribe(next, error);

        // Cancelling the returned object before mapping finishes also stops the chained download
        // from starting.
        cancelable.addDisposables(Collections.singletonList(disposable));
        return cancelable;
    }

    public final void clearEffects(@NonNull PerfectEffect perfectEffect, @NonNull VtoApplier.ApplyCallback callback, @NonNull VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        List<PerfectEffect> effectsList = Collections.singletonList(perfectEffect);
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(effectsList, "perfectEffects can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[clearEffects] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "[clearEffects] perfectEffects=" + effectsList);
        // FUN_STICKER is removed before building the disable configuration. Clearing only
        // FUN_STICKER applies a disable configuration with an empty list.
        final List<PerfectEffect> perfectEffects = FluentIterable.from(effectsList)
                .filter(effect -> effect != PerfectEffect.FUN_STICKER)
                .toList();
        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(frameProcessingThread.applyConfiguration(
                        MakeupCamInternal.buildDisableConfiguration(applyEffectCtrl, liveSettingCtrl, perfectEffects)), CallingThread.ANY))
                        .flatMap(this::applyEffectsToBitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.g(3, TAG, "[clearEffects] success");
                                    callback.onSuccess(bitmap);
                                },
                                t -> {
                                    Log.d(TAG, "[clearEffects] failed", t);
                                    callback.onFailure(t);
                                }
                        );

        photoMakeup.taskDisposables.add(disposable);
    }

    public final void clearAllEffects(@NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[clearAllEffects] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "[clearAllEffects] start");
        final Disposable disposable =
                Single.defer(() -> {
                    // The logger is reset inside defer, so it happens at subscription time on the
                    // io thread and not during this call.
                    logger.reset();
                    final ArrayList<ApplyEffectCtrl.Configuration> configurations = new ArrayList<>();
                    // One invalid configuration for every photo effect mode is sent in a single
                    // wrapper, so all effects are cleared in one frame-thread pass.
                    for (BeautyMode mode : ApplyEffectCtrl.ALL_PHOTO_EFFECTS) {
                        configurations.add(applyEffectCtrl.buildInvalidConfiguration(mode));
                    }
                    return FutureSingles.toSingle(frameProcessingThread.applyConfiguration(new ApplyEffectCtrl.ConfigurationWrapper(configurations)), CallingThread.ANY);
                })
                        .flatMap(this::applyEffectsToBitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.g(3, TAG, "[clearAllEffects] success");
                                    callback.onSuccess(bitmap);
                                },
                                t -> {
                                    Log.d(TAG, "[clearAllEffects] failed", t);
                                    callback.onFailure(t);
                                }
                        );

        photoMakeup.taskDisposables.add(disposable);
    }

    public final void setIntensities(@NonNull Map<PerfectEffect, int[]> intensities, @NonNull VtoApplier.ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        photoMakeup.assertNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable error) {
            AppContext.post(() -> {
                Log.d(TAG, "[setIntensities] failed", error);
                callback.onFailure(error);
            });
            return;
        }
        Log.g(3, TAG, "[setIntensities] start. intensities=" + intensities);

        final ListenableFutureTask<List<ApplyEffectCtrl.ConfigurationBuilder>> future =
                ListenableFutureTask.create(() -> buildConfigurationsFromMap(intensities));
        frameProcessingThread.runOnGLThread(future);

        final Disposable disposable =
                Single.defer(() -> FutureSingles.toSingle(future, CallingThread.ANY))
                        .observeOn(Schedulers.io())
                        .map(PhotoMakeupInternal::wrapConfigurations)
                        .flatMap(wrapper -> FutureSingles.toSingle(frameProcessingThread.applyConfiguration(wrapper), CallingThread.ANY))
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bitmap -> {
                                    Log.g(3, TAG, "[setIntensities] complete");
                                    callback.onSuccess(bitmap);
                                },
                                t -> {
                                    if (t instanceof SkipCallbackException) {
                                        Log.b(TAG, "[setIntensities] task canceled.", t);
                                    } else {
                                        Log.d(TAG, "[setIntensities] failed", t);
                                        callback.onFailure(t);
                                    }
                                }
                        );

        photoMakeup.taskDisposables.add(disposable);
    }

    @NonNull
    private List<ApplyEffectCtrl.ConfigurationBuilder> buildConfigurationsFromMap(@NonNull Map<PerfectEffect, int[]> intensities) {
        return MakeupCamInternal.buildConfigurationsFromMap(applyEffectCtrl, liveSettingCtrl, intensities);
    }

    @NonNull
    static ApplyEffectCtrl.ConfigurationWrapper wrapConfigurations(@NonNull List<ApplyEffectCtrl.ConfigurationBuilder> builders) {
        // Collections2.transform returns a lazy view, so each builder's build() runs whenever the
        // wrapper iterates it, not here.
        return new ApplyEffectCtrl.ConfigurationWrapper(Collections2.transform(builders, ApplyEffectCtrl.ConfigurationBuilder::build));
    }

    @NonNull
    private Map buildReshapeIntensities() {
        // Only reshape effects whose beauty mode is enabled are included, so the map is empty when
        // none are enabled. Each value passes through getValidIntensity.
        final ImmutableMap.Builder results = ImmutableMap.builder();
        for (ReshapeEffect reshapeEffect : ReshapeEffect.values()) {
            final BeautyMode beautyMode = reshapeEffect.beautyMode;
            if (liveSettingCtrl.isEnabled(beautyMode)) {
                results.put(reshapeEffect, reshapeEffect.getValidIntensity(liveSettingCtrl.getReshapeIntensity(beautyMode)));
            }
        }

        return results.build();
    }

    private void downloadAndApplySkusInternal(int expectedDownloadTaskSN,
                                              int expectedApplyTaskSN,
                                              List<VtoSetting> vtoSettings,
                                              EffectConfig effectConfig,
                                              DownloadCacheStrategy cacheStrategy,
                                              VtoApplier.ApplyCallback callback,
                                              DownloadTaskCancelable cancelable,
                                              ProgressListener progressListener) {
        Log.g(3, TAG, "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));
        final Disposable disposable =
                Flowable.fromIterable(vtoSettings)
                        .groupBy(vtoSetting -> SkuSetUtils.isValidSkuSetId(vtoSetting.skuSetGuid))
                        .flatMapSingle(group -> downloadVtoSettingGroup(expectedDownloadTaskSN, cacheStrategy, cancelable, progressListener, group))
                        .toList()
                        .observeOn(applyTaskExecutor)
                        .flatMap(downloaded -> applySkusInternal(expectedApplyTaskSN, vtoSettings, effectConfig))
                        .flatMap(this::applyEffectsToBitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            Log.g(3, TAG, "[downloadAndApplySkusInternal] Sku applied.");
                            callback.onSuccess(bitmap);
                        }, t -> {
                            if (t instanceof SkipCallbackException) {
                                Log.b(TAG, "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + Iterables.toString(vtoSettings), t);
                            } else {
                                Log.d(TAG, "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + Iterables.toString(vtoSettings), t);
                                callback.onFailure(t);
                            }
                        });

        photoMakeup.taskDisposables.add(disposable);
    }

    // Settings with a SKU set are downloaded together as one set; the others one SKU at a time.
    @NonNull
    private SingleSource<? extends List<?>> downloadVtoSettingGroup(int expectedDownloadTaskSN,
                                                                    DownloadCacheStrategy cacheStrategy,
                                                                    DownloadTaskCancelable cancelable,
                                                                    ProgressListener progressListener,
                                                                    GroupedFlowable<Boolean, VtoSetting> group) {
        // Checked when each group starts and again before each download on the download thread, so
        // a superseded request stops between downloads.
        checkDownloadTaskSN(expectedDownloadTaskSN);
        if (group.getKey()) {
            // All SKU set IDs are collected into one list and downloaded in a single blocking
            // call.
            return group.map(vtoSetting -> vtoSetting.skuSetGuid)
                    .toList()
                    .observeOn(downloadTaskExecutor)
                    .map(skuSetGuids -> {
                        checkDownloadTaskSN(expectedDownloadTaskSN);
                        return (List<?>) FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuSets(skuSetGuids, cacheStrategy, imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, false).toFuture());
                    });
        }
        return group.observeOn(downloadTaskExecutor)
                .map(vtoSetting -> {
                    checkDownloadTaskSN(expectedDownloadTaskSN);
                    // Each plain setting is downloaded by its product GUID, one blocking call at a
                    // time, on the serial download thread.
                    return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkuAsyncWithProgress(vtoSetting.productGuid, cacheStrategy, imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, progressListener).toFuture());
                })
                .toList();
    }

    /**
     * SKUs are always applied with isBeforePost set to false.
     */
    private Single<Bitmap> applySkusInternal(final int expectedApplyTaskSN,
                                             final List<VtoSetting> vtoSettings,
                                             final EffectConfig effectConfig) {
        return MakeupCamInternal.applySkusTask(applyEffectCtrl, liveSettingCtrl, 0, 0, vtoSettings, effectConfig)
                .compose(upstream -> applyConfigureTransform(false, expectedApplyTaskSN, upstream));
    }

    /**
     * Validation errors are returned as Single.error, not thrown, because the caller is the
     * split-screen listener and not a public API.
     */
    private Single<Bitmap> applyFaceEffects(int selectedFaceIdx) {
        try {
            validateState();
        } catch (Throwable error) {
            return Single.error(error);
        }
        // This must be set before the apply starts. composeSplitScreenBitmap reads
        // currentFaceIndex to decide which slot receives the result.
        photoMakeup.currentFaceIndex = selectedFaceIdx;
        ApplyEffectIdsInfo applyEffectIdsInfo = faceInfoMap.get(selectedFaceIdx);
        Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");
        // Incrementing the sequence number makes any apply still in flight for the previous face
        // skip its callback.
        int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        Single<Bitmap> bitmapSingle;
        if (PerfectLib.configuration.isMappingMode) {
            bitmapSingle = Flowable.fromIterable(applyEffectIdsInfo.effectIds)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(effectId -> {
                        if (ApplyEffectUtility.NO_MAPPING_BEAUTY_MODES.contains(effectId.type.beautyMode)) {
                            return Single.just(effectId);
                        }
                        return ProductMappingUtility.getIdRowObservable(effectId.productGuid, effectId.skuGuid)
                                .map(row -> EffectId.toBuilder(effectId).setProductGuid(row.getSkuGuid()).setSkuGuid(row.getSkuItemGuid()).build());
                    })
                    .toList()
                    .flatMap(mappedEffectIds -> applyEffectsInternal(expectedApplyTaskSN, true, mappedEffectIds, applyEffectIdsInfo.reshapeEffectIds));
        } else {
            bitmapSingle = Single.defer(() -> applyEffectsInternal(expectedApplyTaskSN, true, applyEffectIdsInfo.effectIds, applyEffectIdsInfo.reshapeEffectIds))
                    .subscribeOn(Schedulers.io());
        }
        return bitmapSingle
                .flatMap(this::applyEffectsToBitmap);
    }

    /**
     * After any apply, the effect IDs and reshape effect IDs actually in effect are read back, so
     * the stored per-face state matches the renderer and not the request.
     */
    private Single<Bitmap> applyEffectsToBitmap(Bitmap input) {
        Single<List<EffectId>> effectIdsObservable = getEffectIdsObservable();
        final ListenableFutureTask<List<ReshapeEffectId>> reshapeEffectIdsFuture =
                MakeupCamInternal.getReshapeEffectIdsFuture(liveSettingCtrl);
        // The reshape query is queued on the GL thread right away, while the effect ID query runs
        // only when the zip is subscribed.
        frameProcessingThread.runOnGLThread(reshapeEffectIdsFuture);
        return Single.zip(effectIdsObservable,
                Single.defer(() -> FutureSingles.toSingle(reshapeEffectIdsFuture, CallingThread.ANY)),
                (effectIds, reshapeEffectIds) -> composeSplitScreenBitmap(input, effectIds, reshapeEffectIds));
    }

    // Stores the current face's effects and preview, and in 4-split-screen mode joins the four previews into one bitmap.
    @NonNull
    private Bitmap composeSplitScreenBitmap(@NonNull Bitmap bm,
                                            @NonNull List<EffectId> effectIds,
                                            @NonNull List<ReshapeEffectId> reshapeEffectIds) {
        // The result is scaled to half size so that four tiles fill about the area of one full
        // image. For example, a 1000x800 result gives a 500x400 tile.
        final Matrix m = new Matrix();
        m.postScale(0.5f, 0.5f);
        final Bitmap scaledBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        // This stores into the slot for photoMakeup.currentFaceIndex. applyFaceEffects sets that
        // index before the apply, so the effects and preview land on the face that was selected.
        ApplyEffectIdsInfo info = faceInfoMap.get(photoMakeup.currentFaceIndex);
        Objects.requireNonNull(info, "applyEffectIdsInfo can't be null");
        info.bitmap = scaledBm;
        // The lists are cleared and refilled in place rather than replaced, because the
        // collections are final and may be read concurrently by a pending applyFaceEffects.
        info.effectIds.clear();
        info.effectIds.addAll(effectIds);
        info.reshapeEffectIds.clear();
        info.reshapeEffectIds.addAll(reshapeEffectIds);
        faceInfoMap.put(photoMakeup.currentFaceIndex, info);
        // In split-screen mode the caller gets the four-tile composite. Otherwise it gets the
        // full-size input bitmap, and the scaled copy is only stored.
        if (photoMakeup.enable4SplitScreen) {
            final ApplyEffectIdsInfo li1 = faceInfoMap.get(0);
            final ApplyEffectIdsInfo li2 = faceInfoMap.get(1);
            final ApplyEffectIdsInfo li3 = faceInfoMap.get(2);
            final ApplyEffectIdsInfo li4 = faceInfoMap.get(3);
            Objects.requireNonNull(li1, "leftTop can't be null");
            Objects.requireNonNull(li2, "rightTop can't be null");
            Objects.requireNonNull(li3, "leftDown can't be null");
            Objects.requireNonNull(li4, "rightDown can't be null");
            // The canvas and the tile offsets come from face 0's bitmap alone. For example,
            // 500x400 tiles give a 1000x800 ARGB_4444 composite, with face 1 at (500,0), face 2 at
            // (0,400) and face 3 at (500,400). Tiles of another size are drawn at these same
            // offsets.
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
        return bm;
    }

    /**
     * Per-face state for the split-screen view: the last applied effect IDs, the reshape effect
     * IDs and a half-size preview. Face 0 is top left, 1 top right, 2 bottom left and 3 bottom
     * right. Both collections are concurrent queues and the bitmap is volatile because they are
     * written in composeSplitScreenBitmap and read from io threads in applyFaceEffects.
     */
    public static class ApplyEffectIdsInfo {
        final Collection<EffectId> effectIds;
        final Collection<ReshapeEffectId> reshapeEffectIds;
        volatile Bitmap bitmap;

        public ApplyEffectIdsInfo(Collection<EffectId> effectIds, Collection<ReshapeEffectId> reshapeEffectIds, Bitmap bitmap) {
            // The given collections are copied, so the ArrayLists passed in by the constructor are
            // not kept.
            this.effectIds = new ConcurrentLinkedQueue<>(effectIds);
            this.reshapeEffectIds = new ConcurrentLinkedQueue<>(reshapeEffectIds);
            this.bitmap = bitmap;
        }
    }
}
