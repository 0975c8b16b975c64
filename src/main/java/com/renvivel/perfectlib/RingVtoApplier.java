/*
 * The public entry point for ring virtual try-on. `create` checks its arguments and then builds a
 * `RingVtoApplierImpl` through `createApplier`, which it hands to the `CreateCallback`.
 * `createApplier` picks one of two anonymous subclasses: one for a live `HandCam`, one for a
 * `PhotoHandAr`. Each subclass sends rendering, clearing and state checks to its target's
 * `handEngineCtrl` and assertions. The nested callback interfaces narrow the matching
 * `HandVtoApplierImpl` callbacks so callers see ring-specific types.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKCreateFunctionalityEvent;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.utility.HandParameter;

import java.util.List;
import java.util.Objects;

import rk.h_2;

@Keep
@KeepPublicClassMembers
public abstract class RingVtoApplier {

  @Keep
  @KeepPublicClassMembers
  public interface ApplyCallback extends HandVtoApplierImpl.ApplyCallback {
    /** Callback that ignores every result. */
    ApplyCallback NOP =
        new ApplyCallback() {
          @Override
          public void onSuccess(Bitmap bitmap) {}

          @Override
          public void onFailure(Throwable e) {}
        };

    @Override
    void onSuccess(Bitmap renderedResult);

    @Override
    void onFailure(Throwable reason);
  }

  /**
   * Sends a new RING creation analytics event on every call.
   */
  public static void reportCreateEvent() {
    new MCSDKCreateFunctionalityEvent(MCSDKCreateFunctionalityEvent.Functionality.RING).send();
  }

  /**
   * Checks run in this order: the hand module flag, then the target type, then the license flag
   * for that type. If `ModuleConfig.SUPPORT_HAND` is false, every target ends in
   * `IllegalArgumentException`, not a license error. A recognized target without its license flag
   * gets `UnsupportedOperationException`.
   */
  public static RingVtoApplierImpl createApplier(HandApplierTarget applierTarget) {
    if (ModuleConfig.SUPPORT_HAND) {
      if (applierTarget instanceof HandCam) {
        if (PerfectLib.handFunctionalities.isRingLiveEnabled) {
          HandCam liveHandAr = (HandCam) applierTarget;
          // The ring functionality is enabled on the cam before the applier that renders through
          // it is built.
          liveHandAr.enableFunctionality(Functionality.RING);
          RingVtoApplierImpl result =
              new RingVtoApplierImpl(
                  "RingVtoApplierHandCam",
                  liveHandAr.taskDisposables,
                  ClflurryEvents.EntryPoint.LIVE_CAM) {
                @Override
                public ListenableFuture<Bitmap> applyRingEffect(HandParameter handParameter) {
                  // The live path forwards the parameter's `adaptiveRotate`, whereas the photo
                  // path below always passes false.
                  return liveHandAr.handEngineCtrl.applyRing(
                      liveHandAr.loadRing3dObject(handParameter.obbPath),
                      handParameter.objectDistanceRatioBack,
                      handParameter.objectDistanceRatioPalm,
                      handParameter.adaptiveRotate);
                }

                @Override
                public ListenableFuture<Bitmap> clearRingEffects() {
                  return liveHandAr.handEngineCtrl.clearAllEffects();
                }

                @Override
                public void checkNotReleased() {
                  liveHandAr.assertNotReleased();
                }
              };
          // Makes the applier's `release` the cam's picture-taken listener, replacing any listener
          // set earlier, so the wrapped hand applier is released when the cam fires it.
          liveHandAr.onPictureTakenListener = result::release;
          return result;
        }

        throw new UnsupportedOperationException("Doesn't have a valid license.");

      } else if (applierTarget instanceof PhotoHandAr) {
        if (PerfectLib.handFunctionalities.isRingPhotoEnabled) {
          PhotoHandAr photoHandAr = (PhotoHandAr) applierTarget;
          photoHandAr.enableFunctionality(Functionality.RING);
          return new RingVtoApplierImpl(
              "RingVtoApplierPhotoHandAr",
              photoHandAr.taskDisposables,
              ClflurryEvents.EntryPoint.PHOTO_EDITING) {
            @Override
            public ListenableFuture<Bitmap> applyRingEffect(HandParameter handParameter) {
              return photoHandAr.handEngineCtrl.applyRing(
                  photoHandAr.loadRing3dObject(handParameter.obbPath),
                  handParameter.objectDistanceRatioBack,
                  handParameter.objectDistanceRatioPalm,
                  false);
            }

            @Override
            public ListenableFuture<Bitmap> clearRingEffects() {
              return photoHandAr.handEngineCtrl.clearAllEffects();
            }

            // Only the photo path overrides `validateState`; the live path keeps the empty
            // default.
            @Override
            public void validateState() {
              photoHandAr.validateState();
            }

            @Override
            public void checkNotReleased() {
              photoHandAr.assertNotReleased();
            }
          };
        }

        throw new UnsupportedOperationException("Doesn't have a valid license.");
      }
    }

    throw new IllegalArgumentException("Unknown instance of applier target.");
  }

  /**
   * Both null checks throw `NullPointerException` with these messages directly to the caller,
   * before the applier is built.
   */
  public static void create(HandApplierTarget handApplierTarget, CreateCallback createCallback) {
    Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
    Objects.requireNonNull(createCallback, "createCallback can't be null");

    // The first lambda builds the applier. The second sends the creation event and ignores the
    // applier. The observer casts the result to `RingVtoApplierImpl` for `onSuccess` or passes the
    // error to `onFailure`, so creation errors such as a missing license arrive through the
    // callback.
    h_2.r(() -> RingVtoApplier.createApplier(handApplierTarget))
        .z(al.a_2.b)
        .k(ignore -> RingVtoApplier.reportCreateEvent())
        .v(sk.a_2.a())
        .a(
            new ConsumerSingleObserver<>(
                applier -> createCallback.onSuccess((RingVtoApplierImpl) applier),
                ex -> createCallback.onFailure((Throwable) ex)));
  }

  /**
   * Returns a `Cancelable` so a pending try-on can be stopped.
   */
  public abstract Cancelable apply(List<VtoSetting> vtoSettings, ApplyCallback callback);

  public abstract void applyEffectIds(List<EffectId> effectIds, ApplyCallback callback);

  /** @see RingVtoApplier#create */
  @Keep
  @KeepPublicClassMembers
  public interface CreateCallback {
    void onSuccess(RingVtoApplier applier);

    void onFailure(Throwable e);
  }

  public abstract void clearAllEffects(ApplyCallback callback);

  public abstract void getEffectIds(EffectIdCallback callback);

  public abstract void getProductIds(ProductIdCallback callback);

  @Keep
  @KeepPublicClassMembers
  public interface EffectIdCallback extends HandVtoApplierImpl.EffectIdCallback {
    @Override
    void onSuccess(List<EffectId> effectIds);

    @Override
    void onFailure(Throwable reason);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ProductIdCallback extends HandVtoApplierImpl.ProductIdCallback {
    @Override
    void onSuccess(List<ProductId> productIds);

    @Override
    void onFailure(Throwable reason);
  }
}
