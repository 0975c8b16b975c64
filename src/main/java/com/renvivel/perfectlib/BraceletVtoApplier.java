package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import rk.h_2;
import schedulers.SchedulerHolder;
import io.reactivex.functions.Consumer;

/**   @PfDoc
*   This applier is designed to obtain a bitmap with applied bracelet VTO effect. 
*/
@Keep
@KeepPublicClassMembers
public abstract class BraceletVtoApplier
{
    /**   @PfDoc
    *   This callback interface is used for getting results and errors.
    */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback
    {
        /**  @PfDoc
        *   This function is used to initiate a "successful case" call to the client who implements
        *   this callback
        *
        *   @param bitmap The resulted bitmap
        */
        @Override
        void onSuccess( Bitmap bitmap);

        /**  @PfDoc
        *   This function is used to initiate a "failure case" call to the client who implements
        *   this callback
        *
        *   @param t The throwable
        */
        @Override
        void onFailure( Throwable t);

        /**
         * Shared callback whose methods ignore their argument. Use it where an ApplyCallback is
         * required but the result is not wanted.
         */
        ApplyCallback NOP = new ApplyCallback()
        {
            @Override
            public void onFailure(Throwable t)
            {
                // no implementation
            }

            @Override
            public void onSuccess(Bitmap bitmap)
            {
                // no implementation
            }
        };
    }

    /**   @PfDoc
    *   This callback interface is used for getting results and errors.
    */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback
    {
        /**  @PfDoc
        *   This function is used to initiate a "successful case" call to the client who implements
        *   this callback
        *
        *   @param effectIds The results
        */
        @Override
        void onSuccess(List<EffectId> effectIds);

        /**  @PfDoc
        *   This function is used to initiate a "failure case" call to the client who implements
        *   this callback
        *
        *   @param t The throwable
        */
        @Override
        void onFailure(Throwable t);
    }

    /**   @PfDoc
    *   This callback interface is used for getting results and errors.
    */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback
    {
        /**  @PfDoc
        *   This function is used to initiate a "successful case" call to the client who implements
        *   this callback
        *
        *   @param productIds The results
        */
        @Override
        void onSuccess(List<ProductId> productIds);

        /**  @PfDoc
        *   This function is used to initiate a "failure case" call to the client who implements
        *   this callback
        *
        *   @param t The throwable
        */
        @Override
        void onFailure(Throwable t);
    }

    /**   @PfDoc
    *  This callback interface is used for receiving the BraceletVtoApplier
    *  object asynchronously.
    *  @see BraceletVtoApplier#create
    */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        /**   @PfDoc
        *  This function is used to receive the instance when it is successfully created.
        */
        void onSuccess( BraceletVtoApplier braceletVtoApplier);

        /**   @PfDoc
        *  This function is used to receive the error when it failed created.
        */
        void onFailure( Throwable throwable);
    }

    /**   @PfDoc
    *  Applies the VTO settings and returns a cancelable for the task.
    */
    public abstract Cancelable apply(List<VtoSetting> browseSettings, ApplyCallback applyCallback);

    /**   @PfDoc
    *   Applies the effects by ids.
    *
    *   @param ids The IDs of the effect you want to apply.
    *   @param applyCallback Apply result.
    */
    public abstract void applyEffectIds(List<EffectId> ids, ApplyCallback applyCallback);

    /**   @PfDoc
    *   Clears all the effects.
    *
    *   @param applyCallback Apply result.
    */
    public abstract void clearAllEffects(ApplyCallback applyCallback);

    /**   @PfDoc
    *   Gets the effect IDs that are being applied.
    *
    *   @param callback Callback for receiving an ID list.
    */
    public abstract void getEffectIds(EffectIdCallback callback);

    /**   @PfDoc
    *   Gets the product IDs that are being applied.
    *
    *   @param callback Callback for receiving an ID list.
    */
    public abstract void getProductIds(ProductIdCallback callback);

    /**   @PfDoc
    *  Asynchronously creates BraceletVtoApplier object.
    *  @param handApplierTarget HandCam or PhotoHandAr
    *  @param createCallback The create callback.
    */
    public static void create(final HandApplierTarget handApplierTarget, final CreateCallback createCallback)
    {
        // Both arguments are checked on the calling thread, so a null throws NullPointerException
        // right away instead of reaching createCallback.
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        h_2.r( new Callable<BraceletVtoApplierImpl>()
        {
            @Override
            public BraceletVtoApplierImpl call() throws Exception
            {
                // Anything createApplier throws (no hand support, missing license, unknown target)
                // propagates out of call().
                return createApplier( handApplierTarget);
            }
        }).z(SchedulerHolder.BACKGROUND).k( new Consumer()
        {
            @Override
            public void accept(Object braceletVtoApplier)
            {
                // Sends the bracelet create event. The created applier passed in is not used here.
                reportCreateFunctionality();
            }
        }).v(sk.a_2.a()).a( new ConsumerSingleObserver<>( new Consumer()
        {
            @Override
            public void accept(Object braceletVtoApplier)
            {
                // The cast holds because the callable above only produces a
                // BraceletVtoApplierImpl.
                createCallback.onSuccess((BraceletVtoApplierImpl) braceletVtoApplier);
            }
        }, new Consumer()
        {
            @Override
            public void accept(Object throwable)
            {
                createCallback.onFailure((Throwable) throwable);
            }
        }));
    }

    /**
     * Builds the applier synchronously on the current thread. It throws IllegalArgumentException
     * when hand support is off or the target is neither HandCam nor PhotoHandAr. A null target
     * also lands there, because instanceof is false for null. It throws
     * UnsupportedOperationException when the license flag for that mode is off.
     */
    public static BraceletVtoApplierImpl createApplier( final HandApplierTarget handApplierTarget)
    {
        // This is checked before the target type. With hand support off, even a HandCam or
        // PhotoHandAr gets the "unknown instance" error.
        if (!ModuleConfig.SUPPORT_HAND)
        {
            throw new IllegalArgumentException("Unknown instance of applier target.");
        }

        if (handApplierTarget instanceof HandCam)
        {
            // Live camera use is gated by isBraceletLiveEnabled, and photo use by
            // isBraceletPhotoEnabled. A license for one mode does not cover the other.
            if (!PerfectLib.handFunctionalities.isBraceletLiveEnabled)
            {
                throw new UnsupportedOperationException("Doesn't have a valid license.");
            }

            final HandCam handCam = (HandCam) handApplierTarget;

            // The functionality is enabled only after the license check passes, so a rejected
            // HandCam is left unchanged.
            handCam.enableFunctionality(Functionality.BRACELET);

            // The applier shares the camera's taskDisposables, and its lifetime of tasks is tied
            // to that HandCam. The tag and the LIVE_CAM entry point identify this variant.
            final BraceletVtoApplierImpl braceletVtoApplier = new BraceletVtoApplierImpl("BraceletVtoApplierHandCam", handCam.taskDisposables, ClflurryEvents.EntryPoint.LIVE_CAM)
            {
                @Override
                public final ListenableFuture<Bitmap> renderBitmap(HandParameter handParameter)
                {
                    // The wrist model, distance ratio and rigid body all come from the same
                    // HandParameter, so they describe one product.
                    return handCam.handEngineCtrl.applyWrist(handCam.loadWrist3dObject(handParameter.obbPath,false), handParameter.objectDistanceRatio, handParameter.rigidBody);
                }

                @Override
                public final void resetState()
                {
                    // Only asserts that the camera has not been released. This variant resets no
                    // other state.
                    handCam.assertNotReleased();
                }

                @Override
                public final ListenableFuture<Bitmap> getResultBitmap()
                {
                    // The result bitmap is whatever clearing all effects on the engine yields.
                    return handCam.handEngineCtrl.clearAllEffects();
                }
            };

            // Assigning the listener replaces any earlier one. Only the most recently created live
            // applier receives captured pictures.
            handCam.onPictureTakenListener = new HandCam.OnPictureTakenListener()
            {
                @Override
                public void onPictureTaken(Bitmap bitmap)
                {
                    // Every picture taken is passed to this applier's updateImage.
                    braceletVtoApplier.updateImage(bitmap);
                }
            };

            return braceletVtoApplier;
        }
        else if (handApplierTarget instanceof PhotoHandAr)
        {
            if (!PerfectLib.handFunctionalities.isBraceletPhotoEnabled)
            {
                throw new UnsupportedOperationException("Doesn't have a valid license.");
            }

            final PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;

            photoHandAr.enableFunctionality(Functionality.BRACELET);

            // The photo variant sets no picture listener. It also overrides onReset to validate
            // the PhotoHandAr state.
            return new BraceletVtoApplierImpl("BraceletVtoApplierPhotoHandAr", photoHandAr.taskDisposables, ClflurryEvents.EntryPoint.PHOTO_EDITING)
            {
                @Override
                public final ListenableFuture<Bitmap> renderBitmap(HandParameter handParameter)
                {
                    return photoHandAr.handEngineCtrl.applyWrist(photoHandAr.loadWrist3dObject(handParameter.obbPath,false), handParameter.objectDistanceRatio, handParameter.rigidBody);
                }

                @Override
                public final void resetState()
                {
                    photoHandAr.assertNotReleased();
                }

                @Override
                public final void onReset()
                {
                    // Runs on reset, so a PhotoHandAr in an invalid state fails here rather than
                    // later during rendering.
                    photoHandAr.validateState();
                }

                @Override
                public final ListenableFuture<Bitmap> getResultBitmap()
                {
                    return photoHandAr.handEngineCtrl.clearAllEffects();
                }
            };
        }
        else
        {
            // A null target ends up here too.
            throw new IllegalArgumentException("Unknown instance of applier target.");
        }
    }

    /**
     * Sends the create-functionality analytics event tagged BRACELET.
     */
    public static void reportCreateFunctionality()
    {
        new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.BRACELET).send();
    }
}
