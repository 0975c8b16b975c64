/*
 * Implements nail virtual try-on on top of a hand AR filter. Each @MainThread request method
 * checks the thread, runs the onPrepare hook, then builds a task chain whose result or error
 * reaches one of the static on...Success or on...Error handlers, which log and call the user's
 * callback. Looks, SKU settings, effect IDs, intensity changes and clears are each turned into a
 * CLHandARFilter.HandARParameters, often merged over the last rendered set held in handParameters,
 * rendered by the subclass's renderAsync, and stored back. Two counters, downloadTaskSn and
 * applyTaskSn, are bumped per request and checked when a task starts, so a superseded task ends
 * with SkipCallbackException and its callback is dropped. Download requests also cancel the
 * previous request's DownloadTaskCancelable.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.CheckResult;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.torletro.clgpuimage.hand.CLHandARFilter;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.guava.FutureCallbacks;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.camera.NailPayload;
import com.renvivel.perfectlib.ph.clflurry.ApplyFeatureEvent;
import com.renvivel.perfectlib.ph.clflurry.ApplyFeatureEventRecorder;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuInfo.ExtraInfo.EarringsOrNail.WearingStyle;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuInfo.ExtraInfo.EarringsOrNail.WearingStyle.PatternRef;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.template.TemplateDataHelper;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ymk.model.YMKFeatures;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.common.utility.ProxyFactory;
import com.renvivel.common.utility.AppContext;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract base for one nail try-on target. It holds two single-thread task lanes, two task
 * counters, the current download cancelable and the last rendered parameters. Subclasses supply
 * ensureInitialized and renderAsync and may override onPrepare; every request here goes through
 * those three.
 */
abstract class NailVtoApplierImpl extends NailVtoApplier
{
    /**
     * Prefix for log lines, and with a suffix the name given to NamedThreadFactory.named for each
     * of the two executors.
     */
    @NonNull
    private final String tag;
    /**
     * Container supplied by the caller. It receives every task observer created in this class and,
     * per the constructor, the shutdown actions of both executors.
     */
    @NonNull
    private final CompositeDisposable disposables;
    /**
     * Built from a single-thread executor of its own. Only the download steps of the two
     * download-and-apply chains name it.
     */
    @NonNull
    private final rk.g_2 downloadScheduler;
    /**
     * Built from a second single-thread executor. Every request chain here names it, including the
     * reads in getEffectIds, getIntensities and getProductIds, and so does logCaptureEvent.
     */
    @NonNull
    private final rk.g_2 applyScheduler;
    /**
     * Bumped only by the two download-and-apply branches. A download task whose captured number no
     * longer matches throws SkipCallbackException, both at its start and, for SKU settings, before
     * each SKU download.
     */
    @NonNull
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    @NonNull
    private Cancelable currentCancelable = DownloadTaskCancelable.NOP;
    /**
     * Bumped by every render request: both apply methods, applyEffectIds, clearAllEffects,
     * clearEffects and setIntensities. Example: requests numbered 4 and 5 are queued; when task 4
     * starts the counter reads 5, so task 4 throws SkipCallbackException and only request 5
     * renders and reports.
     */
    @NonNull
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    /**
     * Read from the global configuration once, when the object is built, and passed to every look
     * and SKU download.
     */
    @NonNull
    private final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Passed to each ClflurryEvents created when a look, settings or effect IDs are rendered.
     */
    @NonNull
    private final ClflurryEvents.EntryPoint logEventFactory;
    /**
     * Last parameter set passed to renderAsync, replaced by applyParameters after each render.
     * Merges, intensity changes, clears, capture events and the effect-ID, intensity and
     * product-ID queries all read it. It starts as an empty parameter set.
     */
    @NonNull
    private CLHandARFilter.HandARParameters handParameters = new CLHandARFilter.HandARParameters();

    /**
     * Creates one single-thread executor for downloads and one for rendering, names their threads
     * from tag, and builds a scheduler from each.
     */
    public NailVtoApplierImpl(@NonNull final String tag,
                              @NonNull final CompositeDisposable disposables,
                              @NonNull final ClflurryEvents.EntryPoint logEventFactory)
    {
        this.tag = tag;
        this.disposables = disposables;
        this.logEventFactory = logEventFactory;
        final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named(tag + "#downloadTaskExecutor"));
        final ExecutorService applyExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named(tag + "#applyTaskExecutor"));
        this.downloadScheduler = al.a_2.a(downloadExecutor);
        this.applyScheduler = al.a_2.a(applyExecutor);
        // Both executors are shut down when the target's task disposables are disposed.
        disposables.b(Disposables.b(downloadExecutor::shutdown));
        disposables.b(Disposables.b(applyExecutor::shutdown));
    }

    @AnyThread
    public abstract void ensureInitialized();

    /**
     * Hook each request runs after copying its arguments and before queuing any task; the default
     * does nothing. If it throws, the request posts the failure to the callback through
     * AppContext.post and queues nothing. The two apply methods then return
     * DownloadTaskCancelable.NOP.
     */
    @AnyThread
    public void onPrepare() {
    }

    /**
     * Renders one parameter set. applyParameters takes the result through
     * FutureCallbacks.getUnwrapped and turns a null bitmap into an absent Optional, which the
     * success handlers pass on to callbacks as null.
     */
    @NonNull
    public abstract ListenableFuture<Bitmap> renderAsync(@NonNull CLHandARFilter.HandARParameters params);

    /**
     * Applies a look by GUID. With CACHE_ONLY the look is read from the local database and
     * rendered, downloadTaskSn and currentCancelable are left alone, and NOP is returned.
     * Otherwise both counters are bumped, the previous download is canceled, and a chain downloads
     * the look and then renders it, and the caller gets a cancelable for that download. Results
     * reach the onApplyLookGuid handlers or the onDownloadAndApplyLook handlers.
     */
    @MainThread
    @NonNull
    @Override
    public Cancelable apply(@NonNull final LookSetting lookSetting, @Nullable final DownloadAndApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(lookSetting, "lookSetting can't be null");
        // A null callback becomes DownloadAndApplyCallback.NOP, so the handlers below can call it
        // without null checks.
        DownloadAndApplyCallback wrappedCallback = callback != null ? callback : DownloadAndApplyCallback.NOP;
        final DownloadAndApplyCallback proxyCallback = ProxyFactory.create(DownloadAndApplyCallback.class, wrappedCallback);
        try {
            onPrepare();
        } catch (Throwable throwable) {
            final Throwable throwable2 = throwable;
            // The prepare failure reaches the callback through onApplyFailure, posted with
            // AppContext.post rather than thrown to the caller.
            AppContext.post(() -> onApplyFailure(this, throwable2, proxyCallback));
            return DownloadTaskCancelable.NOP;
        }
        // Read once per request; the same value picks the branch and is passed to the download.
        final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Log.println(3, tag, "[apply] lookSetting="+lookSetting+", cacheStrategy="+cacheStrategy);
        final String lookGuid = lookSetting.getLookGuid();
        if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY) {
            // Only the apply counter moves here. Example: a download-and-apply request that holds
            // apply number 3 is still downloading when this CACHE_ONLY call takes 4. Its download
            // carries on, but its render step sees 4 and is skipped.
            final int nextApplyTaskSn = applyTaskSn.incrementAndGet();
            final ConsumerSingleObserver observer = rk.h_2
                    .r(() -> applyLookGuidTask(this, nextApplyTaskSn, lookGuid))
                    .z(applyScheduler)
                    .v(sk.a_2.a())
                    .y(
                            bitmap -> onApplyLookGuidSuccess(this, lookGuid, proxyCallback, bitmap),
                            throwable -> onApplyLookGuidError(this, lookGuid, proxyCallback, throwable)
                    );
            disposables.b(observer);
            return DownloadTaskCancelable.NOP;
        } else {
            final int nextDownloadTaskSn = downloadTaskSn.incrementAndGet();
            final int nextApplyTaskSn2 = applyTaskSn.incrementAndGet();
            // The old cancelable is canceled before the field is overwritten; after that only the
            // new one is held here.
            currentCancelable.cancel();
            final DownloadTaskCancelable downloadTaskCancelable = new DownloadTaskCancelable("downloadAndApplyLook");
            currentCancelable = downloadTaskCancelable;
            // Ties the new cancelable to the LookHandler's task lifetime, or cancels it at once
            // when there is no LookHandler.
            cancelOnReleased(downloadTaskCancelable, tag);
            // downloadLook runs with the captured download number, then applyLookTask with the
            // captured apply number. A SkipCallbackException from either step reaches
            // onDownloadAndApplyLookError, which only logs it.
            final ConsumerSingleObserver observer = rk.h_2
                    .r(() -> downloadLook(this, nextDownloadTaskSn, lookGuid, cacheStrategy, proxyCallback, downloadTaskCancelable))
                    .z(downloadScheduler)
                    .v(applyScheduler)
                    .u(look -> applyLookTask(this, nextApplyTaskSn2, lookGuid, look))
                    .v(sk.a_2.a())
                    .y(
                            bitmap -> onDownloadAndApplyLookSuccess(this, lookGuid, proxyCallback, bitmap),
                            throwable -> onDownloadAndApplyLookError(this, lookGuid, proxyCallback, throwable)
                    );
            disposables.b(observer);
            // Unlike the CACHE_ONLY branch, this branch gives the caller a handle that can cancel
            // the download it started.
            return downloadTaskCancelable;
        }
    }
    
    /**
     * Registers the cancelable's cancel action in the current LookHandler's
     * taskHolder.taskDisposables. When LookHandler.getInstance returns null, the cancelable is
     * canceled on the spot, so the download started afterwards gets a cancelable that is already
     * canceled.
     */
    private static void cancelOnReleased(@NonNull final DownloadTaskCancelable cancelable, @NonNull final String tag)
    {
        final LookHandler handler = LookHandler.getInstance();
        if (handler != null) {
            Log.println(3, tag, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            handler.taskHolder.taskDisposables.b(Disposables.b(cancelable::cancel));
        } else {
            Log.println(3, tag, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }

    /**
     * Sends a capture event built from the current handParameters; the chain names applyScheduler.
     * Failures are only logged by onSendCaptureEventError, and completion runs noOp. No task
     * number is taken, so newer requests do not skip it.
     */
    public final void logCaptureEvent()
    {
        final rk.a_2 completable = rk.a_2.m(() -> sendCaptureEvent(this)).r(applyScheduler);
        final io.reactivex.functions.Action onComplete = NailVtoApplierImpl::noOp;
        completable.q(throwable -> onSendCaptureEventError(this, throwable), onComplete);
    }

    /**
     * Writes one payload into the slot of params chosen by payload.position and overwrites
     * whatever that slot held. It marks params as PBR, stores the four GUIDs and the payload,
     * copies color and finish values, loads art or tip images when payload.kind calls for them,
     * and sets the slot's VTO mode. Callers pass different GUIDs in each GUID position, so check
     * every call site before changing the order.
     */
    private void fillFinishSetting(@NonNull CLHandARFilter.HandARParameters params,
                                   @NonNull NailPayload payload,
                                   @Nullable String productGuid,
                                   @Nullable String skuItemGuid,
                                   @Nullable String paletteGuid,
                                   @Nullable String wearingStyleGuid)
    {
        // Index 0 to 4 from getPositionIndex; all the per-slot arrays of params are indexed by it.
        final int pbrPosition = getPositionIndex(payload.position);
        final CLHandARFilter.NailPbrFinish pbrFinish = params.nail_pbr_finish[pbrPosition];
        params.is_pbr = true;
        pbrFinish.skuGuid = productGuid;
        pbrFinish.skuItemGuid = skuItemGuid;
        pbrFinish.paletteGuid = paletteGuid;
        pbrFinish.wearingStyleGuid = wearingStyleGuid;
        pbrFinish.payload = payload;

        // getNailFinishTypeOrdinal returns an enum ordinal, which cannot be negative, so this
        // block runs for every payload and enables the slot.
        final int finishTypeOrd = getNailFinishTypeOrdinal(payload.finishType);
        if (finishTypeOrd >= 0) {
            pbrFinish.is_enabled = true;
            // payload.color is preferred and tipColor is used only without it. With neither, the
            // slot keeps the color array it already had. Example: a pattern payload built only
            // with setTipColor takes its RGB levels from the tip color.
            if (payload.color != null) {
                pbrFinish.color = new int[]{
                        payload.color.getRLevel(),
                        payload.color.getGLevel(),
                        payload.color.getBLevel()
                };
            } else if (payload.tipColor != null) {
                pbrFinish.color = new int[]{
                        payload.tipColor.getRLevel(),
                        payload.tipColor.getGLevel(),
                        payload.tipColor.getBLevel()
                };
            }
            // Copied unscaled. Transparency is the inverse of the public intensity: elsewhere it
            // is set and read as 100 minus intensity.
            pbrFinish.transparency = payload.transparency;
            pbrFinish.roughness = payload.roughness;
            pbrFinish.reflection = payload.reflection;
            pbrFinish.contrast = payload.contrast;
            pbrFinish.glitter_opacity = payload.shimmerOpacity;
            pbrFinish.texture_granularity = payload.texturedGranularity;
            pbrFinish.shimmer_granularity = payload.shimmerGranularity;
            pbrFinish.finish_type = finishTypeOrd;
        }

        // Both flags come from payload.kind. If both are set, the tip block below replaces the art
        // image loaded by the art block.
        boolean is_nail_art = payload.kind.isNailArt();
        boolean is_nail_tip = payload.kind.isNailTip();

        pbrFinish.is_nail_art = is_nail_art;
        if (is_nail_art) {
            CLHandARFilter.NailArtImage nailArtImage = new CLHandARFilter.NailArtImage();
            // HandCam fills the new image from payload.imagePath. The slot's changed flag is
            // raised with it, and applyParameters lowers it and drops the buffer after rendering.
            HandCam.loadNailArtImage(payload.imagePath, nailArtImage);
            params.nail_art_images[pbrPosition] = nailArtImage;
            params.is_nail_art_image_changed[pbrPosition] = true;
        }

        if (is_nail_tip) {
            CLHandARFilter.NailTipShape nailTipShape = new CLHandARFilter.NailTipShape();
            // TIP_IMAGE builds the shape from the image alone. Every other tip kind also passes
            // tipColor.color, so it needs a non-null tipColor or this line throws
            // NullPointerException.
            if (payload.kind == NailPayload.Kind.TIP_IMAGE) {
                HandCam.loadNailTipShape(payload.imagePath, nailTipShape);
            } else {
                HandCam.loadNailTipShape(payload.imagePath, payload.tipColor.color, nailTipShape);
            }
            params.nail_tip_shapes[pbrPosition] = nailTipShape;
            params.is_nail_tip_shape_changed[pbrPosition] = true;

            // the tip shape is also used as the nail art image
            CLHandARFilter.NailArtImage nailArtImage2 = new CLHandARFilter.NailArtImage();
            // The art image refers to the same buffer object as the tip shape and has the same
            // size.
            nailArtImage2.buffer = nailTipShape.buffer;
            nailArtImage2.width = nailTipShape.width;
            nailArtImage2.height = nailTipShape.height;
            params.nail_art_images[pbrPosition] = nailArtImage2;
            params.is_nail_art_image_changed[pbrPosition] = true;

            // TIP_SHAPE gets the default tip mode, and every other tip kind, TIP_IMAGE included,
            // gets the customized mode. The mode is stored as its ordinal.
            params.nail_tip_parameter[pbrPosition].m_nail_tip_mode = (payload.kind == NailPayload.Kind.TIP_SHAPE ?
                    CLHandARFilter.NailTipMode.NAIL_TIP_DEFAULT :
                    CLHandARFilter.NailTipMode.NAIL_TIP_CUSTOMIZED).ordinal();
            params.nail_tip_parameter[pbrPosition].m_aspect_ratio = payload.aspectRatio;
        }

        // The mode depends only on the tip flag. toEffectId reads it back to report NAIL_TIP or
        // NAIL.
        pbrFinish.vtoMode = is_nail_tip ?
                CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode :
                CLHandARFilter.HandARMetadata.CurrentVTOMode.NailPolishVTOMode;

        // An empty finishType is still rendered, as the cream finish that getNailFinishTypeOrdinal
        // falls back to; the only effect here is the warning.
        if (TextUtils.isEmpty(payload.finishType)) {
            Log.warn(tag, "apply the unsupported non-PBR nail effect. skuGuid=" + productGuid + ", skuItemGuid=" + skuItemGuid);
        }
    }

    /**
     * Maps thumb through little finger onto 0 to 4, the slot order used throughout this class;
     * collectEffectIds, applyIntensitiesTask and getNailIntensities use the same indexes as
     * literals. Any other value raises AssertionError.
     */
    private static int getPositionIndex(@NonNull NailPosition position)
    {
        switch (position) {
            case THUMB:
                return 0;
            case FOREFINGER:
                return 1;
            case MIDDLE_FINGER:
                return 2;
            case RING_FINGER:
                return 3;
            case LITTLE_FINGER:
                return 4;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Maps a finish name to a CLHandARFilter.NailFinishType ordinal and falls back to cream for
     * null, empty or unlisted names. Matching is exact and case-sensitive. "Matte" and "MatteV2"
     * both give matte, but "ShimmerFine" without the V2 suffix, or "matte" in lower case, falls
     * through to cream.
     */
    private static int getNailFinishTypeOrdinal(@Nullable String finishType)
    {
        CLHandARFilter.NailFinishType type = CLHandARFilter.NailFinishType.NailFinishCream;
        if (!TextUtils.isEmpty(finishType)) {
            switch (finishType) {
                case "Matte":
                case "MatteV2":
                    type = CLHandARFilter.NailFinishType.NailFinishMatte;
                    break;
                case "Metallic":
                case "MetallicV2":
                    type = CLHandARFilter.NailFinishType.NailFinishMetallic;
                    break;
                case "Sheer":
                case "SheerV2":
                    type = CLHandARFilter.NailFinishType.NailFinishSheer;
                    break;
                case "ShimmerFineV2":
                    type = CLHandARFilter.NailFinishType.NailFinishShimmerFine;
                    break;
                case "ShimmerCoarseV2":
                    type = CLHandARFilter.NailFinishType.NailFinishShimmerCoarse;
                    break;
                case "Jelly":
                case "JellyV2":
                    type = CLHandARFilter.NailFinishType.NailFinishJelly;
                    break;
                case "TexturedV2":
                    type = CLHandARFilter.NailFinishType.NailFinishTextured;
                    break;
                case "PearlV2":
                    type = CLHandARFilter.NailFinishType.NailFinishPearl;
                    break;
            }
        }
        return type.ordinal();
    }

    /**
     * Same two-branch shape as the look apply. CACHE_ONLY renders the settings directly through
     * applyRawSettings and returns NOP. Otherwise the previous download is canceled and the new
     * cancelable is tied to SkuHandler.cancelOnReleased. downloadVtoSettings then fetches each SKU
     * and applySkus renders the result. The list is copied into an ImmutableList first, so later
     * changes by the caller cannot reach the queued task, and a null element makes copyOf throw
     * here.
     */
    @MainThread
    @NonNull
    @Override
    public Cancelable apply(@NonNull final List<VtoSetting> vtoSettings, @Nullable final ApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        // ApplyCallback.NOP stands in for a null callback before ProxyFactory wraps it.
        final ApplyCallback proxyCallback = ProxyFactory.create(ApplyCallback.class, wrapApplyCallback(callback));
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        try {
            onPrepare();
        } catch (final Throwable th) {
            // Prepare failures reach onApplyError, posted rather than thrown.
            AppContext.post(() -> onApplyError(this, th, proxyCallback));
            return DownloadTaskCancelable.NOP;
        }
        final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Log.println(3, tag, "[apply] copiedVtoSettings="+copiedVtoSettings+", cacheStrategy="+cacheStrategy);
        if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY) {
            final int applyTaskSn = this.applyTaskSn.incrementAndGet();
            final ConsumerSingleObserver observer = rk.h_2
                    .r(() -> applyRawSettings(this, applyTaskSn, copiedVtoSettings))
                    .z(applyScheduler)
                    .v(sk.a_2.a())
                    .y(
                            bitmap -> onApplySkusComplete(this, proxyCallback, bitmap),
                            throwable -> onApplySkusError(this, proxyCallback, throwable)
                    );
            disposables.b(observer);
            return DownloadTaskCancelable.NOP;
        } else {
            // Both counters move. An older download stops at its next checkDownloadTaskSn, and an
            // older render is skipped when its task starts.
            final int downloadTaskSn = this.downloadTaskSn.incrementAndGet();
            final int applyTaskSn = this.applyTaskSn.incrementAndGet();
            currentCancelable.cancel();
            final DownloadTaskCancelable downloadTaskCancelable = new DownloadTaskCancelable("downloadAndApplySkus");
            currentCancelable = downloadTaskCancelable;
            // The cancelable's lifetime is tied through SkuHandler here; the look apply uses
            // cancelOnReleased instead.
            SkuHandler.cancelOnReleased((Cancelable) downloadTaskCancelable);
            final ConsumerSingleObserver observer = rk.h_2
                    .r(() -> downloadVtoSettings(this, downloadTaskSn, copiedVtoSettings, cacheStrategy, downloadTaskCancelable))
                    .z(downloadScheduler)
                    .v(applyScheduler)
                    .u(vtoMappingSettings -> applySkus(this, applyTaskSn, vtoMappingSettings))
                    .v(sk.a_2.a())
                    .y(
                            bitmap -> onApplySkusSuccess(this, proxyCallback, bitmap),
                            throwable -> onApplySkusFailure(this, proxyCallback, throwable)
                    );
            disposables.b(observer);
            return downloadTaskCancelable;
        }
    }

    /**
     * Renders effect IDs without downloading and without a Cancelable; only the apply counter is
     * bumped. In applyEffectIdsTask, isPreview chooses between rendering only the given IDs and
     * merging them over the current parameters.
     */
    @MainThread
    @Override
    public void applyEffectIds(@NonNull final List<EffectId> effectIds, final boolean isPreview, @Nullable final ApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        final ApplyCallback proxyCallback = ProxyFactory.create(ApplyCallback.class, wrapApplyCallback(callback));
        final ImmutableList<EffectId> copiedEffectIds = ImmutableList.copyOf(effectIds);
        try {
            onPrepare();
        } catch (final Throwable th) {
            AppContext.post(() -> onApplyEffectIdsFailure(this, th, proxyCallback));
            return;
        }
        final int nextApplyTaskSn = applyTaskSn.incrementAndGet();
        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> applyEffectIdsTask(this, nextApplyTaskSn, copiedEffectIds, isPreview))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        bitmap -> onApplyEffectIdsSuccess(this, proxyCallback, bitmap),
                        throwable -> onApplyEffectIdsError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }

    /**
     * Renders a fresh, empty HandARParameters through applyRawSettingsNoList. That empty set then
     * becomes handParameters, so later merges start from nothing.
     */
    @MainThread
    @Override
    public void clearAllEffects(@Nullable final ApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        final ApplyCallback proxyCallback = ProxyFactory.create(ApplyCallback.class, wrapApplyCallback(callback));
        try {
            onPrepare();
        }
        catch (final Throwable th) {
            AppContext.post(() -> onClearAllEffectsFailure(this, th, proxyCallback));
            return;
        }

        final int applyTaskSn = this.applyTaskSn.incrementAndGet();

        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> applyRawSettingsNoList(this, applyTaskSn))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        bitmap -> onClearAllEffectsSuccess(this, proxyCallback, bitmap),
                        throwable -> onClearAllEffectsError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }

    /**
     * Disables the listed positions on a copy of the current parameters, and other positions keep
     * their effects. An empty set renders the current state again unchanged.
     */
    @MainThread
    @Override
    public void clearEffects(@NonNull final Set<NailPosition> nailPositions, @Nullable final ApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(nailPositions, "nailPositions can't be null");
        final ApplyCallback proxyCallback = ProxyFactory.create(ApplyCallback.class, wrapApplyCallback(callback));
        final ImmutableSet<NailPosition> copiedPositions = ImmutableSet.copyOf(nailPositions);
        try {
            onPrepare();
        }
        catch (final Throwable th) {
            AppContext.post(() -> onClearEffectsFailure(this, th, proxyCallback));
            return;
        }

        final int asyncSN = applyTaskSn.incrementAndGet();

        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> clearEffectsTask(this, asyncSN, copiedPositions))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        bitmap -> onClearEffectsSuccess(this, proxyCallback, bitmap),
                        throwable -> onClearEffectsError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }

    /**
     * Reports the enabled slots as EffectIds, and the callback is required. The configuration's
     * isMappingMode, read in this method, is passed as isProductCombined. No task number is taken,
     * so a newer apply cannot skip this read, and it sees handParameters as they are when the task
     * runs.
     */
    @MainThread
    @Override
    public void getEffectIds(@NonNull final EffectIdCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        final EffectIdCallback proxyCallback = ProxyFactory.create(EffectIdCallback.class, callback);
        try {
            onPrepare();
        } catch (final Throwable throwable) {
            AppContext.post(() -> onGetEffectIdsFailure(this, throwable, proxyCallback));
            return;
        }
        final boolean isMappingMode = PerfectLib.configuration.isMappingMode;
        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> getCurrentEffectIds(this, isMappingMode))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        effectIds -> onGetEffectIdsSuccess(this, proxyCallback, effectIds),
                        throwable -> onGetEffectIdsError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }
    
    /**
     * Reports intensity, 100 minus transparency, for each enabled slot, or an empty map when the
     * parameters are in tip mode. Like getEffectIds it takes no task number.
     */
    @MainThread
    @Override
    public void getIntensities(@NonNull final IntensitiesCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        final IntensitiesCallback proxyCallback = ProxyFactory.create(IntensitiesCallback.class, callback);
        try {
            onPrepare();
        }
        catch (final Throwable throwable) {
            AppContext.post(() -> onGetIntensitiesFailure(this, throwable, proxyCallback));
            return;
        }
        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> getNailIntensities(this))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        intensities -> onGetIntensitiesSuccess(this, proxyCallback, intensities),
                        throwable -> onGetIntensitiesError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }

    /**
     * Collects effect IDs as getEffectIds does, then keeps only those whose productGuid is not
     * "N/A" and whose SKU is in that product's mask set.
     */
    @MainThread
    @Override
    public void getProductIds(@NonNull final ProductIdCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(callback, "callback can't be null");
        final ProductIdCallback proxyCallback = ProxyFactory.create(ProductIdCallback.class, callback);
        try {
            onPrepare();
        }
        catch (final Throwable throwable) {
            AppContext.post(() -> onGetProductIdsFailure(this, throwable, proxyCallback));
            return;
        }
        final boolean isMappingMode = PerfectLib.configuration.isMappingMode;
        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> getProductIdList(this, isMappingMode))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        productIds -> onGetProductIdsSuccess(this, proxyCallback, productIds),
                        throwable -> onGetProductIdsError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }
    
    /**
     * Changes transparency only for the positions given, on a copy of handParameters; positions
     * without a key keep their values. ImmutableMap.copyOf throws NullPointerException on a null
     * key or value before anything is queued.
     */
    @MainThread
    @Override
    public void setIntensities(@NonNull final Map<NailPosition, Integer> intensities, @Nullable final ApplyCallback callback)
    {
        ThreadAssertions.assertMainThread();
        ensureInitialized();
        Objects.requireNonNull(intensities, "intensities can't be null");
        final ApplyCallback proxyCallback = ProxyFactory.create(ApplyCallback.class, wrapApplyCallback(callback));
        final ImmutableMap<NailPosition, Integer> copiedIntensities = ImmutableMap.copyOf(intensities);
        try {
            onPrepare();
        } catch (final Throwable th) {
            AppContext.post(() -> onSetIntensitiesFailure(this, th, proxyCallback));
            return;
        }
        final int asyncSN = applyTaskSn.incrementAndGet();
        final ConsumerSingleObserver observer = rk.h_2
                .r(() -> applyIntensitiesTask(this, asyncSN, copiedIntensities))
                .z(applyScheduler)
                .v(sk.a_2.a())
                .y(
                        bitmap -> onSetIntensitiesSuccess(this, proxyCallback, bitmap),
                        throwable -> onSetIntensitiesError(this, proxyCallback, throwable)
                );
        disposables.b(observer);
    }

    /**
     * Gets the bitmap from renderAsync, then drops every image buffer and lowers all changed flags
     * before storing params as handParameters. Because of that order, stored parameters hold no
     * image data and report no image change, so slots carried over through a duplicate or a merge
     * show the renderer no change. Only slots freshly written by fillFinishSetting carry buffers.
     * If getUnwrapped throws, handParameters stays as it was.
     */
    @WorkerThread
    @NonNull
    private Optional<Bitmap> applyParameters(@NonNull final CLHandARFilter.HandARParameters params)
    {
        final Bitmap bitmap = FutureCallbacks.getUnwrapped(renderAsync(params));

        // image buffers are no longer needed once rendered
        for (CLHandARFilter.NailArtImage image : params.nail_art_images)
            image.buffer = null;

        for (CLHandARFilter.NailTipShape shape : params.nail_tip_shapes)
            shape.buffer = null;

        Arrays.fill(params.is_nail_art_image_changed, false);
        Arrays.fill(params.is_nail_tip_shape_changed, false);
        handParameters = params;
        return Optional.fromNullable(bitmap);
    }

    /**
     * Builds a fresh parameter set from a look. Each effect is matched to the first NailPosition
     * whose lookString equals the effect's nail position extra, and only that slot is filled. An
     * effect with an unknown palette, or with a colorless palette and no pattern, is logged and
     * skipped; a missing mask list or missing extra data throws instead. A later effect for the
     * same position overwrites an earlier one.
     */
    @NonNull
    @AnyThread
    private CLHandARFilter.HandARParameters fillLookParams(@NonNull final YMKPrimitiveData.Look look)
    {
        final CLHandARFilter.HandARParameters params = new CLHandARFilter.HandARParameters();

        for (YMKPrimitiveData.Effect effect : TemplateDataHelper.getEffects(look))
        {
            // Positions are matched by string equality, so an effect whose position string matches
            // none of them is ignored without a log line.
            for (NailPosition nailPosition : NailPosition.values())
            {
                if (!nailPosition.lookString.equals(effect.getExtras().getNailPosition()))
                    continue;

                final NailPayload.Builder payloadBuilder;
                final String paletteGuid = effect.getPaletteGUID();
                final YMKPrimitiveData.Palette palette = TemplateDataHelper.getPalette(paletteGuid);
                if (palette == null) {
                    ConcatPairLogger.concatAndLog("[fillNailFinishSetting][Look] Invalid palette ", paletteGuid, tag);
                    break;
                }

                final List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(palette);
                final String skuGuid = palette.getSkuGUID();
                // productGuid is the palette GUID when the palette names a SKU, otherwise null;
                // both values go to fillFinishSetting below.
                final String productGuid = !TextUtils.isEmpty(skuGuid) ? paletteGuid : null;
                // A palette with no colors is drawn from its pattern. A palette with colors uses
                // its first color and the finish attributes stored in its extra data.
                if (CollectionUtils.isNullOrEmpty(colors))
                {
                    Log.info(tag, "[fillNailFinishSetting][Look] No color in paletteGuid=" + paletteGuid);
                    final String patternGuid = effect.getPatternGUID();
                    final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
                    if (pattern == null) {
                        ConcatPairLogger.concatAndLog("[fillNailFinishSetting][Look] No pattern can be found for patternGuid=", patternGuid, tag);
                        break;
                    }

                    String imagePath = null;
                    // The polish-color texture mode needs no image, and any other mode takes the
                    // first mask's source as the image path. equalsIgnoreCase returns false for a
                    // null argument, so a pattern with no textureMode also needs a mask.
                    if (!NailPayload.Kind.POLISH_COLOR.textureMode.equalsIgnoreCase(pattern.textureMode)) {
                        final List<YMKPrimitiveData.Mask> masks = TemplateUtils.getMasks(patternGuid);
                        if (CollectionUtils.isNullOrEmpty(masks)) {
                            throw new IllegalStateException("No pattern masks in patternGuid=" + patternGuid);
                        }
                        imagePath = masks.get(0).getSrc();
                    }

                    payloadBuilder = new NailPayload.Builder()
                            .setPosition(nailPosition)
                            .setTransparency(pattern.transparency)
                            .setRoughness(pattern.roughness)
                            .setReflection(pattern.reflection)
                            .setContrast(pattern.contrast)
                            .setShimmerOpacity(pattern.shimmerOpacity)
                            .setTexturedGranularity(pattern.texturedGranularity)
                            .setShimmerGranularity(pattern.shimmerGranularity)
                            .setFinishType(pattern.finishType)
                            .setTextureMode(pattern.textureMode)
                            .setImagePath(imagePath)
                            .setTipColor(pattern.color)
                            .setTipRatio(getTipRatio(nailPosition, pattern));
                }
                else
                {
                    // Extra data is parsed as JSON. Gson returns null for null or empty input, and
                    // this check turns that into IllegalStateException.
                    final PaletteData.FinishAttributes attrs = GsonHolder.gson.fromJson(palette.getExtraData(), PaletteData.FinishAttributes.class);
                    if (attrs == null) {
                        throw new IllegalStateException("No extra info in palette " + paletteGuid);
                    }

                    // Each numeric attribute becomes 0 when empty and otherwise goes through atoi
                    // with 0 as its fallback. Shimmer opacity and both granularities are not set
                    // on this path.
                    payloadBuilder = new NailPayload.Builder()
                            .setPosition(nailPosition)
                            .setColor(colors.get(0))
                            .setTransparency(TextUtils.isEmpty(attrs.transparency) ? 0 : TemplateConsts.atoi(attrs.transparency, 0))
                            .setRoughness(TextUtils.isEmpty(attrs.roughness) ? 0 : TemplateConsts.atoi(attrs.roughness, 0))
                            .setReflection(TextUtils.isEmpty(attrs.reflection) ? 0 : TemplateConsts.atoi(attrs.reflection, 0))
                            .setContrast(TextUtils.isEmpty(attrs.contrast) ? 0 : TemplateConsts.atoi(attrs.contrast, 0))
                            .setFinishType(attrs.finishType);
                }
                // buildPayload lets the effect's own extras override payload fields. In the slot,
                // skuGuid gets the palette's SKU GUID, skuItemGuid gets the local productGuid,
                // paletteGuid gets the palette GUID, and the wearing style is empty.
                fillFinishSetting(params, buildPayload(effect, payloadBuilder.build()), skuGuid, productGuid, paletteGuid, "");
                // One slot per effect: scanning of positions stops after the match.
                break;
            }
        }

        return params;
    }

    /**
     * Returns a copy of payload with fields replaced by the effect's non-empty extras. Numeric
     * extras go through atoi, and a result of -1 is discarded so the palette or pattern value
     * stays; finishType is copied as text. Example: extras with only transparency set change only
     * transparency.
     */
    private static NailPayload buildPayload(@NonNull YMKPrimitiveData.Effect effect, @NonNull NailPayload payload)
    {
        final NailPayload.Builder builder = new NailPayload.Builder(payload);
        final EffectInfo.Extras extras = effect.getExtras();
        if (!TextUtils.isEmpty(extras.getTransparency())) {
            final int transparency = TemplateConsts.atoi(extras.getTransparency());
            if (transparency != -1) {
                builder.setTransparency(transparency);
            }
        }

        if (!TextUtils.isEmpty(extras.getContrast())) {
            final int contrast = TemplateConsts.atoi(extras.getContrast());
            if (contrast != -1) {
                builder.setContrast(contrast);
            }
        }

        if (!TextUtils.isEmpty(extras.getFinishType())) {
            builder.setFinishType(extras.getFinishType());
        }

        if (!TextUtils.isEmpty(extras.getReflection())) {
            final int reflection = TemplateConsts.atoi(extras.getReflection());
            if (reflection != -1) {
                builder.setReflection(reflection);
            }
        }

        if (!TextUtils.isEmpty(extras.getRoughness())) {
            final int roughness = TemplateConsts.atoi(extras.getRoughness());
            if (roughness != -1) {
                builder.setRoughness(roughness);
            }
        }

        if (!TextUtils.isEmpty(extras.getShimmerOpacity())) {
            final int shimmerOpacity = TemplateConsts.atoi(extras.getShimmerOpacity());
            if (shimmerOpacity != -1) {
                builder.setShimmerOpacity(shimmerOpacity);
            }
        }

        if (!TextUtils.isEmpty(extras.getTexturedGranularity())) {
            final int texturedGranularity = TemplateConsts.atoi(extras.getTexturedGranularity());
            if (texturedGranularity != -1) {
                builder.setTexturedGranularity(texturedGranularity);
            }
        }

        if (!TextUtils.isEmpty(extras.getShimmerGranularity())) {
            final int shimmerGranularity = TemplateConsts.atoi(extras.getShimmerGranularity());
            if (shimmerGranularity != -1) {
                builder.setShimmerGranularity(shimmerGranularity);
            }
        }

        return builder.build();
    }

    /**
     * Picks the pattern's tip ratio for the given finger, with the same five-way switch as
     * getPositionIndex and AssertionError for any other value.
     */
    private static float getTipRatio(@NonNull NailPosition position, @NonNull YMKPrimitiveData.Pattern pattern)
    {
        switch (position) {
            case THUMB:
                return pattern.tipRatioThumb;
            case FOREFINGER:
                return pattern.tipRatioFore;
            case MIDDLE_FINGER:
                return pattern.tipRatioMiddle;
            case RING_FINGER:
                return pattern.tipRatioRing;
            case LITTLE_FINGER:
                return pattern.tipRatioLittle;
            default:
                throw new AssertionError();
        }
    }

    /**
     * First step of the look download chain. It throws SkipCallbackException if a newer download
     * request has started, then gets the look from ApplyEffectUtility.downloadLookAsync through
     * FutureCallbacks.getUnwrapped and sends progress to the callback. A look whose type is not
     * NAIL fails only after the download, with IllegalArgumentException from
     * Preconditions.checkArgument.
     */
    @WorkerThread
    @NonNull
    public static YMKPrimitiveData.Look downloadLook(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final String lookGuid, @NonNull final DownloadCacheStrategy cacheStrategy, @NonNull final DownloadAndApplyCallback callback, @NonNull final DownloadTaskCancelable cancelable)
    {
        thiz.checkDownloadTaskSn(asyncSN);
        final Configuration.ImageSource imageSource = thiz.imageSource;
        final YMKPrimitiveData.Look look = FutureCallbacks.getUnwrapped(ApplyEffectUtility.downloadLookAsync(lookGuid, cacheStrategy, imageSource, callback::onDownloadProgress, cancelable).A());
        Preconditions.checkArgument(LookInfoRow.LookType.fromString(look.getType()) == LookInfoRow.LookType.NAIL, "This is not a nail look.");
        return look;
    }

    /**
     * Second step of the look download chain. It is skipped if a newer render request exists, then
     * builds the look's parameters from scratch with no merge, so slots the look does not fill
     * stay at their defaults. It validates, sends the nails analytics event and renders. The event
     * goes out before rendering, so it is sent even if the render then fails.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applyLookTask(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final String lookGuid, @NonNull final YMKPrimitiveData.Look look)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final CLHandARFilter.HandARParameters params = thiz.fillLookParams(look);
        params.lookGuid = lookGuid;
        HandCam.validateHandARParameters(params);
        final ClflurryEvents clflurryEvents = new ClflurryEvents(YMKFeatures.EventFeature.Nails, thiz.logEventFactory);
        ApplyFeatureEvent.applyHandNails(params, clflurryEvents);
        clflurryEvents.send();
        return thiz.applyParameters(params);
    }

    /**
     * CACHE_ONLY look path that reads the look through getValidLook instead of downloading. An
     * absent look raises LookNotFoundException and a non-nail look IllegalArgumentException; both
     * reach onApplyLookGuidError and the callback. The rest matches applyLookTask.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applyLookGuidTask(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final String lookGuid)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final Optional<YMKPrimitiveData.Look> validLook = ApplyEffectUtility.getValidLook(lookGuid);
        if (!validLook.isPresent())
            throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");

        final YMKPrimitiveData.Look look = validLook.get();
        Preconditions.checkArgument(LookInfoRow.LookType.fromString(look.getType()) == LookInfoRow.LookType.NAIL, "This is not a nail look.");
        final CLHandARFilter.HandARParameters params = thiz.fillLookParams(look);
        params.lookGuid = lookGuid;
        HandCam.validateHandARParameters(params);
        final ClflurryEvents clflurryEvents = new ClflurryEvents(YMKFeatures.EventFeature.Nails, thiz.logEventFactory);
        ApplyFeatureEvent.applyHandNails(params, clflurryEvents);
        clflurryEvents.send();
        return thiz.applyParameters(params);
    }

    /**
     * Renders an empty parameter set, which then becomes handParameters; this is how
     * clearAllEffects removes every slot.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applyRawSettingsNoList(NailVtoApplierImpl thiz, final int asyncSN)
    {
        thiz.checkApplyTaskSn(asyncSN);
        return thiz.applyParameters(new CLHandARFilter.HandARParameters());
    }

    /**
     * CACHE_ONLY settings path. An empty list renders the current handParameters object again.
     * Otherwise the settings fill a new set that is merged over the current one, so only the
     * positions filled here change. Unlike applySkus, no mapSettings step runs first.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applyRawSettings(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final List<VtoSetting> vtoSettings)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final CLHandARFilter.HandARParameters params;
        if (vtoSettings.isEmpty()) {
            // keep old parameters if no settings input.
            params = thiz.handParameters;
        } else {
            final CLHandARFilter.HandARParameters input = new CLHandARFilter.HandARParameters();
            thiz.fillParameters(vtoSettings, input);
            final ClflurryEvents clflurryEvents = new ClflurryEvents(YMKFeatures.EventFeature.Nails, thiz.logEventFactory);
            ApplyFeatureEvent.applyHandNails(input, clflurryEvents);
            params = mergeNailParameters(input, thiz.handParameters);
            HandCam.validateHandARParameters(params);
            clflurryEvents.send();
        }
        return thiz.applyParameters(params);
    }

    /**
     * For each nail setting, finds a pattern or a plain palette color and writes one slot. The
     * pattern comes from the SKU's wearing style (its PatternRef for this position), else from the
     * first pattern row of the palette; with neither, the palette's first color is used. Settings
     * whose parameter is not NailParameter are skipped, and a missing SKU GUID or palette throws
     * IllegalArgumentException. A later setting for the same position overwrites an earlier one.
     */
    @AnyThread
    private void fillParameters(@NonNull final List<VtoSetting> vtoSettings, @NonNull final CLHandARFilter.HandARParameters param)
    {
        for (final VtoSetting vtoSetting : vtoSettings)
        {
            final VtoSetting.Parameter vs_param = vtoSetting.parameter;
            if (!(vs_param instanceof NailParameter))
                continue;

            final NailParameter nailParameter = (NailParameter) vs_param;
            final NailPosition nailPosition = nailParameter.nailPosition;
            final String productGuid = vtoSetting.productGuid;
            final String skuGuid = vtoSetting.skuGuid;
            String wearingStyleGuid = vtoSetting.wearingStyleGuid;

            if (TextUtils.isEmpty(skuGuid))
                throw new IllegalArgumentException("No SKU GUID");

            final YMKPrimitiveData.Palette palette = TemplateUtils.getPalette(skuGuid);
            if (palette == null)
                throw new IllegalArgumentException("No palette can be found for " + skuGuid);
            final List<YMKPrimitiveData.MakeupColor> colors = PaletteColorUtils.getColors(palette);

            final SkuItem skuItem = (SkuItem) SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(), skuGuid).get();
            final SkuItem.PatternHolder patternHolder = skuItem.getPatternHolder();
            
            String patternGuid = null;
            if (patternHolder != null && patternHolder.earringsOrNail != null)
            {
                Log.println(3, tag, "[fillNailFinishSetting][SKU] wearing style case");
                // A wearing style with no PatternRef for this position leaves patternGuid null, so
                // the palette lookup below takes over.
                final WearingStyle wearingStyle = findWearingStyle(productGuid, skuGuid, wearingStyleGuid, patternHolder.earringsOrNail.getWearingStyles());
                final NailPosition targetPosition = nailPosition;
                for (final PatternRef patternRef : wearingStyle.pattern) {
                    if (targetPosition == NailPosition.of(patternRef.nailPosition)) {
                        patternGuid = patternRef.patternGUID;
                        Log.println(3, tag, "[fillNailFinishSetting][SKU] found wearingStyleGuid=" + wearingStyleGuid + ", patternGuid=" + patternGuid);
                        break;
                    }
                }
            }

            // Only the first returned row is used. With no row, the palette must have a color, or
            // checkState throws IllegalStateException.
            if (patternGuid == null) {
                Log.println(3, tag, "[fillNailFinishSetting][SKU] no pattern with wearing style");
                final List<PatternPaletteInfo> rows = PatternDao.queryByPalette(YMKDatabase.getReadableDatabase(), skuGuid, "1");
                if (rows.isEmpty()) {
                    Log.println(3, tag, "[fillNailFinishSetting][SKU] no pattern in palette=" + skuGuid);
                    Preconditions.checkState(!colors.isEmpty(), "no color in palette=" + skuGuid);
                } else {
                    patternGuid = rows.get(0).getPatternGuid();
                    Log.println(3, tag, "[fillNailFinishSetting][SKU] found a pattern=" + patternGuid + " in palette=" + skuGuid);
                    Preconditions.checkState(patternGuid != null, "pattern GUID is null under palette=" + skuGuid);
                }
            }

            String imageUri = null;
            final String skuItemGuid = skuGuid;
            final NailPayload payload;
            if (patternGuid != null)
            {
                final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
                if (pattern == null) {
                    throw new IllegalArgumentException("No pattern can be found for patternGuid=" + patternGuid);
                }

                // Same image rule as in fillLookParams: only modes other than polish color need a
                // mask.
                if (!NailPayload.Kind.POLISH_COLOR.textureMode.equalsIgnoreCase(pattern.textureMode))
                {
                    final List<YMKPrimitiveData.Mask> masks = TemplateUtils.getMasks(patternGuid);
                    if (CollectionUtils.isNullOrEmpty(masks))
                        throw new IllegalStateException("No pattern masks in patternGuid=" + patternGuid);

                    imageUri = masks.get(0).getSrc();
                }

                payload = new NailPayload.Builder()
                        .setPosition(nailPosition)
                        .setTransparency(pattern.transparency)
                        .setRoughness(pattern.roughness)
                        .setReflection(pattern.reflection)
                        .setContrast(pattern.contrast)
                        .setShimmerOpacity(pattern.shimmerOpacity)
                        .setTexturedGranularity(pattern.texturedGranularity)
                        .setShimmerGranularity(pattern.shimmerGranularity)
                        .setFinishType(pattern.finishType)
                        .setTextureMode(pattern.textureMode)
                        .setImagePath(imageUri)
                        .setTipColor(pattern.color)
                        .setTipRatio(getTipRatio(nailPosition, pattern))
                        .build();
            }
            else
            {
                // Same attribute rules as the palette branch of fillLookParams: an empty value
                // becomes 0 and a null parse result throws.
                final PaletteData.FinishAttributes attrs = GsonHolder.gson.fromJson(palette.getExtraData(), PaletteData.FinishAttributes.class);
                if (attrs == null) {
                    throw new IllegalStateException("No extra info in palette " + skuGuid);
                }

                payload = new NailPayload.Builder()
                        .setPosition(nailPosition)
                        .setColor(colors.get(0))
                        .setTransparency(TextUtils.isEmpty(attrs.transparency) ? 0 : TemplateConsts.atoi(attrs.transparency, 0))
                        .setRoughness(TextUtils.isEmpty(attrs.roughness) ? 0 : TemplateConsts.atoi(attrs.roughness, 0))
                        .setReflection(TextUtils.isEmpty(attrs.reflection) ? 0 : TemplateConsts.atoi(attrs.reflection, 0))
                        .setContrast(TextUtils.isEmpty(attrs.contrast) ? 0 : TemplateConsts.atoi(attrs.contrast, 0))
                        .setFinishType(attrs.finishType)
                        .build();
                // The palette path reports no wearing style, even when the setting named one.
                wearingStyleGuid = "";
            }

            // In the slot, skuGuid gets the setting's productGuid, while skuItemGuid and
            // paletteGuid both get the setting's skuGuid.
            fillFinishSetting(param, payload, productGuid, skuItemGuid, skuGuid, wearingStyleGuid);
        }
    }

    /**
     * With a wearing style GUID, searches the given list for an exact GUID match. Without one,
     * takes the first style from the SKU item's own list, read again from the database. No match
     * throws IllegalArgumentException, and an empty list with no GUID throws
     * IndexOutOfBoundsException from get(0). Example: with styles A and B, the GUID of B returns
     * B, and an unknown GUID throws.
     */
    @NonNull
    private static WearingStyle findWearingStyle(@Nullable final String productGuid,
                                                 @NonNull final String skuGuid,
                                                 @Nullable final String wearingStyleGuid,
                                                 @NonNull final List<WearingStyle> wearingStyles)
    {
        final SkuItem skuItem = (SkuItem) SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(), skuGuid).get();
        final SkuItem.PatternHolder holder = skuItem.getPatternHolder();
        @Nullable
        WearingStyle result = null;
        if (!TextUtils.isEmpty(wearingStyleGuid)) {
            for (WearingStyle wearingStyle : wearingStyles) {
                if (wearingStyleGuid.equals(wearingStyle.guid)) {
                    result = wearingStyle;
                    break;
                }
            }
        } else {
            result = (WearingStyle) holder.earringsOrNail.getWearingStyles().get(0);
        }
        if (result == null) {
            throw new IllegalArgumentException(
                    "Invalid wearingStyleGuid. effect=Nail, productGuid=" + productGuid + ", skuGuid=" + skuGuid + ", wearingStyleGuid=" + wearingStyleGuid);
        }
        return result;
    }

    /**
     * Starts from a duplicate of baseParameters and takes from newParameters the skin-smoothing
     * values, lookGuid whatever its value, and each enabled slot with its art image, tip data and
     * changed flags. A disabled slot in newParameters keeps the base slot, so a merge can add or
     * replace effects but cannot remove them. Example: base has thumb and ring on and new has only
     * ring; the result keeps base's thumb and uses new's ring.
     */
    @NonNull
    private static CLHandARFilter.HandARParameters mergeNailParameters(@NonNull final CLHandARFilter.HandARParameters newParameters,
                                                                       @NonNull final CLHandARFilter.HandARParameters baseParameters)
    {
        final CLHandARFilter.HandARParameters fullParameters = baseParameters.duplicate();
        fullParameters.skin_smooth_intensity = newParameters.skin_smooth_intensity;
        fullParameters.skin_smooth_color_intensity = newParameters.skin_smooth_color_intensity;
        fullParameters.lookGuid = newParameters.lookGuid;

        // Five slots, in getPositionIndex order.
        for (int i = 0; i < 5; i++)
        {
            if (newParameters.nail_pbr_finish[i].is_enabled) {
                fullParameters.nail_pbr_finish[i] = newParameters.nail_pbr_finish[i];
                fullParameters.nail_art_images[i] = newParameters.nail_art_images[i];
                fullParameters.is_nail_art_image_changed[i] = newParameters.is_nail_art_image_changed[i];
                fullParameters.nail_tip_parameter[i] = newParameters.nail_tip_parameter[i];
                fullParameters.nail_tip_shapes[i] = newParameters.nail_tip_shapes[i];
                fullParameters.is_nail_tip_shape_changed[i] = newParameters.is_nail_tip_shape_changed[i];
            }
        }

        fullParameters.is_pbr = true;
        return fullParameters;
    }

    /**
     * Maps the settings with allTypes set, then downloads each mapped SKU by productGuid in order
     * and checks the download number before each one. Example: with three SKUs and a newer request
     * arriving during the first download, the check before the second throws SkipCallbackException
     * and the rest are not fetched. The mapped list is returned for applySkus.
     */
    @WorkerThread
    @NonNull
    public static List<VtoSetting> downloadVtoSettings(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final List<VtoSetting> vtoSettings, @NonNull final DownloadCacheStrategy cacheStrategy, @NonNull final DownloadTaskCancelable cancelable)
    {
        thiz.checkDownloadTaskSn(asyncSN);
        final List<VtoSetting> result = mapSettings(vtoSettings, true);
        for (VtoSetting vtoSetting : result) {
            thiz.checkDownloadTaskSn(asyncSN);
            FutureCallbacks.getUnwrapped(ApplyEffectUtility.downloadSkuAsync(vtoSetting.productGuid, cacheStrategy, thiz.imageSource, cancelable, NetworkTaskManager.TaskPriority.NORMAL, null).A());
        }
        return result;
    }

    /**
     * In mapping mode each setting's GUIDs are replaced through mapProductIds; otherwise
     * ApplyEffectUtility.mapVtoSettings maps them using allTypes. The global configuration is read
     * at call time, so it picks the path.
     */
    @WorkerThread
    @NonNull
    private static List<VtoSetting> mapSettings(@NonNull final List<VtoSetting> vtoSettings, final boolean allTypes)
    {
        return (List<VtoSetting>) (PerfectLib.configuration.isMappingMode
                ? rk.e_2.s(vtoSettings).z(al.a_2.b).p(NailVtoApplierImpl::mapProductIds).B()
                : ApplyEffectUtility.mapVtoSettings(vtoSettings, allTypes, null)).d();
    }

    /**
     * Render step of the settings download chain. It is skipped if superseded, and an empty list
     * renders the current parameters again. Otherwise the downloaded list is mapped once more,
     * this time without allTypes, then filled into a new set, merged over handParameters,
     * validated, logged to analytics and rendered.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applySkus(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final List<VtoSetting> vtoSettings)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final CLHandARFilter.HandARParameters params;
        if (vtoSettings.isEmpty()) {
            // keep old parameters if no settings input.
            params = thiz.handParameters;
        } else {
            final List<VtoSetting> mappedSettings = mapSettings(vtoSettings, false);
            final CLHandARFilter.HandARParameters input = new CLHandARFilter.HandARParameters();
            thiz.fillParameters(mappedSettings, input);
            final ClflurryEvents clflurryEvents = new ClflurryEvents(YMKFeatures.EventFeature.Nails, thiz.logEventFactory);
            ApplyFeatureEvent.applyHandNails(input, clflurryEvents);
            params = mergeNailParameters(input, thiz.handParameters);
            HandCam.validateHandARParameters(params);
            clflurryEvents.send();
        }
        return thiz.applyParameters(params);
    }

    /**
     * Builds slots straight from each EffectId's camera payload. With an empty list, preview
     * renders an empty set and non-preview renders the current set again. With IDs, preview
     * renders only the given IDs and non-preview merges them over handParameters. Either way the
     * rendered set becomes handParameters, so after a preview the stored state is the preview set.
     */
    @WorkerThread
    @NonNull 
    public static Optional<Bitmap> applyEffectIdsTask(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final List<EffectId> effectIds, boolean isPreview)
    {
        thiz.checkApplyTaskSn(asyncSN);
        CLHandARFilter.HandARParameters params;

        if (effectIds.isEmpty()) {
            if (isPreview) {
                params = new CLHandARFilter.HandARParameters();
            } else {
                params = thiz.handParameters;
            }
        }
        else
        {
            params = new CLHandARFilter.HandARParameters();
            for (EffectId effectId : effectIds) 
            {
                // IDs without a nail position add nothing.
                if (effectId.nailPosition == null) {
                    continue;
                }

                // Transparency is 100 minus the first intensity; for example, intensity 70 gives
                // 30. A null camera payload throws NullPointerException, and an empty intensities
                // list throws on get(0). In the slot, skuGuid gets productGuid, skuItemGuid gets
                // skuGuid and paletteGuid gets subItemGuid.
                thiz.fillFinishSetting(
                        params,
                        new NailPayload.Builder(Objects.requireNonNull(effectId.camera)).setTransparency(100 - effectId.intensities.get(0)).build(),
                        effectId.productGuid,
                        effectId.skuGuid,
                        effectId.subItemGuid,
                        effectId.wearingStyleGuid
                );
            }

            final ClflurryEvents clflurryEvents = new ClflurryEvents(YMKFeatures.EventFeature.Nails, thiz.logEventFactory);
            ApplyFeatureEvent.applyHandNails(params, clflurryEvents);
            if (!isPreview) {
                params = mergeNailParameters(params, thiz.handParameters);
            }
            HandCam.validateHandARParameters(params);
            clflurryEvents.send();
        }
        
        return thiz.applyParameters(params);
    }

    /**
     * Works on a duplicate, so handParameters is replaced only after applyParameters gets its
     * bitmap. Disabled slots keep their data but drop out of collectEffectIds and
     * getNailIntensities.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> clearEffectsTask(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final Set<NailPosition> nailPositions)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final CLHandARFilter.HandARParameters params = thiz.handParameters.duplicate();
        for (final NailPosition position : nailPositions)
        {
            final int pbrPosition = getPositionIndex(position);
            params.nail_pbr_finish[pbrPosition].is_enabled = false;
        }
        return thiz.applyParameters(params);
    }

    /**
     * Sets transparency to 100 minus the given intensity for each position in the map; for
     * example, RING_FINGER at 80 sets slot 3 to 20. Slots are changed whether or not they are
     * enabled, and values are not range-checked here.
     */
    @WorkerThread
    @NonNull
    public static Optional<Bitmap> applyIntensitiesTask(NailVtoApplierImpl thiz, final int asyncSN, @NonNull final Map<NailPosition, Integer> intensities)
    {
        thiz.checkApplyTaskSn(asyncSN);
        final CLHandARFilter.HandARParameters params = thiz.handParameters.duplicate();
        if (intensities.containsKey(NailPosition.THUMB)) {
            params.nail_pbr_finish[0].transparency = 100 - intensities.get(NailPosition.THUMB);
        }
        
        if (intensities.containsKey(NailPosition.FOREFINGER)) {
            params.nail_pbr_finish[1].transparency = 100 - intensities.get(NailPosition.FOREFINGER);
        }

        if (intensities.containsKey(NailPosition.MIDDLE_FINGER)) {
            params.nail_pbr_finish[2].transparency = 100 - intensities.get(NailPosition.MIDDLE_FINGER);
        }

        if (intensities.containsKey(NailPosition.RING_FINGER)) {
            params.nail_pbr_finish[3].transparency = 100 - intensities.get(NailPosition.RING_FINGER);
        }
        
        if (intensities.containsKey(NailPosition.LITTLE_FINGER)) {
            params.nail_pbr_finish[4].transparency = 100 - intensities.get(NailPosition.LITTLE_FINGER);
        }

        return thiz.applyParameters(params);
    }
    
    /**
     * isProductCombined is the configuration's isMappingMode, passed in by getEffectIds.
     */
    @WorkerThread
    @NonNull
    public static List<EffectId> getCurrentEffectIds(NailVtoApplierImpl thiz, boolean isProductCombined)
    {
        return collectEffectIds(isProductCombined, thiz.handParameters);
    }

    /**
     * Emits enabled slots from thumb to little finger. When isProductCombined is set, the list
     * goes through ProductMappingUtility.mapEffectIdsToProducts before it is returned.
     */
    @WorkerThread
    @NonNull
    private static List<EffectId> collectEffectIds(boolean isProductCombined, @NonNull CLHandARFilter.HandARParameters handParameters)
    {
        final ImmutableList.Builder<EffectId> effectIds = ImmutableList.builder();
        if (handParameters.nail_pbr_finish[0].is_enabled) {
            effectIds.f(toEffectId(NailPosition.THUMB, handParameters.nail_pbr_finish[0]));
        }

        if (handParameters.nail_pbr_finish[1].is_enabled) {
            effectIds.f(toEffectId(NailPosition.FOREFINGER, handParameters.nail_pbr_finish[1]));
        }

        if (handParameters.nail_pbr_finish[2].is_enabled) {
            effectIds.f(toEffectId(NailPosition.MIDDLE_FINGER, handParameters.nail_pbr_finish[2]));
        }

        if (handParameters.nail_pbr_finish[3].is_enabled) {
            effectIds.f(toEffectId(NailPosition.RING_FINGER, handParameters.nail_pbr_finish[3]));
        }

        if (handParameters.nail_pbr_finish[4].is_enabled) {
            effectIds.f(toEffectId(NailPosition.LITTLE_FINGER, handParameters.nail_pbr_finish[4]));
        }

        final ImmutableList<EffectId> effectIdList = effectIds.g();

        if (isProductCombined) {
            return ProductMappingUtility.mapEffectIdsToProducts(effectIdList);
        } else {
            return effectIdList;
        }
    }

    /**
     * Reads back what fillFinishSetting stored in one slot. Tip mode reports NAIL_TIP and any
     * other mode NAIL. Intensity is 100 minus transparency, so transparency 25 reports 75, and the
     * color comes from the slot's three levels through Color.rgb. The slot's color array needs at
     * least three entries.
     */
    @NonNull
    private static EffectId toEffectId(@NonNull NailPosition nailPosition, @NonNull CLHandARFilter.NailPbrFinish nailPbrFinish)
    {
        return EffectId.builder(nailPbrFinish.vtoMode == CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode ? PerfectEffect.NAIL_TIP : PerfectEffect.NAIL)
                .setNailPosition(nailPosition)
                .setPayload((NailPayload) nailPbrFinish.payload)
                .setSkuGuid(nailPbrFinish.skuGuid)
                .setSkuItemGuid(nailPbrFinish.skuItemGuid)
                .setPaletteGuid(nailPbrFinish.paletteGuid)
                .setWearingStyleGuid(nailPbrFinish.wearingStyleGuid)
                .setIntensities(Collections.singletonList(100 - nailPbrFinish.transparency))
                .setColors(Collections.singletonList(new YMKPrimitiveData.MakeupColor(Color.rgb(nailPbrFinish.color[0], nailPbrFinish.color[1], nailPbrFinish.color[2]))))
                .build();
    }

    /**
     * Lets every handler call the ApplyCallback without a null check.
     */
    @NonNull
    private static ApplyCallback wrapApplyCallback(@Nullable final ApplyCallback callback)
    {
        return callback != null ? callback : ApplyCallback.NOP;
    }

    /**
     * Throws SkipCallbackException when a newer download request has bumped the counter after
     * asyncSN was taken. The error handlers treat that exception as a cancellation and do not call
     * the callback.
     */
    @AnyThread
    private void checkDownloadTaskSn(final int asyncSN)
    {
        final int current = downloadTaskSn.get();
        if (current != asyncSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + current + ") != expectedDownloadTaskSN(" + asyncSN + ")");
        }
    }

    /**
     * Same check for render requests. It runs once, when a render task starts, so a request
     * arriving during a render does not stop it; that render still finishes and updates
     * handParameters.
     */
    @AnyThread
    private void checkApplyTaskSn(final int asyncSN)
    {
        final int current = applyTaskSn.get();
        if (current != asyncSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + current + ") != expectedApplyTaskSN(" + asyncSN + ")");
        }
    }

    /**
     * HandCam.getVtoMode decides for the whole parameter set; in tip mode the map is empty even
     * when slots are enabled. Otherwise enabled slots are reported in thumb-to-little order as 100
     * minus transparency.
     */
    public static Map<NailPosition, Integer> getNailIntensities(final NailVtoApplierImpl thiz) {
        final CLHandARFilter.HandARParameters handParameters = thiz.handParameters;
        if (HandCam.getVtoMode(handParameters) == CLHandARFilter.HandARMetadata.CurrentVTOMode.NailTipVTOMode) {
            return Collections.emptyMap();
        }
        final ImmutableMap.Builder<NailPosition, Integer> builder = ImmutableMap.builder();
        if (handParameters.nail_pbr_finish[0].is_enabled) {
            builder.b(NailPosition.THUMB, 100 - handParameters.nail_pbr_finish[0].transparency);
        }
        if (handParameters.nail_pbr_finish[1].is_enabled) {
            builder.b(NailPosition.FOREFINGER, 100 - handParameters.nail_pbr_finish[1].transparency);
        }
        if (handParameters.nail_pbr_finish[2].is_enabled) {
            builder.b(NailPosition.MIDDLE_FINGER, 100 - handParameters.nail_pbr_finish[2].transparency);
        }
        if (handParameters.nail_pbr_finish[3].is_enabled) {
            builder.b(NailPosition.RING_FINGER, 100 - handParameters.nail_pbr_finish[3].transparency);
        }
        if (handParameters.nail_pbr_finish[4].is_enabled) {
            builder.b(NailPosition.LITTLE_FINGER, 100 - handParameters.nail_pbr_finish[4].transparency);
        }
        return builder.a();
    }

    /**
     * Skips effect IDs whose productGuid is "N/A", and keeps the rest only when
     * SkuHandler.getProductMaskSet for the product contains the SKU; filtered SKUs are logged.
     */
    @WorkerThread
    @NonNull
    public static List<ProductId> getProductIdList(NailVtoApplierImpl thiz, boolean isProductCombined) {
        final List<EffectId> effectIds = collectEffectIds(isProductCombined, thiz.handParameters);
        final ImmutableList.Builder<ProductId> productIds = ImmutableList.builder();
        for (EffectId effectId : effectIds) {
            if ("N/A".equals(effectId.productGuid)) {
                continue;
            }

            if (SkuHandler.getProductMaskSet(effectId.productGuid).contains(effectId.skuGuid)) {
                productIds.e(new ProductId(effectId));
            } else {
                BuilderLogger.appendAndLog(new StringBuilder("[getProductIds] Filter out SKU by product mask. productGuid=").append(effectId.productGuid)
                        .append(", skuGuid="), effectId.skuGuid, 3, thiz.tag);
            }
        }

        return productIds.g();
    }

    /**
     * Looks up the mapping row for the setting's productGuid and skuGuid, and withIdRow builds a
     * replacement setting from that row.
     */
    @CheckResult
    @NonNull
    public static rk.j_2 mapProductIds(@NonNull VtoSetting vtoSetting) {
        return ProductMappingUtility
                .getIdRowObservable(vtoSetting.productGuid, vtoSetting.skuGuid)
                .u(idRow -> withIdRow(vtoSetting, idRow));
    }

    /**
     * Returns a setting built from the original with productGuid replaced by the row's SKU GUID
     * and skuGuid by the row's SKU item GUID.
     */
    public static VtoSetting withIdRow(@NonNull VtoSetting vtoSetting, @NonNull ProductMappingDatabase.IdRow idRow) {
        return VtoSetting.builder(vtoSetting)
                .setProductGuid(idRow.getSkuGuid())
                .setSkuGuid(idRow.getSkuItemGuid())
                .build();
    }

    /**
     * Handlers named on...Failure, and onApplyError, serve the onPrepare catch blocks. Each one
     * logs an error and calls the callback, because no task number is involved there.
     */
    public static void onGetIntensitiesFailure(NailVtoApplierImpl thiz, Throwable throwable, IntensitiesCallback callback) {
        Log.error(thiz.tag, "[getIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onGetProductIdsFailure(NailVtoApplierImpl thiz, Throwable throwable, ProductIdCallback callback) {
        Log.error(thiz.tag, "[getProductIds] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onApplyError(NailVtoApplierImpl thiz, Throwable throwable, ApplyCallback callback) {
        Log.error(thiz.tag, "[apply] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onGetEffectIdsFailure(NailVtoApplierImpl thiz, Throwable throwable, EffectIdCallback callback) {
        Log.error(thiz.tag, "[getEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    /**
     * The callback receives the rendered bitmap, or null when the render produced none.
     */
    public static void onDownloadAndApplyLookSuccess(NailVtoApplierImpl thiz, String lookSetting, final DownloadAndApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[downloadAndApplyLook] complete. lookGuid=" + lookSetting);
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * SkipCallbackException means a newer request took over; it is logged at debug level and the
     * callback is not called. Every other error, including download and type-check failures,
     * reaches the callback.
     */
    public static void onDownloadAndApplyLookError(NailVtoApplierImpl thiz, String lookSetting, final DownloadAndApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[downloadAndApplyLook] task canceled. lookGuid=" + lookSetting, throwable);
        } else {
            ConcatFailureLogger.concatAndLog("[downloadAndApplyLook] failed. lookGuid=", lookSetting, thiz.tag, throwable);
            callback.onFailure(throwable);
        }
    }

    /**
     * The capture event has no callback, so failures are only logged.
     */
    public static void onSendCaptureEventError(NailVtoApplierImpl thiz, Throwable throwable) {
        Log.error(thiz.tag, "[logCaptureEvent] failed", throwable);
    }

    public static void onApplyLookGuidSuccess(NailVtoApplierImpl thiz, String lookSetting, final DownloadAndApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[applyLookGuid] complete. lookGuid=" + lookSetting);
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * CACHE_ONLY counterpart of onDownloadAndApplyLookError, with the same rule for
     * SkipCallbackException.
     */
    public static void onApplyLookGuidError(NailVtoApplierImpl thiz, String lookSetting, final DownloadAndApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[applyLookGuid] task canceled. lookGuid=" + lookSetting, throwable);
        } else {
            ConcatFailureLogger.concatAndLog("[applyLookGuid] failed. lookGuid=", lookSetting, thiz.tag, throwable);
            callback.onFailure(throwable);
        }
    }

    /**
     * Serves only the onPrepare failure of the look apply.
     */
    public static void onApplyFailure(NailVtoApplierImpl thiz, Throwable throwable, DownloadAndApplyCallback callback) {
        Log.error(thiz.tag, "[apply] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onApplyEffectIdsSuccess(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[applyEffectIds] complete");
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * A skipped render is logged at debug level and the callback is not called.
     */
    public static void onApplyEffectIdsError(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[applyEffectIds] task canceled", throwable);
            return;
        }
        Log.error(thiz.tag, "[applyEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onApplyEffectIdsFailure(NailVtoApplierImpl thiz, Throwable throwable, ApplyCallback callback) {
        Log.error(thiz.tag, "[applyEffectIds] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onClearAllEffectsSuccess(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[clearAllEffects] complete");
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * Like the other task error handlers, a skipped task gives no callback.
     */
    public static void onClearAllEffectsError(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[clearAllEffects] task canceled", throwable);
            return;
        }
        Log.error(thiz.tag, "[clearAllEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onClearAllEffectsFailure(NailVtoApplierImpl thiz, Throwable throwable, ApplyCallback callback) {
        Log.error(thiz.tag, "[clearAllEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onClearEffectsSuccess(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[clearEffects] complete");
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * Same cancellation rule as the other task error handlers.
     */
    public static void onClearEffectsError(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable throwable) {
        if (throwable instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[clearEffects] task canceled", throwable);
            return;
        }
        Log.error(thiz.tag, "[clearEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onClearEffectsFailure(NailVtoApplierImpl thiz, Throwable throwable, ApplyCallback callback) {
        Log.error(thiz.tag, "[clearEffects] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onApplySkusSuccess(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[applySkus] complete");
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * Error handler for the settings download chain; onApplySkusError below serves the CACHE_ONLY
     * settings path with the same behavior.
     */
    public static void onApplySkusFailure(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[applySkus] task canceled", th);
        } else {
            Log.error(thiz.tag, "[applySkus] failed", th);
            callback.onFailure(th);
        }
    }

    public static void onApplySkusError(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[applySkus] task canceled", th);
        } else {
            Log.error(thiz.tag, "[applySkus] failed", th);
            callback.onFailure(th);
        }
    }

    public static void onGetProductIdsSuccess(NailVtoApplierImpl thiz, final ProductIdCallback callback, List<ProductId> productIds) {
        Log.println(3, thiz.tag, "[getProductIds] complete");
        callback.onSuccess(productIds);
    }

    public static void onGetEffectIdsSuccess(NailVtoApplierImpl thiz, final EffectIdCallback callback, List<EffectId> effectIds) {
        Log.println(3, thiz.tag, "[getEffectIds] complete");
        callback.onSuccess(effectIds);
    }

    /**
     * Success handler for the CACHE_ONLY settings path; it logs the same message as
     * onApplySkusSuccess.
     */
    public static void onApplySkusComplete(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[applySkus] complete");
        callback.onSuccess(bitmap.orNull());
    }

    /**
     * A setIntensities request skipped by a newer render gives no callback.
     */
    public static void onSetIntensitiesError(NailVtoApplierImpl thiz, final ApplyCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[setIntensities] task canceled", th);
        } else {
            Log.error(thiz.tag, "[setIntensities] failed", th);
            callback.onFailure(th);
        }
    }

    public static void onSetIntensitiesSuccess(NailVtoApplierImpl thiz, final ApplyCallback callback, Optional<Bitmap> bitmap) {
        Log.println(3, thiz.tag, "[setIntensities] complete");
        callback.onSuccess(bitmap.orNull());
    }

    public static void onSetIntensitiesFailure(NailVtoApplierImpl thiz, Throwable throwable, ApplyCallback callback) {
        Log.error(thiz.tag, "[setIntensities] failed", throwable);
        callback.onFailure(throwable);
    }

    public static void onGetIntensitiesSuccess(NailVtoApplierImpl thiz, final NailVtoApplier.IntensitiesCallback callback, Map<NailPosition, Integer> nailPositionIntegerMap) {
        Log.println(3, thiz.tag, "[getIntensities] complete");
        callback.onSuccess(nailPositionIntegerMap);
    }

    /**
     * The query chains take no task number, so this branch is reached only if the query itself
     * throws SkipCallbackException.
     */
    public static void onGetProductIdsError(NailVtoApplierImpl thiz, final NailVtoApplier.ProductIdCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[getProductIds] task canceled", th);
        } else {
            Log.error(thiz.tag, "[getProductIds] failed", th);
            callback.onFailure(th);
        }
    }

    public static void onGetEffectIdsError(NailVtoApplierImpl thiz, final NailVtoApplier.EffectIdCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[getEffectIds] task canceled", th);
        } else {
            Log.error(thiz.tag, "[getEffectIds] failed", th);
            callback.onFailure(th);
        }
    }

    public static void onGetIntensitiesError(NailVtoApplierImpl thiz, final NailVtoApplier.IntensitiesCallback callback, Throwable th) {
        if (th instanceof SkipCallbackException) {
            Log.debug(thiz.tag, "[getIntensities] task canceled", th);
        } else {
            Log.error(thiz.tag, "[getIntensities] failed", th);
            callback.onFailure(th);
        }
    }

    /**
     * Completion action for logCaptureEvent; it does nothing, since only failures are reported.
     */
    public static void noOp() {
    }

    /**
     * Records a capture from handParameters as they are when the task runs and sends the event. It
     * has no task number check, so a capture is recorded even if newer requests are queued.
     */
    public static void sendCaptureEvent(NailVtoApplierImpl thiz) {
        final ApplyFeatureEvent event = new ApplyFeatureEventRecorder(null);
        ApplyFeatureEventRecorder.recordCapture(thiz.handParameters, event);
        event.createEvent().send();
    }
}
