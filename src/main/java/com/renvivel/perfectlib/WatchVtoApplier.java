package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents.EntryPoint;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;
import java.util.Objects;

import rk.h_2;

/**
 * <p>
 * Applies watch effects onto a {@link HandApplierTarget}, which is either a {@link HandCam} or a
 * {@link PhotoHandAr}.
 * </p>
 * <p>
 * Call {@link WatchVtoApplier#create(HandApplierTarget, WatchVtoApplier.CreateCallback)} to create
 * the applier instance asynchronously, then call {@link #getProductIds(ProductIdCallback)} to get
 * the supported products and call {@link #apply(List, ApplyCallback)} to request updating
 * the target image with the effects for the given {@link VtoSetting}s.
 * </p>
 */
@Keep
@KeepPublicClassMembers
public abstract class WatchVtoApplier {

  /**
   * Create the {@link WatchVtoApplierImpl} for the given {@link HandApplierTarget}.
   *
   * @param handApplierTarget
   *            A target instance to apply to.
   * @return The created {@link WatchVtoApplierImpl} instance.
   * @throws IllegalArgumentException
   *             If {@code handApplierTarget} is neither {@link HandCam} nor a {@link PhotoHandAr}, or the
   *             hand module is not supported.
   * @throws UnsupportedOperationException
   *             If {@link HandApplierTarget} is a {@link PhotoHandAr} and does not have a valid watch photo
   *             license, or is a {@link HandCam} and does not have a valid watch live mode license.
   */
  public static WatchVtoApplierImpl createApplier(HandApplierTarget handApplierTarget) {
    // Without hand support in this build, every target is rejected with the same exception as an
    // unknown target type.
    if (ModuleConfig.SUPPORT_HAND) {
      final WatchVtoApplierImpl applier;

      // The license is checked before the target is touched, so an unlicensed HandCam never gets
      // WATCH enabled.
      if (handApplierTarget instanceof HandCam) {
        if (!PerfectLib.handFunctionalities.isWatchLiveEnabled) {
          throw new UnsupportedOperationException("Doesn't have a valid license.");
        }

        HandCam handCam = (HandCam) handApplierTarget;
        // WATCH is enabled on the camera before the applier is built, so the applier never exists
        // for a camera without that functionality.
        handCam.enableFunctionality(Functionality.WATCH);
        // Each hook below is bound to this HandCam, and the applier shares the camera's task
        // disposables; events are tagged as live-camera entries.
        applier = new WatchVtoApplierImpl("WatchVtoApplierHandCam", handCam.taskDisposables, EntryPoint.LIVE_CAM) {
          @Override
          public ListenableFuture<Bitmap> applyWrist(HandParameter handParameter) {
            // The wrist object is loaded from the parameter's OBB path on every apply, then
            // rendered with its distance ratio and rigid-body flag.
            return handCam.handEngineCtrl.applyWrist(
              handCam.loadWrist3dObject(handParameter.obbPath, true),
              handParameter.objectDistanceRatio,
              handParameter.rigidBody);
          }

          @Override
          public ListenableFuture<Bitmap> clearEffects() {
            // Clearing also yields a bitmap; the implementation uses this result as its current
            // bitmap.
            return handCam.handEngineCtrl.clearAllEffects();
          }

          // Only the released check is forwarded here; HandCam keeps the no-op validateState
          // default.
          @Override
          public void checkNotReleased() {
            handCam.assertNotReleased();
          }
        };
        // Taking a picture releases this applier. The field holds one listener, so a later applier
        // created on the same HandCam replaces this one.
        handCam.onPictureTakenListener = applier::release;
      } else if (handApplierTarget instanceof PhotoHandAr) {
        // Same order as the camera branch: license first, then WATCH is enabled on the photo
        // target.
        if (!PerfectLib.handFunctionalities.isWatchPhotoEnabled) {
          throw new UnsupportedOperationException("Doesn't have a valid license.");
        }

        PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;
        photoHandAr.enableFunctionality(Functionality.WATCH);
        // Unlike the camera variant, no release listener is registered here; the applier lives
        // until released some other way.
        applier = new WatchVtoApplierImpl("WatchVtoApplierPhotoHandAr", photoHandAr.taskDisposables, EntryPoint.PHOTO_EDITING) {
          @Override
          public ListenableFuture<Bitmap> applyWrist(HandParameter handParameter) {
            return photoHandAr.handEngineCtrl.applyWrist(
              photoHandAr.loadWrist3dObject(handParameter.obbPath, true),
              handParameter.objectDistanceRatio,
              handParameter.rigidBody);
          }

          @Override
          public ListenableFuture<Bitmap> clearEffects() {
            return photoHandAr.handEngineCtrl.clearAllEffects();
          }

          @Override
          public void checkNotReleased() {
            photoHandAr.assertNotReleased();
          }

          // Only the photo target forwards validateState, which the delegate runs as its
          // initialization check.
          @Override
          public void validateState() {
            photoHandAr.validateState();
          }
        };
      } else {
        // Any other implementation of HandApplierTarget is rejected here.
        throw new IllegalArgumentException("Unknown instance of applier target.");
      }
      return applier;
    } else {
      throw new IllegalArgumentException("Unknown instance of applier target.");
    }
  }

  /**
   * Create a {@link WatchVtoApplier} object asynchronously. The created {@link WatchVtoApplier}
   * object will be ready to be used directly. Errors while creating the applier are passed to
   * {@link CreateCallback#onFailure(Throwable)}.
   *
   * @param handApplierTarget
   *            A target that defines what you are going to apply effects onto.
   * @param createCallback
   *            A callback for the async value.
   * @see WatchVtoApplier
   * @throws NullPointerException
   *             If any of the parameters is {@code null}.
   */
  public static void create(
    HandApplierTarget handApplierTarget,
    final CreateCallback createCallback
  ) {
    // These checks run on the calling thread, so null arguments throw directly instead of reaching
    // onFailure.
    Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
    Objects.requireNonNull(createCallback, "createCallback can't be null");

    // createApplier runs inside the chain, so its license and target-type exceptions reach
    // createCallback.onFailure instead of the caller.
    h_2.r(() -> WatchVtoApplier.createApplier(handApplierTarget))
      .z(al.a_2.b)
      .k(v -> WatchVtoApplier.sendCreateEvent())
      .v(sk.a_2.a())
      .a(
        new ConsumerSingleObserver<>(
          createCallback::onSuccess, createCallback::onFailure));
  }

  /**
   * Sends one create-functionality event tagged WATCH per call.
   */
  public static void sendCreateEvent() {
    new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.WATCH).send();
  }

  /**
   * Clear the applied effects.
   *
   * @param applyCallback
   *            A callback for the final execution result.
   */
  public abstract void clearAllEffects(ApplyCallback applyCallback);

  /**
   * Request to get the currently applied effect IDs.
   *
   * @param effectIdCallback
   *            A callback for this operation.
   */
  public abstract void getEffectIds(EffectIdCallback effectIdCallback);

  /**
   * Update the target image with the effects for the given {@link VtoSetting}s.
   *
   * @param vtoSettings
   *            The list of {@link VtoSetting}s that would be applied.
   * @param applyCallback
   *            A callback for the final execution result.
   * @return An instance of {@link Cancelable}.
   */
  public abstract Cancelable apply(List<VtoSetting> vtoSettings, ApplyCallback applyCallback);

  /**
   * Apply the given EffectIds on the target image.
   *
   * @param effectIds
   *            The {@link EffectId}s to apply.
   * @param applyCallback
   *            A callback for the final execution result.
   */
  public abstract void applyEffectIds(
      List<EffectId> effectIds,
      ApplyCallback applyCallback);

  /**
   * Request to get the supported productIds that could be used to create
   * {@link VtoSetting}.
   *
   * @param productIdCallback
   *            A callback for the result.
   */
  public abstract void getProductIds(ProductIdCallback productIdCallback);

  /**
   * Callback for get supported {@link ProductId}s operations by using
   * {@link #getProductIds(ProductIdCallback)}
   * 
   * @see WatchVtoApplier
   */
  @Keep
  @KeepPublicClassMembers
  public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback {
    /**
     * Notify the caller that the product id has been retrieved successfully.
     *
     * @param productIds
     *            The list of {@link ProductId}s.
     */
    @Override
    void onSuccess(List<ProductId> productIds);

    /**
     * Notify the caller that an error occurred when retrieving the product
     * ids.
     *
     * @param t
     *            A {@link Throwable} describing the exact situation.
     */
    @Override
    void onFailure(Throwable t);
  }

  /**
   * A callback to obtain the asynchronous result created by
   * {@link WatchVtoApplier#create(HandApplierTarget, WatchVtoApplier.CreateCallback)}.
   * 
   * @see WatchVtoApplier
   */
  @Keep
  @KeepPublicClassMembers
  public interface CreateCallback {

    /**
     * Notify the caller that the {@link WatchVtoApplier} object has been created
     * successfully.
     *
     * @param watchVtoApplier
     *            The created {@link WatchVtoApplier}.
     */
    void onSuccess(WatchVtoApplier watchVtoApplier);

    /**
     * Notify the caller that an error occurred when trying to create the {@link WatchVtoApplier}.
     *
     * @param t
     *            A {@link Throwable} describing the exact situation.
     */
    void onFailure(Throwable t);
  }

  /**
   * Callback for applying {@link VtoSetting} operations returned by {@link #clearAllEffects(ApplyCallback)},
   * {@link WatchVtoApplier#apply(List, ApplyCallback)}, and
   * {@link #applyEffectIds(List, ApplyCallback)}
   * 
   * @see WatchVtoApplier
   */
  @Keep
  @KeepPublicClassMembers
  public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback {
    /**
     * Nothing Operation Callback - Does nothing for the applying operation.
     */
    ApplyCallback NOP = new ApplyCallback() {
      // NOP ignores both outcomes, so any error passed to it is dropped.
      @Override
      public void onSuccess(Bitmap bitmap) {
      }

      @Override
      public void onFailure(Throwable t) {
      }
    };

    /**
     * Notify the caller that the applying operation has been completed.
     *
     * @param image
     *            The {@link Bitmap} to render.
     */
    @Override
    void onSuccess(Bitmap image);

    /**
     * Notify the caller that an error occurred when executing the applying operations.
     *
     * @param t
     *            A {@link Throwable} describing the exact situation.
     */
    @Override
    void onFailure(Throwable t);
  }

  /**
   * A callback to obtain the currently applied effect IDs via {@link #getEffectIds(EffectIdCallback)}.
   * 
   * @see WatchVtoApplier
   */
  @Keep
  @KeepPublicClassMembers
  public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback {
    /**
     * Notify the caller that the effectId has been retrieved successfully.
     *
     * @param effectIds
     *            The {@link EffectId}s that has been applied.
     */
    @Override
    void onSuccess(List<EffectId> effectIds);

    /**
     * Notify the caller that an error occurred when retrieving the effect ids.
     *
     * @param t
     *            A {@link Throwable} describing the exact situation.
     */
    @Override
    void onFailure(Throwable t);
  }
}
