/*
 * Adapts the watch applier API onto a HandVtoApplierImpl delegate whose hooks call back into this
 * object's abstract applyWrist, clearEffects and checkNotReleased methods and its overridable
 * validateState. Each concrete target supplies those methods. The public apply, applyEffectIds and
 * clearAllEffects calls forward to the delegate, with null callbacks swapped for a no-op. The
 * delegate turns a settings list into one HandParameter by reading the first stored watch SKU and
 * its template mask, and it turns that parameter back into an EffectId.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents.EntryPoint;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.template.LookModes;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcTemplate.PatternMask;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Internal implementation of {@link WatchVtoApplier} that delegates to a {@link HandVtoApplierImpl}.
 */
abstract class WatchVtoApplierImpl extends WatchVtoApplier {
  /**
   * Created once in the constructor and used by every public method, including release.
   */
  private final HandVtoApplierImpl vtoApplier;

  /**
   * Implicitly insert {@link WatchVtoApplier.ApplyCallback#NOP} if the callback is {@code null}.
   */
  private static ApplyCallback nonNullCallback(ApplyCallback callback) {
    // Only the apply-style calls use this; product and effect ID callbacks reach the delegate as
    // given.
    return callback != null ? callback : ApplyCallback.NOP;
  }

  public WatchVtoApplierImpl(
    String tag,
    CompositeDisposable taskDisposables,
    EntryPoint entryPoint
  ) {
    vtoApplier = new HandVtoApplierImpl(tag, taskDisposables, PerfectEffect.WATCH, entryPoint) {
      @Override
      public HandParameter toHandParameter(List<VtoSetting> vtoSettings) {
        HandParameter handParameter = null;

        // Scans in list order and stops at the first setting whose SKU type parses as WATCH and
        // whose SKU row exists. Later watch settings are ignored.
        for (VtoSetting vtoSetting : vtoSettings) {
          if (SkuTemplateUtils.parseFeatureType(ApplyEffectUtility.getSkuForSetting(vtoSetting).getType())
              == SkuBeautyMode.FeatureType.WATCH) {
            Optional<SkuItem> skuItemOptional = SkuItemDao.getItemByGuid(
              YMKDatabase.getReadableDatabase(), vtoSetting.skuGuid);

            // A watch setting with no database row is skipped rather than failing, so the next
            // setting is tried.
            if (!skuItemOptional.isPresent()) {
              continue;
            }

            SkuItem skuItem = skuItemOptional.get();

            String template = skuItem.getPatternHolder().patternGeneral.guid;

            // The pattern may be absent. Then patternMask is null and the ratio falls back to the
            // mask's value.
            PatternMask patternMask = skuItem.getPatternHolder().pattern == null
              ? null : skuItem.getPatternHolder().pattern.patternMask;

            // Only the template's first mask is read. The OBB path and rigid-body flag always come
            // from it.
            YMKPrimitiveData.Mask mask = (YMKPrimitiveData.Mask) LookModes.getMasks(template).get(0);

            // The pattern's own distance ratio overrides the mask's one when present.
            String distanceRatio = patternMask != null && !patternMask.attr_object_distance_ratio.isEmpty()
              ? patternMask.attr_object_distance_ratio
              : mask.getObjectDistanceRatio();

            // For example, a pattern ratio "1.2" takes precedence over the mask's ratio and is
            // parsed to 1.2f. 0f is the second argument handed to parseFloat.
            handParameter = HandParameter
              .builder(PerfectEffect.WATCH, vtoSetting.productGuid, vtoSetting.skuGuid)
              .obbPath(mask.getObbPath())
              .objectDistanceRatio(TemplateUtils.parseFloat(distanceRatio, 0f))
              .rigidBody(mask.isRigidBody())
              .build();
            break;
          }
        }

        // Reached when the list is empty or holds no watch setting with a stored SKU.
        if (handParameter == null) {
          throw new IllegalStateException("No valid watch VtoSetting");
        }

        return handParameter;
      }

      @Override
      public EffectId toEffectId(HandParameter handParameter) {
        // The product and SKU GUIDs are copied from the parameter, and the parameter itself is
        // attached to the EffectId.
        return EffectId.builder(PerfectEffect.WATCH)
          .productGuid(handParameter.productId)
          .skuGuid(handParameter.skuGuid)
          .parameter(handParameter)
          .build();
      }

      @Override
      public ListenableFuture<Bitmap> renderHandParameter(HandParameter handParameter) {
        return applyWrist(handParameter);
      }

      @Override
      public ListenableFuture<Bitmap> getCurrentBitmap() {
        // The delegate's current image is obtained by clearing all effects, so asking for it also
        // removes the applied watch.
        return clearEffects();
      }

      @Override
      public void checkInitialized() {
        // Maps the delegate's initialization check to validateState, which does nothing unless a
        // target overrides it, as the photo target does.
        WatchVtoApplierImpl.this.validateState();
      }

      @Override
      public void ensureInitialized() {
        // Maps to checkNotReleased, so a released target is rejected before any work.
        WatchVtoApplierImpl.this.checkNotReleased();
      }
    };
  }

  public abstract ListenableFuture<Bitmap> applyWrist(
    HandParameter handParameter);

  public abstract ListenableFuture<Bitmap> clearEffects();

  public abstract void checkNotReleased();

  /**
   * Checks the state of the target; does nothing by default.
   */
  public void validateState() {}

  @Override
  public Cancelable apply(List<VtoSetting> vtoSettings, ApplyCallback applyCallback) {
    return vtoApplier.applyVtoSettings(vtoSettings, nonNullCallback(applyCallback));
  }

  @Override
  public void applyEffectIds(
      List<EffectId> effectIds,
      ApplyCallback applyCallback) {
    vtoApplier.applyEffectIds(effectIds, nonNullCallback(applyCallback));
  }

  @Override
  public void clearAllEffects(ApplyCallback applyCallback) {
    vtoApplier.clearApplied(nonNullCallback(applyCallback));
  }

  @Override
  public void getProductIds(ProductIdCallback productIdCallback) {
    vtoApplier.getProductIds(productIdCallback);
  }

  /**
   * Final, so targets cannot change how release reaches the delegate. The live camera target
   * registers this method as its picture-taken listener.
   */
  public final void release() {
    vtoApplier.release();
  }

  @Override
  public void getEffectIds(EffectIdCallback effectIdCallback) {
    vtoApplier.getEffectIds(effectIdCallback);
  }
}
