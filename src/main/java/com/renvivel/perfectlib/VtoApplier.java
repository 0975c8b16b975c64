/*
 * Exposes one API for applying virtual try-on looks, products, effects and intensities to either a
 * photo target or a live camera target. Callers obtain an instance through applierFor, or through
 * create, which runs applierFor on SchedulerHolder.BACKGROUND and reports the result or error to a
 * CreateCallback on the Android main thread. Each of the two nested subclasses forwards every call
 * to its own internal engine object, first replacing a null apply callback with a shared no-op and
 * passing each callback through ProxyFactory.create. Both apply overloads read the global
 * PerfectLib.downloadCacheStrategy on each call: CACHE_ONLY applies from cache and returns
 * DownloadTaskCancelable.NOP, and any other strategy returns the cancelable of a
 * download-and-apply task. The volatile actionHintCallback field is shared state set through
 * setFunStickerActionHintCallback and handed to the internal engine by several methods.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renvivel.common.utility.ProxyFactory;

/**
 * Class that provides apply methods for {@link PhotoMakeup} or {@link MakeupCam}.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoApplier
{
    /**
     * Log tag used by both nested subclasses, so their messages share one tag.
     */
    private static final String TAG = "VtoApplier";

    /**
     * Never null: it starts as NOP and the setter swaps a null argument for NOP, so it can be
     * passed on without checks. It is volatile so that a callback set on one thread is seen by an
     * apply call made later on another thread.
     */
    @NonNull
    volatile FunStickerActionHintCallback actionHintCallback = FunStickerActionHintCallback.NOP;
    /**
     * Lets the internal engine call onSuccess or onFailure without null checks. For example,
     * apply(settings, config, null) ends up passing ApplyCallback.NOP, so its result is dropped.
     */
    public static ApplyCallback applyCallbackOrNop(@Nullable ApplyCallback callback)
    {
        return (callback != null) ? callback : ApplyCallback.NOP;
    }

    /**
     * Same defaulting as applyCallbackOrNop, for look application, which also reports download
     * progress.
     */
    public static DownloadAndApplyCallback downloadAndApplyCallbackOrNop(
            @Nullable DownloadAndApplyCallback callback)
    {
        return (callback != null) ? callback : DownloadAndApplyCallback.NOP;
    }

    /**
     * Creates a new VtoApplier.
     *
     * @param applierTarget
     *         {@link PhotoMakeup} or {@link MakeupCam}.
     * @param createCallback
     *         Callback method to receive notifications.
     * @throws NullPointerException
     *          if applierTarget or createCallback is null
     */
    public static void create(@NonNull ApplierTarget applierTarget, @NonNull CreateCallback createCallback)
    {
        // These checks run on the caller's thread before anything is scheduled, so a null argument
        // throws right away instead of reaching onFailure.
        Objects.requireNonNull(applierTarget, "applierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // Any exception from applierFor, such as the IllegalArgumentException for an unsupported
        // target, is delivered to onFailure; success and failure both arrive on the main thread
        // because of observeOn.
        Single.fromCallable(() -> applierFor(applierTarget))
                .subscribeOn(SchedulerHolder.BACKGROUND)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<>(
                    result -> createCallback.onSuccess(result),
                    error -> createCallback.onFailure(error)));
    }

    /**
     * Applies look defined in given a {@link LookSetting} instance. If the referenced look data is not in cache,
     * this method will download and cache it in InternalStorage.
     *
     * @param lookSetting
     *         Look setting which describes the look to be applied.
     * @param callback
     *         Callback method to receive notifications.
     */
    @NonNull
    public abstract Cancelable apply(@NonNull LookSetting lookSetting, @Nullable DownloadAndApplyCallback callback);

    /**
     * Applies product defined in given a list of {@link VtoSetting} instances.
     *
     * @param skuSettings
     *         VTO settings which describe the products to be applied.
     * @param effectConfig
     *         The effect config
     * @param callback
     *         Callback method to receive notifications.
     */
    @NonNull
    public abstract Cancelable apply(
        @NonNull List<VtoSetting> skuSettings, @NonNull EffectConfig effectConfig, @Nullable ApplyCallback callback);

    /**
     * The subclasses pass all four arguments on to their engine unchanged, including the clearAll
     * flag.
     */
    public abstract void applyEffectIds(
        @NonNull List<EffectId> effectIds,
        @NonNull List<ReshapeEffectId> reshapeEffectIds,
        boolean clearAll,
        @Nullable ApplyCallback callback);

    public abstract void clearAllEffects(@Nullable ApplyCallback callback);

    public abstract void clearEffect(@NonNull PerfectEffect effect, @Nullable ApplyCallback callback);

    public abstract void setLipstickTransition(
            int startTransparent,
            int endTransparent);

    public abstract void getEffectIds(@NonNull EffectIdCallback callback);

    public abstract void getReshapeEffectIds(@NonNull ReshapeEffectIdCallback callback);

    public abstract void getProductIds(@NonNull ProductIdCallback callback);

    public abstract void getIntensities(@NonNull IntensitiesCallback callback);

    public abstract void setIntensities(@NonNull Map<PerfectEffect, int[]> intensityMap,
                                        @Nullable ApplyCallback callback);

    public abstract void getReshapeIntensities(@NonNull ReshapeIntensitiesCallback callback);

    public abstract void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensityMap,
                                               @Nullable ApplyCallback callback);

    /**
     * Declared as Object; PhotoMakeupApplier always returns null, and MakeupCamApplier returns its
     * video source, which is null when the camera had no capture source at construction.
     */
    public abstract Object getMakeupVideoSource();

    /**
     * Set fun sticker action hint callback
     * @param callback callback to observe if user take any hint action
     * e.g. FUN Sticker take photo by eye blink; null resets it to a no-op callback
     */
    public void setFunStickerActionHintCallback(@Nullable FunStickerActionHintCallback callback) {
        // Only calls made after this point see the new value, because each forwarding method reads
        // the field when it runs and passes that value on as an argument.
        actionHintCallback = callback != null ? callback : FunStickerActionHintCallback.NOP;
    }

    /**
     * Factory method to construct VtoApplier.
     *
     * @param target
     *         The {@link PhotoMakeup} or {@link MakeupCam}.
     * @return A VtoApplier instance for the given target.
     * @throws IllegalArgumentException
     *         if the target is not supported
     */
    @NonNull
    public static VtoApplier applierFor(@NonNull ApplierTarget target)
    {
        // When ModuleConfig.SUPPORT_MAKEUP is false, no target is accepted and every call falls
        // through to the throw below.
        if (ModuleConfig.SUPPORT_MAKEUP)
        {
            if (target instanceof MakeupCam)
            {
                return new MakeupCamApplier((MakeupCam) target);
            }
            if (target instanceof PhotoMakeup)
            {
                return new PhotoMakeupApplier((PhotoMakeup) target);
            }
        }
        // Reached for any target that is neither MakeupCam nor PhotoMakeup, or for any target when
        // makeup support is off; through create, this becomes an onFailure call.
        throw new IllegalArgumentException("Unknown instance of applier target.");
    }

    /**
     * Callback which will be called after VtoApplier creation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        void onSuccess(@NonNull VtoApplier applier);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called after VTO look application.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback
    {
        /**
         * Shared instance that ignores progress, success and failure;
         * downloadAndApplyCallbackOrNop substitutes it for a null callback.
         */
        DownloadAndApplyCallback NOP = new DownloadAndApplyCallback()
        {
            @Override
            public void downloadProgress(double percent) {}

            public void onSuccess(@NonNull Bitmap result) {}

            public void onFailure(@NonNull Throwable e) {}
        };

        /**
         * @param percent
         *         The download progress of the look.
         */
        void downloadProgress(double percent);

        /**
         * @param result
         *         The bitmap generated by VTO apply operation.
         */
        void onSuccess(@NonNull Bitmap result);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called after VTO product application.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback
    {
        /**
         * Shared instance that ignores both outcomes; applyCallbackOrNop substitutes it for a null
         * callback.
         */
        ApplyCallback NOP = new ApplyCallback()
        {
            public void onSuccess(@NonNull Bitmap output) {}

            public void onFailure(@NonNull Throwable e) {}
        };

        /**
         * @param output
         *         The generated Bitmap with VTO product SKUs applied.
         */
        void onSuccess(@NonNull Bitmap output);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to get effect IDs.
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback
    {
        /**
         * @param effectIds
         *         The effect IDs.
         */
        void onSuccess(@NonNull List<EffectId> effectIds);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to get reshape effect IDs.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReshapeEffectIdCallback
    {
        /**
         * @param effectIds
         *         The reshape effect IDs.
         */
        void onSuccess(@NonNull List<ReshapeEffectId> effectIds);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to get product IDs.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback
    {
        /**
         * @param productIds
         *         The product IDs.
         */
        void onSuccess(@NonNull List<ProductId> productIds);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to get intensities.
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback
    {
        /**
         * @param intensityMap
         *          Map of effects and respective intensities.
         */
        void onSuccess(@NonNull Map<PerfectEffect, int[]> intensityMap);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to get reshape intensities.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReshapeIntensitiesCallback
    {
        /**
         * @param intensityMap
         *           Map of reshape effects and respective intensities.
         */
        void onSuccess(@NonNull Map<ReshapeEffect, Integer> intensityMap);

        void onFailure(@NonNull Throwable e);
    }

    /**
     * Callback which will be called to let user do custom handling from hint action happen
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface FunStickerActionHintCallback {

        /**
         * Ignores every hint list; this is the initial value of actionHintCallback and the value
         * restored when the setter receives null.
         */
        FunStickerActionHintCallback NOP = (hint)->{};

        /**
         * the event trigger when FUN STICKER action hints take action
         * @param hints hint list
         */

        void onTrigger(List<FunStickerActionHint> hints);
    }

    /**
     * Public counterparts of camera template action hints, each constant tied to one template
     * value through its constructor.
     */
    @Keep
    @KeepPublicClassMembers
    public enum FunStickerActionHint {
        MOUTH_OPEN(FunStickerTemplate.ActionHint.MOUTH_OPEN),
        BLINK(FunStickerTemplate.ActionHint.BLINK),
        ;
        /**
         * Template value that fromActionHint compares against.
         */
        private FunStickerTemplate.ActionHint template;
        FunStickerActionHint(FunStickerTemplate.ActionHint template) {
            this.template = template;
        }

        /**
         * Scans values() in declaration order and compares templates by reference, returning the
         * first match. For example, FunStickerTemplate.ActionHint.BLINK yields Optional.of(BLINK),
         * and a hint that no constant holds yields Optional.absent().
         */
        public static Optional<FunStickerActionHint> fromActionHint(FunStickerTemplate.ActionHint hint) {
            for (FunStickerActionHint actionHint : FunStickerActionHint.values()) {
                if (actionHint.template == hint) {
                    return Optional.of(actionHint);
                }
            }
            return Optional.absent();
        }
    }

    /**
     * Implementation for {@link PhotoMakeup} instance.
     */
    public final static class PhotoMakeupApplier extends VtoApplier
    {
        /**
         * Engine that every overridden method of this applier forwards to; one is created per
         * applier.
         */
        private final PhotoMakeupInternal makeupInternal;

        public PhotoMakeupApplier(@NonNull PhotoMakeup photoMakeup)
        {
            this.makeupInternal = new PhotoMakeupInternal(photoMakeup);
        }

        /**
         * Not supported for photo makeup; only logs a warning.
         */
        @Override
        public final void setLipstickTransition(int startTransparent, int endTransparent) {
            // The call has no other effect, and because this method takes no callback, callers get
            // no sign of the failure other than the log line.
            Log.println(5, TAG, "[setLipstickTransition] Unsupported usage.");
        }

        @NonNull
        @Override
        public final Cancelable apply(@NonNull LookSetting lookSetting, @Nullable DownloadAndApplyCallback callback)
        {
            // The global strategy is read once into a local, so the log line and the branch below
            // always agree even if the global changes during the call.
            DownloadCacheStrategy strategy = PerfectLib.downloadCacheStrategy;
            Log.println(3, TAG, "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + strategy);
            // CACHE_ONLY skips the download, and the method returns the NOP cancelable because no
            // task is started that could be cancelled.
            if (strategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                // The caller's callback is defaulted to the no-op and passed through
                // ProxyFactory.create for its interface type before the engine receives it; the
                // current action hint callback goes along with it.
                this.makeupInternal.applyLookGuid(
                    lookSetting.getLookGuid(),
                    ProxyFactory.create(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(callback)),
                    actionHintCallback);
                return DownloadTaskCancelable.NOP;
            }
            // For every strategy other than CACHE_ONLY, the engine's download task is returned so
            // the caller can cancel it.
            return this.makeupInternal.downloadAndApplyLook(
                    lookSetting.getLookGuid(),
                    strategy,
                    ProxyFactory.create(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(callback)),
                    actionHintCallback);
        }

        @NonNull
        @Override
        public final Cancelable apply(
            @NonNull List<VtoSetting> skuSettings, @NonNull EffectConfig effectConfig, @Nullable ApplyCallback callback)
        {
            // Same branching as the look overload: the strategy is read once, CACHE_ONLY applies
            // from cache, and any other strategy starts a download.
            DownloadCacheStrategy strategy = PerfectLib.downloadCacheStrategy;
            Log.println(3, TAG, "[apply] vtoSettings=" + Iterables.toString(skuSettings) + ", cacheStrategy" + strategy + ", effectConfig=" + effectConfig);
            if (strategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                this.makeupInternal.applySkus(
                    skuSettings,
                    effectConfig,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
                return DownloadTaskCancelable.NOP;
            }
            // Unlike the look overload, this path passes null as the last argument and does not
            // hand over actionHintCallback.
            return this.makeupInternal.downloadAndApplySkus(
                    skuSettings,
                    effectConfig,
                    strategy,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                    null);
        }

        @Override
        public final void applyEffectIds(
            @NonNull List<EffectId> effectIds,
            @NonNull List<ReshapeEffectId> reshapeEffectIds,
            boolean clearAll,
            @Nullable ApplyCallback callback)
        {
            // Only reshapeEffectIds is checked here, so a null list throws NullPointerException
            // before the engine is called; the camera variant has no such check.
            Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
            this.makeupInternal.applyEffectIds(
                effectIds,
                reshapeEffectIds,
                clearAll,
                ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                actionHintCallback);
        }

        @Override
        public final void clearAllEffects(@Nullable ApplyCallback callback)
        {
            // Unlike the camera variant, this clear-all call does not pass actionHintCallback to
            // the engine.
            this.makeupInternal.clearAllEffects(
                ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
        }

        @Override
        public final void clearEffect(@NonNull PerfectEffect effect, @Nullable ApplyCallback callback)
        {
            // The engine method is clearEffects, and it receives the single effect together with
            // the action hint callback.
            this.makeupInternal.clearEffects(effect,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                    actionHintCallback);
        }

        @Override
        public final void getEffectIds(@NonNull EffectIdCallback callback)
        {
            // Query callbacks are @NonNull and are not replaced with a no-op; they go straight
            // through ProxyFactory.create.
            this.makeupInternal.getEffectIds(ProxyFactory.create(EffectIdCallback.class, callback));
        }

        @Override
        public final void getReshapeEffectIds(@NonNull ReshapeEffectIdCallback callback)
        {
            this.makeupInternal.getReshapeEffectIds(
                ProxyFactory.create(ReshapeEffectIdCallback.class, callback));
        }

        @Override
        public final void getProductIds(@NonNull ProductIdCallback callback)
        {
            this.makeupInternal.getProductIds(ProxyFactory.create(ProductIdCallback.class, callback));
        }

        @Override
        public final void getIntensities(@NonNull IntensitiesCallback callback) {
            this.makeupInternal.getIntensities(ProxyFactory.create(IntensitiesCallback.class, callback));
        }

        @Override
        public final void setIntensities(@NonNull Map<PerfectEffect, int[]> intensityMap,
                                         @Nullable ApplyCallback callback) {
            // The intensity map is passed on as given; its contents are not checked here.
            this.makeupInternal.setIntensities(
                intensityMap,
                ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
        }

        @Override
        public final void getReshapeIntensities(@NonNull ReshapeIntensitiesCallback callback) {
            this.makeupInternal.getReshapeIntensities(
                    ProxyFactory.create(ReshapeIntensitiesCallback.class, callback));
        }

        @Override
        public final void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensityMap,
                                                @Nullable ApplyCallback callback) {
            this.makeupInternal.setReshapeIntensities(
                    intensityMap,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
        }

        /**
         * Photo targets have no video source, so this always returns null.
         */
        @Override
        public final Object getMakeupVideoSource()
        {
            // Photo makeup has no video source.
            return null;
        }
    }

    /**
     * Implementation for {@link MakeupCam} instance.
     */
    public final static class MakeupCamApplier extends VtoApplier
    {
        /**
         * Null when the MakeupCam returned no video capture source at construction; otherwise it
         * wraps this applier.
         */
        private final MakeupVideoSourceImpl videoSource;

        /**
         * Package-visible, unlike videoSource; it holds the engine that every override below
         * forwards to.
         */
        final MakeupCamInternal implementation;

        public MakeupCamApplier(@NonNull MakeupCam makeupCam)
        {
            // The engine is assigned first, so the applier handed to MakeupVideoSourceImpl below
            // already holds it.
            this.implementation = new MakeupCamInternal(makeupCam);
            this.videoSource = makeupCam.getVideoCaptureSource() != null
                ? new MakeupVideoSourceImpl(this) : null;
        }

        @NonNull
        @Override
        public final Cancelable apply(
                @NonNull LookSetting lookSetting, @Nullable DownloadAndApplyCallback callback)
        {
            // Mirrors PhotoMakeupApplier.apply for looks, but forwards to the camera engine.
            DownloadCacheStrategy strategy = PerfectLib.downloadCacheStrategy;
            Log.println(3, TAG, "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + strategy);
            if (strategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                this.implementation.applyLookGuid(
                    lookSetting.getLookGuid(),
                    ProxyFactory.create(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(callback)),
                    actionHintCallback);
                return DownloadTaskCancelable.NOP;
            }
            return this.implementation.downloadAndApplyLook(
                    lookSetting.getLookGuid(),
                    strategy,
                    ProxyFactory.create(DownloadAndApplyCallback.class, downloadAndApplyCallbackOrNop(callback)),
                    actionHintCallback);
        }

        @NonNull
        @Override
        public final Cancelable apply(@NonNull List<VtoSetting> skuSettings, @NonNull EffectConfig effectConfig,
                                @Nullable ApplyCallback callback)
        {
            // Mirrors the photo SKU path: CACHE_ONLY applies from cache and returns the NOP
            // cancelable, and any other strategy returns the engine's download task.
            DownloadCacheStrategy strategy = PerfectLib.downloadCacheStrategy;
            Log.println(3, TAG, "[apply] vtoSettings=" + Iterables.toString(skuSettings) + ", cacheStrategy" + strategy + ", effectConfig=" + effectConfig);
            if (strategy == DownloadCacheStrategy.CACHE_ONLY)
            {
                this.implementation.applySkus(
                    skuSettings,
                    effectConfig,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
                return DownloadTaskCancelable.NOP;
            }
            // As in the photo version, null is passed as the last argument and actionHintCallback
            // is not passed.
            return this.implementation.downloadAndApplySkus(
                    skuSettings,
                    effectConfig,
                    strategy,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                    null);
        }

        @Override
        public final void applyEffectIds(@NonNull List<EffectId> effectIds,
                                         @NonNull List<ReshapeEffectId> reshapeEffectIds,
                                         boolean clearAll, @Nullable ApplyCallback callback)
        {
            // No null check on reshapeEffectIds here; the lists go to the engine as given.
            this.implementation.applyEffectIds(
                    effectIds, reshapeEffectIds, clearAll,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                    actionHintCallback);
        }

        @Override
        public final void clearEffect(@NonNull PerfectEffect effect, @Nullable ApplyCallback callback)
        {
            // Forwards the single effect and the current action hint callback, like the photo
            // variant.
            this.implementation.clearEffects(effect,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                    actionHintCallback);
        }

        @Override
        public final void getEffectIds(@NonNull EffectIdCallback callback)
        {
            this.implementation.getEffectIds(ProxyFactory.create(EffectIdCallback.class, callback));
        }

        @Override
        public final void getReshapeEffectIds(@NonNull ReshapeEffectIdCallback callback)
        {
            this.implementation.getReshapeEffectIds(
                ProxyFactory.create(ReshapeEffectIdCallback.class, callback));
        }

        @Override
        public final void getProductIds(@NonNull ProductIdCallback callback)
        {
            this.implementation.getProductIds(ProxyFactory.create(ProductIdCallback.class, callback));
        }

        @Override
        public final void getIntensities(@NonNull IntensitiesCallback callback)
        {
            this.implementation.getIntensities(ProxyFactory.create(IntensitiesCallback.class, callback));
        }

        @Override
        public final void setIntensities(@NonNull Map<PerfectEffect, int[]> intensityMap,
                                         @Nullable ApplyCallback callback)
        {
            // The map is passed on as given, with the callback defaulted to the no-op.
            this.implementation.setIntensities(intensityMap,
                ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
        }

        @Override
        public final void setLipstickTransition(int startTransparent, int endTransparent)
        {
            // Supported on this target only; the two values are forwarded unchanged, and no
            // callback reports the outcome.
            this.implementation.setLipstickTransition(startTransparent, endTransparent);
        }

        @Override
        public final void getReshapeIntensities(@NonNull ReshapeIntensitiesCallback callback)
        {
            this.implementation.getReshapeIntensities(
                ProxyFactory.create(ReshapeIntensitiesCallback.class, callback));
        }

        @Override
        public final void setReshapeIntensities(@NonNull Map<ReshapeEffect, Integer> intensityMap,
                                                @Nullable ApplyCallback callback)
        {
            this.implementation.setReshapeIntensities(
                    intensityMap,
                    ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)));
        }

        @Override
        public final void clearAllEffects(@Nullable ApplyCallback callback)
        {
            // Unlike the photo variant, this call also passes actionHintCallback to the engine.
            this.implementation.clearAllEffects(
                ProxyFactory.create(ApplyCallback.class, applyCallbackOrNop(callback)),
                actionHintCallback);
        }

        @Override
        public final Object getMakeupVideoSource()
        {
            // May be null; see the constructor.
            return this.videoSource;
        }
    }
}
