/*
 * Adapts the public ring applier onto a `HandVtoApplierImpl` configured for `PerfectEffect.RING`.
 * Public calls are delegated to that hand applier, with null apply callbacks swapped for `NOP`.
 * The hand applier's hooks call back into the abstract `applyRingEffect`, `clearRingEffects` and
 * `checkNotReleased`, and into `validateState`, which the subclasses from `createApplier` supply.
 * Its `toHandParameter` turns try-on settings into render parameters using the SKU database and
 * the ring's 3D object mask.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.clflurry.ClflurryEvents;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ph.template.LookModes;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.utility.HandParameter;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

abstract class RingVtoApplierImpl extends RingVtoApplier {

  /**
   * A null callback becomes `NOP`, so the hand applier can always report without a null check.
   */
  private static RingVtoApplier.ApplyCallback orNop(RingVtoApplier.ApplyCallback callback) {
    return callback != null ? callback : RingVtoApplier.ApplyCallback.NOP;
  }

  private final HandVtoApplierImpl handApplier;

  public RingVtoApplierImpl(
      String tag,
      CompositeDisposable taskDisposables,
      ClflurryEvents.EntryPoint entryPoint) {

    handApplier =
        new HandVtoApplierImpl(tag, taskDisposables, PerfectEffect.RING, entryPoint) {
          @Override
          public void checkInitialized() {
            // Initialization checks map to `validateState`, which does nothing unless a subclass
            // overrides it, as the photo path does.
            validateState();
          }

          @Override
          public HandParameter toHandParameter(List<VtoSetting> vtoSettings) {
            // Picks the first setting whose SKU type parses as RING and whose SKU guid exists in
            // the database. Other settings are skipped, and an empty list or one with no match
            // ends in `IllegalStateException`.
            HandParameter result = null;
            for (VtoSetting vtoSetting : vtoSettings) {
              if (SkuTemplateUtils.parseFeatureType(ApplyEffectUtility.getSkuForSetting(vtoSetting).getType())
                  != SkuBeautyMode.FeatureType.RING) {
                continue;
              }
              Optional<SkuItem> skuItemOpt =
                  SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(), vtoSetting.skuGuid);
              if (!skuItemOpt.isPresent()) {
                continue;
              }
              SkuItem skuItem = skuItemOpt.get();
              // The pattern's general guid names the 3D object whose first mask supplies the obb
              // path, default ratios and rotation flag.
              String ymk3dObjectGuid = skuItem.getPatternHolder().patternGeneral.guid;
              IdcPattern.PatternMask patternMask = null;
              if (skuItem.getPatternHolder().pattern != null) {
                patternMask = skuItem.getPatternHolder().pattern.patternMask;
              }
              YMKPrimitiveData.Mask ring3dObject =
                  (YMKPrimitiveData.Mask) LookModes.getMasks(ymk3dObjectGuid).get(0);
              // Ratios from the SKU pattern take precedence over the 3D object's defaults.
              String objectDistanceRatioBack =
                  (patternMask != null && !patternMask.attr_object_distance_ratio_back.isEmpty())
                      ? patternMask.attr_object_distance_ratio_back
                      : ring3dObject.getObjectDistanceRatioBack();
              // Same precedence as the back ratio. For example, a pattern palm attribute of ""
              // with an object default of "0.3" yields "0.3", which is then parsed with 0 given as
              // the fallback.
              String objectDistanceRatioPalm =
                  (patternMask != null && !patternMask.attr_object_distance_ratio_palm.isEmpty())
                      ? patternMask.attr_object_distance_ratio_palm
                      : ring3dObject.getObjectDistanceRatioPalm();
              // The builder receives the setting's product and SKU guids, which `toEffectId` later
              // copies into the effect id.
              result =
                  HandParameter.builder(PerfectEffect.RING, vtoSetting.productGuid, vtoSetting.skuGuid)
                      .setObbPath(ring3dObject.getObbPath())
                      .setObjectDistanceRatioBack(TemplateUtils.parseFloat(objectDistanceRatioBack, 0))
                      .setObjectDistanceRatioPalm(TemplateUtils.parseFloat(objectDistanceRatioPalm, 0))
                      .setAdaptiveRotate(ring3dObject.getAdaptiveRotate())
                      .build();
              // Only the first qualifying ring setting is used; later settings in the list are
              // ignored.
              break;
            }
            if (result == null) {
              throw new IllegalStateException("No valid ring VtoSetting");
            }
            return result;
          }

          @Override
          public EffectId toEffectId(HandParameter handParameter) {
            // Wraps the whole parameter in the effect id so the ring can be rebuilt from the id
            // alone.
            return EffectId.builder(PerfectEffect.RING)
                .setProductId(handParameter.productId)
                .setSkuGuid(handParameter.skuGuid)
                .setHandParameter(handParameter)
                .build();
          }

          @Override
          public ListenableFuture<Bitmap> renderHandParameter(HandParameter param) {
            return applyRingEffect(param);
          }

          @Override
          public ListenableFuture<Bitmap> getCurrentBitmap() {
            // When the hand applier asks for the current bitmap, this clears all ring effects and
            // returns that future.
            return clearRingEffects();
          }

          @Override
          public void ensureInitialized() {
            // Readiness is enforced by the subclass's not-released assertion on the target.
            checkNotReleased();
          }
        };
  }

  public abstract ListenableFuture<Bitmap> applyRingEffect(HandParameter handParameter);

  public abstract ListenableFuture<Bitmap> clearRingEffects();

  public abstract void checkNotReleased();

  /** Hook for subclasses to validate their state; does nothing by default. */
  public void validateState() {}

  @Override
  public void clearAllEffects(ApplyCallback callback) {
    handApplier.clearApplied(orNop(callback));
  }

  @Override
  public void applyEffectIds(List<EffectId> effectIds, ApplyCallback callback) {
    handApplier.applyEffectIds(effectIds, orNop(callback));
  }

  @Override
  public void getEffectIds(EffectIdCallback callback) {
    // Unlike the apply methods, this callback is passed through unchanged; null is not replaced.
    handApplier.getEffectIds(callback);
  }

  @Override
  public void getProductIds(ProductIdCallback callback) {
    handApplier.getProductIds(callback);
  }

  @Override
  public Cancelable apply(List<VtoSetting> vtoSettings, ApplyCallback callback) {
    return handApplier.applyVtoSettings(vtoSettings, orNop(callback));
  }

  /**
   * Final so subclasses cannot skip releasing the wrapped hand applier; the live path also reaches
   * it through the cam's picture-taken listener.
   */
  public final void release() {
    handApplier.release();
  }
}
