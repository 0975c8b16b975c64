/*
 * Applies hand try-on settings or effect ids by rendering a HandParameter through subclass hooks,
 * clears the applied state, and lists the applied effect or product ids, reporting each result to
 * a caller's callback. Every public request method except release must be called on the main
 * thread. Each one checks initialization, snapshots its input and builds a task chain around one
 * of two single-thread executors, one for downloads and one for apply work. Apply, clear and
 * effect-id requests take a new number from a shared counter, and a task whose number is no longer
 * current throws SkipCallbackException, which the error handlers log instead of passing to the
 * callback. The last parameter whose render finished is kept in appliedParameter, which the id
 * queries and the capture event read.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.guava.FutureCallbacks;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.ph.clflurry.ApplyFeatureEvent;
import com.renvivel.perfectlib.ph.clflurry.ApplyFeatureEventImpl;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvivel.common.utility.AppContext;
import com.renvivel.common.utility.ProxyFactory;
import rk.g_2;
import rk.h_2;

/**
 * Subclasses supply the hand-specific steps: the initialization checks, turning settings into a
 * HandParameter, rendering it, reading the current bitmap and converting a parameter back to an
 * EffectId.
 */
abstract class HandVtoApplierImpl {
    /**
     * Read once at construction from the global configuration, so a later reassignment of
     * PerfectLib.configuration.imageSource does not reach this applier's downloads.
     */
    private final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Supplied by the caller; every task observer is added here, and the constructor also adds the
     * two executor shutdowns to it.
     */
    private final CompositeDisposable disposables;
    private final String tag;
    private final ExecutorService downloadExecutorService;
    private final ExecutorService applyExecutorService;
    private final g_2 downloadExecutor;
    private final g_2 applyExecutor;
    /**
     * Bumped once per download request; a download task compares its number against this before
     * resolving and again before each SKU download.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    /**
     * Shared by applyVtoSettings, clearApplied and applyEffectIds, so any of them supersedes a
     * queued task from the others. Example: an apply gets 5, then clearApplied gets 6 before the
     * apply runs; the apply's check sees 6 != 5 and throws SkipCallbackException, so only the
     * clear reaches its callback.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    private final PerfectEffect perfectEffect;
    private final ClflurryEvents.EntryPoint clflurryConfig;
    /**
     * Handle of the most recent download; starts as NOP, so the first cancel() in applyVtoSettings
     * has nothing to stop.
     */
    private Cancelable downloadCancelable = DownloadTaskCancelable.NOP;
    /**
     * Last parameter whose render finished without throwing; null before any apply and after
     * clearApplied.
     */
    private HandParameter appliedParameter;

    public HandVtoApplierImpl(String tag, CompositeDisposable disposables, PerfectEffect perfectEffect, ClflurryEvents.EntryPoint clflurryConfig) {
        this.tag = tag;
        this.disposables = disposables;
        this.perfectEffect = perfectEffect;
        this.clflurryConfig = clflurryConfig;

        // Each executor has a single thread, so work it runs executes one task at a time in
        // submission order; the thread factory is named after the tag.
        this.downloadExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory.named(tag + "#downloadTaskExecutor"));
        this.applyExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory.named(tag + "#applyTaskExecutor"));
        this.downloadExecutor = al.a_2.a(downloadExecutorService);
        this.applyExecutor = al.a_2.a(applyExecutorService);
        // Both executors are shut down when the target's task disposables are disposed.
        disposables.b(Disposables.b(downloadExecutorService::shutdown));
        disposables.b(Disposables.b(applyExecutorService::shutdown));
    }

    /**
     * Returns NOP when initialization fails or in CACHE_ONLY mode, otherwise the new
     * DownloadTaskCancelable. A failed initialization check reaches the callback asynchronously
     * instead of being thrown; a null list throws here.
     */
    public final Cancelable applyVtoSettings(List<VtoSetting> vtoSettings, ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        callback = ProxyFactory.create(ApplyCallback.class, callback);
        // Snapshot the list so later edits by the caller cannot change what the background task
        // sees; copyOf also rejects null elements with a NullPointerException thrown here.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);

        try {
            // ensureInitialized has already run; a throw from checkInitialized is not propagated
            // but posted to the callback, and the method returns at once.
            checkInitialized();
        } catch (Throwable t) {
            final ApplyCallback finalCallback = callback;
            AppContext.post(() -> reportApplyFailure(this, t, finalCallback));
            return DownloadTaskCancelable.NOP;
        }

        // Read once per call and passed down, so the whole request uses the same strategy even if
        // the global value changes while it is in flight.
        final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Log.println(3, tag, "[apply] copiedVtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);
        if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY) {
            // In cache only mode the downloading steps are skipped.
            final int applySN = applyTaskSn.incrementAndGet();
            final ApplyCallback finalCallback = callback;
            ConsumerSingleObserver observer = h_2.r(() -> applySettingsWithoutDownload(this, applySN, copiedVtoSettings))
                    .z(applyExecutor)
                    .v(sk.a_2.a())
                    .y(
                            (Optional<Bitmap> bitmap) -> notifySkusAppliedForTask(this, finalCallback, bitmap),
                            (Throwable error) -> handleApplySkusFailure(this, finalCallback, error)
                    );
            disposables.b(observer);
            return DownloadTaskCancelable.NOP;
        }

        // Both counters move, so any older download stops at its next number check and any older
        // apply task is skipped.
        int downloadSN = downloadTaskSn.incrementAndGet();
        final int applySN = applyTaskSn.incrementAndGet();
        // The older request's handle, which was passed into its downloadSkuAsync calls, is
        // cancelled before being replaced.
        downloadCancelable.cancel();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadAndApplySkus");
        downloadCancelable = cancelable;
        SkuHandler.cancelOnReleased((Cancelable) cancelable);

        final ApplyCallback finalCallback = callback;
        // The download step's resolved list, not the caller's, is what applyVtoSettingsTask
        // renders; the download and apply steps are given separate executors.
        ConsumerSingleObserver observer = h_2.r(() -> downloadAndApplySkus(this, downloadSN, copiedVtoSettings, cacheStrategy, cancelable))
                .z(downloadExecutor)
                .v(applyExecutor)
                .u((List<VtoSetting> settings) -> applyVtoSettingsTask(this, applySN, settings))
                .v(sk.a_2.a())
                .y(
                        (Optional<Bitmap> bitmap) -> notifySkusApplied(this, finalCallback, bitmap),
                        (Throwable error) -> handleApplySkusError(this, finalCallback, error)
                );
        disposables.b(observer);
        // Cancelling this handle concerns the download phase; it does not change applyTaskSn.
        return cancelable;
    }

    /**
     * Renders the current state via getCurrentBitmap, then forgets appliedParameter, reporting
     * that bitmap, possibly null, to the callback.
     */
    public final void clearApplied(ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        callback = ProxyFactory.create(ApplyCallback.class, callback);

        try {
            checkInitialized();
        } catch (Throwable t) {
            final ApplyCallback finalCallback = callback;
            AppContext.post(() -> reportClearAllEffectsFailure(this, t, finalCallback));
            return;
        }

        // Taking a new apply number makes any apply request queued before this call skip its
        // callback.
        final int applySN = applyTaskSn.incrementAndGet();
        final ApplyCallback finalCallback = callback;
        ConsumerSingleObserver observer = h_2.r(() -> HandVtoApplierImpl.renderCurrentAndClear(this, applySN))
                .z(applyExecutor)
                .v(sk.a_2.a())
                .y(
                        (Optional<Bitmap> _ignore) -> notifyClearAllEffectsSuccess(this, finalCallback, _ignore),
                        (Throwable error) -> handleClearAllEffectsError(this, finalCallback, error)
                );
        disposables.b(observer);
    }
    /**
     * Applies the first usable hand effect id from the list; unlike applyVtoSettings it downloads
     * nothing and returns no Cancelable.
     */
    public final void applyEffectIds(List<EffectId> effectIds, ApplyCallback callback) {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        callback = ProxyFactory.create(ApplyCallback.class, callback);
        final ImmutableList<EffectId> copiedEffectIds = ImmutableList.copyOf(effectIds);

        try {
            checkInitialized();
        } catch (Throwable t) {
            final ApplyCallback finalCallback = callback;
            AppContext.post(() -> reportApplyEffectIdsFailure(this, t, finalCallback));
            return;
        }

        final int applySN = applyTaskSn.incrementAndGet();
        final ApplyCallback finalCallback = callback;
        ConsumerSingleObserver observer = h_2.r(() -> HandVtoApplierImpl.applyEffectIdsTask(this, applySN, copiedEffectIds))
                .z(applyExecutor)
                .v(sk.a_2.a())
                .y(
                        (Optional<Bitmap> _ignore) -> notifyApplyEffectIdsSuccess(this, finalCallback, _ignore),
                        (Throwable error) -> handleApplyEffectIdsError(this, finalCallback, error)
                );
        disposables.b(observer);
    }

    /**
     * Lists the applied effect ids; it does not bump applyTaskSn, so it never supersedes a queued
     * apply.
     */
    public final void getEffectIds(EffectIdCallback callback) {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        callback = ProxyFactory.create(EffectIdCallback.class, callback);

        try {
            checkInitialized();
        } catch (Throwable t) {
            final EffectIdCallback finalCallback = callback;
            AppContext.post(() -> reportGetEffectIdsFailure(this, t, finalCallback));
            return;
        }

        // Mapping mode is sampled here and passed into the task, so the task uses the value
        // current at call time.
        final boolean isMappingMode = PerfectLib.configuration.isMappingMode;
        final EffectIdCallback finalCallback = callback;
        ConsumerSingleObserver observer = h_2.r(() -> listEffectIds(this, isMappingMode))
                .z(applyExecutor)
                .v(sk.a_2.a())
                .y(
                        (List<EffectId> effectIds) -> notifyGetEffectIdsSuccess(this, finalCallback, effectIds),
                        (Throwable error) -> handleGetEffectIdsError(this, finalCallback, error)
                );
        disposables.b(observer);
    }

    /**
     * Same flow as getEffectIds, but the ids are then filtered and turned into ProductIds.
     */
    public final void getProductIds(ProductIdCallback callback) {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        callback = ProxyFactory.create(ProductIdCallback.class, callback);

        try {
            checkInitialized();
        } catch (Throwable t) {
            final ProductIdCallback finalCallback = callback;
            AppContext.post(() -> reportGetProductIdsFailure(this, t, finalCallback));
            return;
        }

        final boolean isMappingMode = PerfectLib.configuration.isMappingMode;
        final ProductIdCallback finalCallback = callback;
        ConsumerSingleObserver observer = h_2.r(() -> HandVtoApplierImpl.collectProductIds(this, isMappingMode))
                .z(applyExecutor)
                .v(sk.a_2.a())
                .y(
                        (List<ProductId> productIds) -> notifyGetProductIdsSuccess(this, finalCallback, productIds),
                        (Throwable error) -> handleGetProductIdsError(this, finalCallback, error)
                );
        disposables.b(observer);
    }

    // Sends the capture event on the apply executor.
    public final void release() {
        // Failures are only logged and the completion action is empty; appliedParameter is read
        // when the task runs, not at this call.
        rk.a_2.m(() -> logCaptureEvent())
                .r(applyExecutor)
                .q(
                        (Throwable throwable) -> HandVtoApplierImpl.logCaptureFailure(this, throwable),
                        () -> {
                        }
                );
    }

    /**
     * Must return non-null: reportHandParameter rejects null, and the resulting
     * NullPointerException goes to the callback as a failure.
     */
    public abstract HandParameter toHandParameter(List<VtoSetting> vtoSettings);

    /**
     * Called after ensureInitialized; anything it throws is delivered to the request's callback
     * instead of to the caller.
     */
    public abstract void checkInitialized();

    /**
     * Throws when a newer download request has taken a number since this task was created.
     */
    private void checkDownloadTaskSn(int currentDownloadTaskSN) {
        int _currentDownloadTaskSN = downloadTaskSn.get();
        if (_currentDownloadTaskSN != currentDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + _currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + currentDownloadTaskSN + ")");
        }
    }

    /**
     * SkipCallbackException is what the error handlers treat as a canceled task, logging it
     * without calling the callback.
     */
    private void checkApplyTaskSn(int currentApplyTaskSN) {
        int _currentApplyTaskSN = applyTaskSn.get();
        if (_currentApplyTaskSN != currentApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + _currentApplyTaskSN + ") != expectedApplyTaskSN(" + currentApplyTaskSN + ")");
        }
    }

    /**
     * Sends one apply-feature event per render, built from this effect's eventFeature and the
     * entry point given at construction; it runs before the render, so a render that fails has
     * still been reported.
     */
    private void reportHandParameter(HandParameter handParameter) {
        Objects.requireNonNull(handParameter, "handParameter can't be null");

        final ClflurryEvents events = new ClflurryEvents(perfectEffect.eventFeature, clflurryConfig);
        ApplyFeatureEvent.setHandParameter(handParameter, events);
        events.send();
    }

    /**
     * Called first by every public request method except release, before argument checks and
     * callback wrapping.
     */
    public abstract void ensureInitialized();

    /**
     * In mapping mode each setting is looked up by its product and SKU guid and rebuilt with
     * productGuid taken from the row's SKU guid and skuGuid from its SKU item guid, and the flag
     * is not used. Otherwise the settings go through validateVtoSettings, with the flag deciding
     * whether product version and linked guid are checked.
     */
    private static List<VtoSetting> resolveVtoSettings(List<VtoSetting> vtoSettings, boolean checkProductVersionAndLinkedGuid) {
        return (List<VtoSetting>) (PerfectLib.configuration.isMappingMode
                ? rk.e_2.s(vtoSettings).z(al.a_2.b)
                        .p(vtoSetting -> ProductMappingUtility.getIdRowObservable(vtoSetting.productGuid, vtoSetting.skuGuid)
                                .u(idRow -> VtoSetting.builder(vtoSetting)
                                        .setProductGuid(idRow.getSkuGuid())
                                        .setSkuGuid(idRow.getSkuItemGuid())
                                        .build()))
                        .B()
                : ApplyEffectUtility.validateVtoSettings(vtoSettings, checkProductVersionAndLinkedGuid, null)).d();
    }

    /**
     * Checks the number before resolving and again before every SKU, so a superseded request stops
     * between downloads; each download's result is fetched through getUnwrapped before the loop
     * moves on.
     */
    private static List<VtoSetting> downloadAndApplySkus(HandVtoApplierImpl applier, int downloadTaskSN, List<VtoSetting> vtoSettings, DownloadCacheStrategy cacheStrategy, DownloadTaskCancelable cancelable) {
        applier.checkDownloadTaskSn(downloadTaskSN);
        vtoSettings = resolveVtoSettings(vtoSettings, true);
        for (VtoSetting vs : vtoSettings) {
            applier.checkDownloadTaskSn(downloadTaskSN);
            // Downloads are keyed by productGuid only, which mapping mode has already replaced.
            FutureCallbacks.getUnwrapped(ApplyEffectUtility.downloadSkuAsync(vs.productGuid, cacheStrategy, applier.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, null).A());
        }
        // The resolved list is returned, so mapped guids carry into the apply step.
        return vtoSettings;
    }

    /**
     * Used only in CACHE_ONLY mode; resolves with the product version and linked guid check turned
     * off, and downloads nothing.
     */
    private static Optional<Bitmap> applySettingsWithoutDownload(HandVtoApplierImpl applier, int applySN, List<VtoSetting> vtoSettings) {
        applier.checkApplyTaskSn(applySN);
        vtoSettings = resolveVtoSettings(vtoSettings, false);
        HandParameter handParameter = applier.toHandParameter(vtoSettings);
        applier.reportHandParameter(handParameter);
        return applier.renderAndStore(handParameter);
    }

    /**
     * Settings arrive already resolved from downloadAndApplySkus, so no second resolve is done
     * here.
     */
    private static Optional<Bitmap> applyVtoSettingsTask(HandVtoApplierImpl applier, int applySN, List<VtoSetting> vtoSettings) {
        applier.checkApplyTaskSn(applySN);
        HandParameter handParameter = applier.toHandParameter(vtoSettings);
        applier.reportHandParameter(handParameter);
        return applier.renderAndStore(handParameter);
    }

    /**
     * Scans in order and uses the first EffectId whose parameter is a HandParameter and whose type
     * is this applier's effect. Example: [other effect, hand A, hand B] applies A. With no match,
     * including an empty list, IllegalArgumentException reaches onFailure.
     */
    private static Optional<Bitmap> applyEffectIdsTask(HandVtoApplierImpl applier, int applySN, List<EffectId> effectIds) {
        applier.checkApplyTaskSn(applySN);

        HandParameter handParameter = null;
        for(EffectId effectId : effectIds) {
            VtoSetting.Parameter parameter = effectId.parameter;
            if (parameter instanceof HandParameter && effectId.type == applier.perfectEffect) {
                handParameter = (HandParameter) parameter;
                break;
            }
        }

        if (handParameter == null) {
            throw new IllegalArgumentException("No valid " + applier.perfectEffect + " effect id");
        }

        applier.reportHandParameter(handParameter);
        return applier.renderAndStore(handParameter);
    }

    /**
     * appliedParameter is set only after the render result is obtained, so a render that throws
     * leaves the previous parameter in place; a null bitmap becomes an absent Optional and reaches
     * onSuccess as null.
     */
    private Optional<Bitmap> renderAndStore(HandParameter handParameter) {
        Bitmap bitmap = FutureCallbacks.getUnwrapped(renderHandParameter(handParameter));
        appliedParameter = handParameter;

        return Optional.fromNullable(bitmap);
    }

    /**
     * The bitmap is read before the parameter is dropped; a throw from getCurrentBitmap leaves
     * appliedParameter set.
     */
    private static Optional<Bitmap> renderCurrentAndClear(HandVtoApplierImpl applier, int applySN) {
        applier.checkApplyTaskSn(applySN);
        Bitmap bitmap = FutureCallbacks.getUnwrapped(applier.getCurrentBitmap());
        applier.appliedParameter = null;
        return Optional.fromNullable(bitmap);
    }

    /**
     * The report methods serve failed initialization checks posted from the entry points; no
     * number check applies to them.
     */
    private static void reportApplyFailure(HandVtoApplierImpl applier, Throwable error, ApplyCallback callback) {
        Log.d(applier.tag, "[apply] failed", error);
        callback.onFailure(error);
    }

    private static void reportApplyEffectIdsFailure(HandVtoApplierImpl applier, Throwable error, ApplyCallback callback) {
        Log.d(applier.tag, "[applyEffectIds] failed", error);
        callback.onFailure(error);
    }

    private static void reportGetEffectIdsFailure(HandVtoApplierImpl applier, Throwable error, EffectIdCallback callback) {
        Log.d(applier.tag, "[getEffectIds] failed", error);
        callback.onFailure(error);
    }

    private static void reportGetProductIdsFailure(HandVtoApplierImpl applier, Throwable error, ProductIdCallback callback) {
        Log.d(applier.tag, "[getProductIds] failed", error);
        callback.onFailure(error);
    }

    private static void reportClearAllEffectsFailure(HandVtoApplierImpl applier, Throwable error, ApplyCallback callback) {
        Log.d(applier.tag, "[clearAllEffects] failed", error);
        callback.onFailure(error);
    }
    /**
     * Failure handlers split on SkipCallbackException: a superseded task is logged as canceled and
     * its callback gets nothing, so a caller issuing requests back to back may see only the latest
     * one complete.
     */
    private static void handleApplyEffectIdsError(HandVtoApplierImpl applier, ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[applyEffectIds] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[applyEffectIds] failed", throwable);
            callback.onFailure(throwable);
        }
    }
    private static void handleGetEffectIdsError(HandVtoApplierImpl applier, EffectIdCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[getEffectIds] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[getEffectIds] failed", throwable);
            callback.onFailure(throwable);
        }
    }
    private static void handleGetProductIdsError(HandVtoApplierImpl applier, ProductIdCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[getProductIds] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[getProductIds] failed", throwable);
            callback.onFailure(throwable);
        }
    }
    /**
     * Handles failures of the CACHE_ONLY apply chain.
     */
    private static void handleApplySkusFailure(HandVtoApplierImpl applier, ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[applySkus] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[applySkus] failed", throwable);
            callback.onFailure(throwable);
        }
    }

    /**
     * Handles failures from either the download step or the apply step of the download chain.
     */
    private static void handleApplySkusError(HandVtoApplierImpl applier, ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[applySkus] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[applySkus] failed", throwable);
            callback.onFailure(throwable);
        }
    }
    private static void handleClearAllEffectsError(HandVtoApplierImpl applier, ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.warn(applier.tag, "[clearAllEffects] task canceled", throwable);
        } else {
            Log.d(applier.tag, "[clearAllEffects] failed", throwable);
            callback.onFailure(throwable);
        }
    }

    /**
     * Success handlers log completion and unwrap the Optional, so an absent bitmap is passed on as
     * null.
     */
    private static void notifyApplyEffectIdsSuccess(HandVtoApplierImpl applier, ApplyCallback callback, Optional<Bitmap> result) {
        Log.println(3, applier.tag, "[applyEffectIds] complete");
        callback.onSuccess(result.orNull());
    }
    private static void notifyClearAllEffectsSuccess(HandVtoApplierImpl applier, ApplyCallback callback, Optional<Bitmap> result) {
        Log.println(3, applier.tag, "[clearAllEffects] complete");
        callback.onSuccess(result.orNull());
    }

    private static void notifyGetEffectIdsSuccess(HandVtoApplierImpl applier, EffectIdCallback callback, List<EffectId> result) {
        Log.println(3, applier.tag, "[getEffectIds] complete");
        callback.onSuccess(result);
    }

    private static void notifyGetProductIdsSuccess(HandVtoApplierImpl applier, ProductIdCallback callback, List<ProductId> result) {
        Log.println(3, applier.tag, "[getProductIds] complete");
        callback.onSuccess(result);
    }

    private static void notifySkusApplied(HandVtoApplierImpl applier, ApplyCallback callback, Optional<Bitmap> result) {
        Log.println(3, applier.tag, "[applySkus] complete");
        callback.onSuccess(result.orNull());
    }

    /**
     * Success handler for the CACHE_ONLY chain.
     */
    private static void notifySkusAppliedForTask(HandVtoApplierImpl applier, ApplyCallback callback, Optional<Bitmap> result) {
        Log.println(3, applier.tag, "[applySkus] complete");
        callback.onSuccess(result.orNull());
    }

    private static void logCaptureFailure(HandVtoApplierImpl applier, Throwable throwable) {
        Log.d(applier.tag, "[logCaptureEvent] failed", throwable);
    }

    /**
     * renderAndStore reads this future's value and stores the parameter only afterwards; a null
     * value is allowed.
     */
    public abstract ListenableFuture<Bitmap> renderHandParameter(HandParameter parameter);

    /**
     * Read by clearApplied before appliedParameter is cleared.
     */
    public abstract ListenableFuture<Bitmap> getCurrentBitmap();

    /**
     * appliedParameter is read once into a local; it is null when nothing has been applied or
     * after clearApplied, and is passed on as it is.
     */
    private void logCaptureEvent() {
        HandParameter parameter = appliedParameter;

        ApplyFeatureEvent applyFeatureEvent = new ApplyFeatureEventImpl(null);
        ApplyFeatureEventImpl.fillCaptureEvent(perfectEffect.eventFeature, parameter, applyFeatureEvent);
        applyFeatureEvent.applyParams().send();
    }

    /**
     * Entries with productGuid "N/A" are dropped, and so are entries whose SKU guid is not in that
     * product's mask set, which is logged. Without mapping mode collectEffectIds yields at most
     * one id, so the result then has zero or one entry.
     */
    private static List<ProductId> collectProductIds(HandVtoApplierImpl applier, boolean isMappingMode) {
        List<EffectId> effectIds = applier.collectEffectIds(isMappingMode, applier.appliedParameter);

        ImmutableList.Builder<ProductId> result = ImmutableList.builder();
        for (EffectId eid : effectIds) {
            if (!"N/A".equals(eid.productGuid)) {
                if (!SkuHandler.getProductMaskSet(eid.productGuid).contains(eid.skuGuid)) {
                    Log.println(3, applier.tag, "[getProductIds] Filter out SKU by product mask. productGuid="
                            + eid.productGuid + ", skuGuid=" + eid.skuGuid);
                } else {
                    result.add(new ProductId(eid));
                }
            }
        }

        return result.build();
    }

    /**
     * Yields an empty list for a null parameter, otherwise the single EffectId from toEffectId; in
     * mapping mode that list is then passed through mapEffectIdsToProducts.
     */
    private List<EffectId> collectEffectIds(boolean isMappingMode, HandParameter parameter) {
        final ImmutableList.Builder<EffectId> result = ImmutableList.builder();
        if (parameter != null) {
            result.add(toEffectId(parameter));
        }
        List<EffectId> effectIds = result.build();

        if (isMappingMode) {
            effectIds = ProductMappingUtility.mapEffectIdsToProducts(effectIds);
        }

        return effectIds;
    }

    /**
     * Converts the stored parameter back for the id queries; called only when appliedParameter is
     * non-null.
     */
    public abstract EffectId toEffectId(HandParameter parameter);

    /**
     * appliedParameter is read when the task runs, so the result reflects applies and clears that
     * finished before then, not the state at call time.
     */
    private static List<EffectId> listEffectIds(HandVtoApplierImpl applier, boolean isMappingMode) {
        return applier.collectEffectIds(isMappingMode, applier.appliedParameter);
    }

    /**
     * Result callback for getProductIds; neither method is called when the task ends with
     * SkipCallbackException.
     */
    public interface ProductIdCallback {

        /**
         * Callback function once the task is completed successfully.
         *
         * @param result a List of {@link ProductId}
         */
        void onSuccess(List<ProductId> result);


        /**
         * Callback function when an error occurred during executing the task.
         *
         * @param error Error thrown
         */
        void onFailure(Throwable error);
    }


    /**
     * Result callback for getEffectIds; neither method is called when the task ends with
     * SkipCallbackException.
     */
    public interface EffectIdCallback {

        /**
         * Callback function once the task is completed successfully.
         *
         * @param result a List of {@link EffectId}
         */
        void onSuccess(List<EffectId> result);


        /**
         * Callback function when an error occurred during executing the task.
         *
         * @param error Error thrown
         */
        void onFailure(Throwable error);
    }

    /**
     * Result callback for applyVtoSettings, applyEffectIds and clearApplied; onSuccess may receive
     * null when no bitmap was produced, and a superseded request calls neither method.
     */
    public interface ApplyCallback {

        /**
         * Callback function once the task is completed successfully.
         *
         * @param result the result of task
         */
        void onSuccess(Bitmap result);


        /**
         * Callback function when an error occurred during executing the task.
         *
         * @param error Error thrown
         */
        void onFailure(Throwable error);
    }
}
