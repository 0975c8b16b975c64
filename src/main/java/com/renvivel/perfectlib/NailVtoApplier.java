/*
 * Public entry point for nail virtual try-on. create checks its arguments, builds a concrete
 * applier on the io scheduler through createApplier, sends a creation analytics event, and hands
 * the applier or the error to a CreateCallback on the Android main thread. createApplier picks the
 * subclass from the target's runtime type and the license flags. The abstract methods cover
 * querying product ids, effect ids and intensities, applying effects, settings or looks, and
 * clearing nails, and they report back through the nested callback interfaces.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;

@Keep
@KeepPublicClassMembers
public abstract class NailVtoApplier {

    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {
        /**
         * Do-nothing callback for callers that have no use for the result.
         */
        ApplyCallback NOP = new ApplyCallback() {
            public void onSuccess(Bitmap bitmap) {
            }

            public void onFailure(Throwable th) {
            }
        };

        void onFailure(Throwable th);

        void onSuccess(Bitmap bitmap);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        DownloadAndApplyCallback NOP = new DownloadAndApplyCallback() {
            public void onSuccess(Bitmap bitmap) {
            }

            public void onFailure(Throwable th) {
            }

            public void downloadProgress(double d) {
            }
        };

        void downloadProgress(double d);

        void onFailure(Throwable th);

        void onSuccess(Bitmap bitmap);
    }

    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        void onFailure(Throwable th);

        /**
         * Receives the intensity for each nail position, keyed by finger.
         */
        void onSuccess(Map<NailPosition, Integer> map);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback {
        void onFailure(Throwable th);

        void onSuccess(List<ProductId> list);
    }

    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback {
        void onFailure(Throwable th);

        void onSuccess(List<EffectId> list);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onFailure(Throwable th);

        void onSuccess(NailVtoApplier nailVtoApplier);
    }

    /**
     * The checks run in order: hand support in ModuleConfig, then the target's type, then the
     * matching license flag. For example, a PhotoHandAr target with isNailPhotoEnabled false gets
     * UnsupportedOperationException, while a target of any other type, or any target when
     * SUPPORT_HAND is false, gets IllegalArgumentException.
     */
    public static NailVtoApplierImpl createApplier(HandApplierTarget handApplierTarget) {
        if (ModuleConfig.SUPPORT_HAND) {
            if (handApplierTarget instanceof HandCam) {
                if (PerfectLib.handFunctionalities.isNailLiveEnabled) {
                    HandCam handCam = (HandCam) handApplierTarget;
                    // The target is switched to nail functionality before the applier is built,
                    // and the applier receives the target's taskDisposables, so its work is
                    // tracked with the target's tasks.
                    handCam.enableFunctionality(Functionality.NAIL);
                    HandCamNailVtoApplier handCamNailVtoApplier = new HandCamNailVtoApplier("NailVtoApplierHandCam", handCam.taskDisposables,
                            com.renvivel.perfectlib.ph.clflurry.ClflurryEvents.EntryPoint.LIVE_CAM, handCam);
                    // This assignment replaces any listener already set on this camera; from then
                    // on each picture taken sends a product-usage event through this applier.
                    handCam.onPictureTakenListener = bitmap -> handCamNailVtoApplier.renderProductUsageEvent();
                    return handCamNailVtoApplier;
                }
                throw new UnsupportedOperationException("Doesn't have a valid license.");
            }
            else if (handApplierTarget instanceof PhotoHandAr) {
                if (PerfectLib.handFunctionalities.isNailPhotoEnabled) {
                    PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;
                    photoHandAr.enableFunctionality(Functionality.NAIL);
                    return new PhotoHandArNailVtoApplier("NailVtoApplierPhotoHandAr", photoHandAr.taskDisposables,
                            com.renvivel.perfectlib.ph.clflurry.ClflurryEvents.EntryPoint.PHOTO_EDITING, photoHandAr);
                }
                throw new UnsupportedOperationException("Doesn't have a valid license.");
            }
        }
        throw new IllegalArgumentException("Unknown instance of nail applier target.");
    }

    public abstract void getProductIds(ProductIdCallback productIdCallback);

    public abstract void getEffectIds(EffectIdCallback effectIdCallback);

    public abstract void getIntensities(IntensitiesCallback intensitiesCallback);

    public abstract void applyEffectIds(List<EffectId> list, boolean androidLibCanBeMerged, ApplyCallback callback);

    public abstract void setIntensities(Map<NailPosition, Integer> map, ApplyCallback callback);

    public abstract void clearEffects(Set<NailPosition> set, ApplyCallback callback);

    public abstract void clearAllEffects(ApplyCallback callback);

    public abstract Cancelable apply(LookSetting lookSetting, DownloadAndApplyCallback downloadAndApplyCallback);

    public abstract Cancelable apply(List<VtoSetting> list, ApplyCallback callback);

    public static void create(HandApplierTarget handApplierTarget, CreateCallback createCallback) {
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");
        // The null checks throw synchronously on the caller's thread, but any exception from
        // createApplier, such as a missing license, reaches createCallback.onFailure instead. The
        // create event is sent on the io thread only after a successful build, and observeOn
        // delivers both callbacks on the main thread.
        Single.fromCallable(() -> createApplier(handApplierTarget)).subscribeOn(SchedulerHolder.io).doOnSuccess(
                nailVtoApplier -> reportCreateEvent()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ConsumerSingleObserver<>(
                        createCallback::onSuccess, createCallback::onFailure));
    }

    /**
     * Sends the analytics event marking creation of the nails functionality; create calls it once
     * for each applier it builds successfully.
     */
    public static void reportCreateEvent() {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.NAILS).send();
    }
}
