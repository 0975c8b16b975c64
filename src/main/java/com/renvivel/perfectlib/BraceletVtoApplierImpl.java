/*
 * Turns bracelet try-on requests into hand rendering by passing every public call to one private
 * hand applier fixed to the BRACELET effect. The anonymous subclass created in the constructor
 * converts settings into a HandParameter and a HandParameter into an EffectId. It sends rendering,
 * result fetching and its two state hooks back to the outer class's abstract methods. A concrete
 * subclass therefore supplies only the bitmap work, while selecting, applying, clearing and
 * querying effects stay in the hand applier.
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

abstract class BraceletVtoApplierImpl extends BraceletVtoApplier
{
    /**
     * The only hand applier. It is created once in the constructor and released by reset(), and it
     * receives every apply, clear and query call.
     */
    private final HandVtoApplierImpl handApplier;

    /**
     * apply, applyEffectIds and clearAllEffects pass their callbacks through here, so a null
     * callback reaches the hand applier as ApplyCallback.NOP.
     */
    private static ApplyCallback nonNullCallback(ApplyCallback callback)
    {
        return callback != null ? callback : ApplyCallback.NOP;
    }

    public BraceletVtoApplierImpl(String functionName,
                                  CompositeDisposable disposables,
                                  ClflurryEvents.EntryPoint entryPoint)
    {
        super();
        // functionName, disposables and entryPoint are forwarded unchanged, and the effect is
        // fixed to PerfectEffect.BRACELET.
        handApplier = new HandVtoApplierImpl(functionName, disposables, PerfectEffect.BRACELET, entryPoint)
        {
            // Builds the parameter from the first bracelet setting whose SKU is in the database.
            @Override
            public final HandParameter toHandParameter(List<VtoSetting> settings)
            {
                HandParameter result = null;
                // For settings [non-bracelet, bracelet whose SKU is not in the database, bracelet
                // found], the first two are skipped and the third one builds the result.
                for (VtoSetting setting : settings)
                {
                    if (SkuTemplateUtils.parseFeatureType(ApplyEffectUtility
                            .getSkuForSetting(setting)
                            .getType()) != SkuBeautyMode.FeatureType.BRACELET)
                    {
                        continue;
                    }
                    final Optional<SkuItem> optionalItem = SkuItemDao.getItemByGuid(YMKDatabase.getReadableDatabase(),
                                                                                     setting.skuGuid);
                    if (!optionalItem.isPresent())
                    {
                        continue;
                    }
                    final SkuItem item = optionalItem.get();
                    final String patternGuid = item.getPatternHolder().patternGeneral.guid;
                    IdcPattern.PatternMask sharedPatternMask = null;
                    if (item.getPatternHolder().pattern != null)
                    {
                        sharedPatternMask = item.getPatternHolder().pattern.patternMask;
                    }
                    // Uses the first mode item of the pattern as a Mask. An empty list throws
                    // IndexOutOfBoundsException and another item type throws ClassCastException,
                    // and neither is caught here.
                    final YMKPrimitiveData.Mask modeItem = (YMKPrimitiveData.Mask) LookModes.getModeItems(patternGuid).get(
                            0);
                    final String objectDistanceRatioStr;
                    // A non-empty ratio on the shared pattern mask overrides the mode item's
                    // ratio. With no pattern, or an empty attr_object_distance_ratio, the mode
                    // item's value is used.
                    if (sharedPatternMask == null || sharedPatternMask.attr_object_distance_ratio
                                                                              .isEmpty())
                    {
                        objectDistanceRatioStr = modeItem.getObjectDistanceRatio();
                    }
                    else
                    {
                        objectDistanceRatioStr = sharedPatternMask.attr_object_distance_ratio;
                    }
                    // 0.0f is passed to parseFloat as the fallback ratio. The OBB path and
                    // rigid-body flag always come from the mode item.
                    result = HandParameter.builder(PerfectEffect.BRACELET,
                                                   setting.productGuid,
                                                   setting.skuGuid)
                                          .setObbPath(modeItem.getObbPath())
                                          .setObjectDistanceRatio(TemplateUtils.parseFloat(
                                                  objectDistanceRatioStr, 0.0f))
                                          .setRigidBody(modeItem.isRigidBody())
                                          .build();
                    // Stops at the first bracelet setting that builds, so any later ones are
                    // ignored.
                    break;
                }
                // Reached with a null result when the list is empty or no setting qualified.
                if (result == null)
                {
                    throw new IllegalStateException("No valid bracelet VtoSetting");
                }
                return result;
            }

            @Override
            public final EffectId toEffectId(HandParameter parameter)
            {
                // The EffectId copies the product id and SKU guid from the parameter and also
                // carries the whole parameter.
                return EffectId.builder(PerfectEffect.BRACELET)
                                         .setProductId(parameter.productId)
                                         .setSkuGuid(parameter.skuGuid)
                                         .setHandParameter(parameter)
                                         .build();
            }

            @Override
            public final ListenableFuture<Bitmap> renderHandParameter(HandParameter parameter)
            {
                // The outer subclass does the actual drawing.
                return BraceletVtoApplierImpl.this.renderBitmap(parameter);
            }

            @Override
            public final ListenableFuture<Bitmap> getCurrentBitmap()
            {
                return BraceletVtoApplierImpl.this.getResultBitmap();
            }

            @Override
            public final void checkInitialized()
            {
                // Goes to onReset, which does nothing unless a subclass overrides it.
                BraceletVtoApplierImpl.this.onReset();
            }

            @Override
            public final void ensureInitialized()
            {
                // Goes to the subclass's resetState.
                BraceletVtoApplierImpl.this.resetState();
            }
        };
    }

    public abstract ListenableFuture<Bitmap> renderBitmap(HandParameter parameter);

    public abstract ListenableFuture<Bitmap> getResultBitmap();

    public abstract void resetState();

    /**
     * A no-op by default; it runs only when the hand applier calls checkInitialized.
     */
    public void onReset()
    {
    }

    @Override
    public Cancelable apply(List<VtoSetting> vtoSettings, ApplyCallback callback)
    {
        // Returns the hand applier's Cancelable so the caller can stop this apply.
        return handApplier.applyVtoSettings(vtoSettings, nonNullCallback(callback));
    }

    @Override
    public void applyEffectIds(List<EffectId> effectIds, ApplyCallback callback)
    {
        handApplier.applyEffectIds(effectIds, nonNullCallback(callback));
    }

    @Override
    public void clearAllEffects(ApplyCallback callback)
    {
        handApplier.clearApplied(nonNullCallback(callback));
    }

    /**
     * Final, so subclasses cannot change what releasing the hand applier involves.
     */
    public final void reset()
    {
        handApplier.release();
    }

    @Override
    public void getEffectIds(EffectIdCallback callback)
    {
        // The callback is handed over as is, with no NOP substitution.
        handApplier.getEffectIds(callback);
    }

    @Override
    public void getProductIds(ProductIdCallback callback)
    {
        handApplier.getProductIds(callback);
    }
}
