/*
 * Connects a video-consultation makeup interface to a VtoApplier, so the consultation side can
 * apply looks and SKUs, clear effects, list the makeups now shown and agree on features with a
 * peer. Most calls hand their work to AppContext.postTask, and early errors go out through
 * AppContext.postCallback. The SKU path is different: it resolves the palette on an RxJava io
 * thread and then applies it on the Android main thread. Each VtoApplier callback is turned into
 * ProgressResultCallback.complete or error, and the returned Bitmap is dropped. The tables in
 * ConstantHolder decide which features are reported or offered to a peer.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvivel.common.utility.AppContext;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.collect.ImmutableMap;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import com.renvivel.videoconsultsdk.api.Makeup;
import com.renvivel.videoconsultsdk.api.MakeupVideoSource;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressLint("RestrictedApi")
final class MakeupVideoSourceImpl implements MakeupVideoSource {
  /**
   * Every operation goes through this applier; clearing all effects casts it to
   * VtoApplier.MakeupCamApplier, so that call needs that subtype.
   */
  private final VtoApplier applier;

  @Override
  public void clearAllEffectsWithoutSkinSmooth(ProgressResultCallback<Void, Throwable> callback) {
    // Collects every PerfectEffect except SKIN_SMOOTH; blockingGet returns at once because the
    // source is a fixed array.
    List<PerfectEffect> effects = Observable.fromArray(PerfectEffect.values())
            .filter((effect) -> effect != PerfectEffect.SKIN_SMOOTH)
            .toList()
            .blockingGet();
    AppContext.postTask(() -> applyEffects(MakeupVideoSourceImpl.this, effects, callback));
  }

  @Override
  public void clearEffect(String effectTypeStr, String effectSubtypeStr, ProgressResultCallback<Void, Throwable> callback) {
    BeautyMode beautyModele = null;
    // The type string is compared case-insensitively with each BeautyMode's feature type string,
    // and the first match wins.
    for (BeautyMode beautyModeTmp : BeautyMode.values()) {
      if(beautyModeTmp.getFeatureType().toString().equalsIgnoreCase(effectTypeStr)) {
        beautyModele = beautyModeTmp;
        break;
      }
    }
    // An unknown type is reported through a posted callback instead of being thrown, so the caller
    // always hears back asynchronously.
    if (beautyModele == null) {
      AppContext.postCallback(() -> reportUnknownType(callback, effectTypeStr));
      return;
    }

    // The subtype string is resolved relative to the matched mode, not on its own.
    PerfectEffect perfectEffect = PerfectEffect.of(beautyModele, ItemSubType.of(beautyModele, effectSubtypeStr));
    AppContext.postTask(() -> clearPerfectEffect(MakeupVideoSourceImpl.this, perfectEffect, callback));
  }

  /**
   * A successful clear completes the callback with no value; the Bitmap the applier returns is
   * ignored.
   */
  private static void clearPerfectEffect(MakeupVideoSourceImpl arg, PerfectEffect perfectEffect, ProgressResultCallback callback) {
    arg.applier.clearEffect(perfectEffect, new VtoApplier.ApplyCallback() {
      @Override
      public void onFailure(Throwable throwable) {
        callback.error(throwable);
      }

      @Override
      public void onSuccess(Bitmap bitmap) {
        callback.complete();
      }
    });
  }

  @Override
  public void downloadAndApplyLookGuid(String lookGuid, ProgressResultCallback<Void, Throwable> callback) {
    AppContext.postTask(() -> applyLook(MakeupVideoSourceImpl.this, lookGuid, callback));
  }

  private static void applyLook(MakeupVideoSourceImpl arg, String lookGuid, ProgressResultCallback callback) {
    arg.applier.apply(LookSetting.create(lookGuid), new VtoApplier.DownloadAndApplyCallback() {
      @Override
      public void downloadProgress(double v) {
        // The applier reports download progress as a double, and the callback takes a float.
        callback.updateProgress((float) v);
      }

      @Override
      public void onFailure(Throwable throwable) {
        callback.error(throwable);
      }

      @Override
      public void onSuccess(Bitmap bitmap) {
        callback.complete();
      }
    });
  }

  @Override
  public void downloadAndApplySkuGuid(String productGuid, String skuGuid, String paletteGuid, String patternGuid, ProgressResultCallback<Void, Throwable> callback) {
    // Palette resolution may query the database, so it runs on the io scheduler; the apply step
    // and any error, including a database failure, are delivered on the main thread.
    Single.fromCallable(() -> resolvePaletteGuid(skuGuid, paletteGuid, patternGuid))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ConsumerSingleObserver<String>(
                    (resolvedPaletteGuid) -> applySku(MakeupVideoSourceImpl.this, productGuid, skuGuid, patternGuid, callback, resolvedPaletteGuid),
                    callback::error));
  }

  private static void applySku(MakeupVideoSourceImpl arg, String productGuid, String skuGuid, String patternGuid, ProgressResultCallback callback, String paletteGuid) {
    // Builds a single setting; null SKU and palette GUIDs become empty strings, while the pattern
    // GUID is passed as given.
    List<VtoSetting> settings = Collections.singletonList(VtoSetting.builder()
            .setProductGuid(productGuid)
            .setSkuGuid(Nulls.toEmpty(skuGuid))
            .setPaletteGuid(Nulls.toEmpty(paletteGuid))
            .setPatternGuid(patternGuid)
            .build());
    EffectConfig config = EffectConfig.DEFAULT;
    arg.applier.apply(settings, config, new VtoApplier.ApplyCallback() {
      @Override
      public void onFailure(Throwable throwable) {
        callback.error(throwable);
      }

      @Override
      public void onSuccess(Bitmap bitmap) {
        callback.complete();
      }
    });
  }

  // A palette of the SKU is replaced by "<sku>_-1" when the pattern is stored for that SKU.
  private static String resolvePaletteGuid(String skuGuid, String paletteGuid, String patternGuid) {
    // Example: with SKU "A", palette "A_3" and a stored pattern row for ("A", pattern), the result
    // is "A_-1". A palette such as "B_3", or a null palette that becomes empty, is returned
    // without any database lookup.
    paletteGuid = Nulls.toEmpty(paletteGuid);
    if (paletteGuid.startsWith(skuGuid + "_")) {
      if (PatternDao.query(YMKDatabase.getReadableDatabase(), skuGuid, patternGuid, "") != null) {
        paletteGuid = skuGuid + "_-1";
      }
    }
    return paletteGuid;
  }

  @Override
  public void getEffectNameWithSkuGuid(String skuGuid, ProgressResultCallback<List<String>, Throwable> callback) {
    // A null or empty GUID is rejected before SkuHandler is consulted.
    if (TextUtils.isEmpty(skuGuid)) {
      AppContext.postCallback(() -> reportEmptyGuid(callback));
      return;
    }

    // A null SkuHandler instance is treated as the SDK having been released.
    SkuHandler sku = SkuHandler.getInstance();
    if (sku == null) {
      AppContext.postCallback(() -> reportSdkReleased(callback));
      return;
    }
    // The lookup is asynchronous, and completeWithEffectNames decides between complete and error.
    sku.getProductInfosWithGuids(Collections.singletonList(skuGuid), (productInfos) -> completeWithEffectNames(skuGuid, callback, productInfos));
  }

  @Override
  public List<String> getPeerSupportedFeatures(List<String> myFeatures, String peerEndVersionString) {
    // Float.parseFloat throws straight to the caller if the version string is null or not numeric.
    float peerVer = Float.parseFloat(peerEndVersionString);

    // Keeps only the features whose threshold is at most the peer version, then expands each into
    // PerfectEffect names. Example: for peer "36.5", EYE_BROW (36) passes, while EYE_SHADOW (37)
    // and LIP_LINER (40) do not. The raw cast turns the List of Strings into the declared return
    // type.
    return (List) Observable.fromIterable(myFeatures)
            .filter(featureType -> isProtocolSupported(peerVer, featureType))
            .flatMap(MakeupVideoSourceImpl::subTypesForFeature, Integer.MAX_VALUE)
            .toList()
            .blockingGet();
  }

  @Override
  public String getMakeupVer() {
    // The version is a constant and is not read from configuration.
    return "68.0";
  }

  @Override
  public Map<String, Integer> getSupportedFeaturesWithProtocolVer() {
    // Returns the shared immutable table, so callers cannot modify it.
    return MakeupVideoSourceImpl.ConstantHolder.protocolVersions;
  }

  @Override
  public void getCurrentMakeups(ProgressResultCallback<List<Makeup>, Throwable> callback) {
    // Unlike the other operations, this is not posted; the request starts on the calling thread.
    applier.getProductIds(new VtoApplier.ProductIdCallback() {
      @Override
      public void onFailure(Throwable throwable) {
        callback.error(throwable);
      }

      @Override
      public void onSuccess(List<ProductId> productIds) {
        // Maps each applied product to a Makeup in the applier's order.
        List<Makeup> makeups = Observable.fromIterable(productIds)
                .map(MakeupVideoSourceImpl::toMakeup)
                .toList()
                .blockingGet();
        callback.complete(makeups);
      }
    });
  }

  private static Makeup toMakeup(ProductId productId) {
    // The type and subtype strings are derived from the PerfectEffect, and the four GUIDs are
    // copied from the effect id.
    PerfectEffect perfectEffect = productId.effectId.type;
    String effectTypeStr = perfectEffect.beautyMode.getFeatureType().toString();
    String effectSubtypeStr = perfectEffect.itemSubType.getKey();
    return new Makeup(effectTypeStr,
            productId.effectId.getProductGuid(),
            productId.effectId.getSkuGuid(),
            productId.effectId.getPaletteGuid(),
            productId.effectId.getPatternGuid(),
            effectSubtypeStr);
  }

  public MakeupVideoSourceImpl(VtoApplier applier) {
    this.applier = applier;
  }

  /**
   * Holds the static protocol tables; the private constructor prevents instances.
   */
  public static final class ConstantHolder {
    /**
     * Protocol version advertised for each feature; EYE_CONTACT is 10 and every other feature is
     * 1.
     */
    static final Map<String, Integer> protocolVersions = ImmutableMap.<String, Integer>builder()
            .put(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), 1)
            .put(SkuBeautyMode.FeatureType.EYE_CONTACT.toString(), 10)
            .put(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), 1)
            .put(SkuBeautyMode.FeatureType.BLUSH.toString(), 1)
            .put(SkuBeautyMode.FeatureType.EYE_BROW.toString(), 1)
            .put(SkuBeautyMode.FeatureType.EYE_LASH.toString(), 1)
            .put(SkuBeautyMode.FeatureType.EYE_LINE.toString(), 1)
            .put(SkuBeautyMode.FeatureType.EYE_WEAR.toString(), 1)
            .put(SkuBeautyMode.FeatureType.HAIR_BAND.toString(), 1)
            .put(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), 1)
            .put(SkuBeautyMode.FeatureType.LIP_LINER.toString(), 1)
            .put(SkuBeautyMode.FeatureType.LIPSTICK.toString(), 1)
            .put(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), 1)
            .build();

    /**
     * Minimum peer version at which a feature is offered, checked by isProtocolSupported; keys
     * match those in protocolVersions.
     */
    static final Map<String, Float> featureThresholds = ImmutableMap.<String, Float>builder()
            .put(SkuBeautyMode.FeatureType.EYE_SHADOW.toString(), 37f)
            .put(SkuBeautyMode.FeatureType.EYE_CONTACT.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.FACE_CONTOUR_PATTERN.toString(), 36f)
            .put(SkuBeautyMode.FeatureType.BLUSH.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.EYE_BROW.toString(), 36f)
            .put(SkuBeautyMode.FeatureType.EYE_LASH.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.EYE_LINE.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.EYE_WEAR.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.HAIR_BAND.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.HAIR_DYE.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.LIP_LINER.toString(), 40f)
            .put(SkuBeautyMode.FeatureType.LIPSTICK.toString(), 1f)
            .put(SkuBeautyMode.FeatureType.SKIN_TONE.toString(), 1f)
            .build();

    private ConstantHolder() {
    }

  }

  private static boolean isProtocolSupported(float peerVer, String featureType) {
    Map<String, Float> featureThresholds = MakeupVideoSourceImpl.ConstantHolder.featureThresholds;
    // A feature missing from the table gets a null threshold and is treated as unsupported.
    Float threshold = featureThresholds.get(featureType);
    return threshold != null && Float.compare(threshold, peerVer) <= 0;
  }

  private static void applyEffects(MakeupVideoSourceImpl arg, List<PerfectEffect> effects, ProgressResultCallback callback) {
    // This goes straight to the camera implementation's clearEffects with a no-op sticker-hint
    // callback, rather than through the generic applier interface.
    VtoApplier.MakeupCamApplier makeupCamApplier = (VtoApplier.MakeupCamApplier) arg.applier;
    makeupCamApplier.implementation.clearEffects(effects, new VtoApplier.ApplyCallback() {
      @Override
      public void onFailure(Throwable throwable) {
        callback.error(throwable);
      }

      @Override
      public void onSuccess(Bitmap bitmap) {
        callback.complete();
      }
    }, VtoApplier.FunStickerActionHintCallback.NOP);
  }

  private static Iterable<ItemSubType> withDefaultSubType(List<ItemSubType> it) {
    // A mode with no subtypes of its own still yields one item, ItemSubType.NONE, so it produces
    // an effect name.
    if (it.isEmpty()) {
      return Collections.singletonList(ItemSubType.NONE);
    }
    return it;
  }

  private static boolean hasPrimaryType(BeautyMode beautyMode, ItemSubType itemSubType) {
    return itemSubType.primaryType == beautyMode;
  }

  private static ObservableSource<String> subTypesForFeature(String featureType) {
    // Feature strings that map to no BeautyMode contribute no names instead of failing.
    BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(featureType);
    if (beautyMode == BeautyMode.UNDEFINED) {
      return Observable.empty();
    }
    // Selects every ItemSubType whose primary type is this mode and converts each to a name. The
    // sources are synchronous, so the output follows ItemSubType declaration order despite the
    // unbounded flatMap.
    return Observable.fromArray(ItemSubType.values())
            .filter((itemSubType) -> hasPrimaryType(beautyMode, itemSubType))
            .toList()
            .flattenAsObservable(MakeupVideoSourceImpl::withDefaultSubType)
            .flatMap((itemSubType) -> effectNameObservable(featureType, itemSubType), Integer.MAX_VALUE);
  }

  // Pairs that have no PerfectEffect are logged and skipped instead of failing the stream.
  private static Observable<String> effectNameObservable(String featureType, ItemSubType itemSubType) {
    // fromCallable turns an exception from PerfectEffect.of into onError, which is then replaced
    // by an empty stream. The cast selects the Function overload of onErrorResumeNext.
    return Observable.fromCallable(() -> effectNameOf(featureType, itemSubType))
            .onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable<String>>) MakeupVideoSourceImpl::logAndSkipConversionError);
  }

  private static String effectNameOf(String featureType, ItemSubType itemSubType) {
    BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(featureType);
    // PerfectEffect.of is where an unsupported mode and subtype pair throws.
    PerfectEffect perfectEffect = PerfectEffect.of(beautyMode, itemSubType);
    return perfectEffect.name();
  }

  private static Observable<String> logAndSkipConversionError(Throwable throwable) {
    // Logged at debug level only; the caller sees just a shorter name list.
    Log.d("MakeupVideoSourceImpl", "Can't convert to PerfectEffect.", throwable);
    return Observable.empty();
  }

  private static void completeWithEffectNames(String skuGuid, ProgressResultCallback callback, List<ProductInfo> productInfos) {
    // A null or empty result, or no GUID match, falls through to SkuNotFoundException.
    if (!CollectionUtils.isNullOrEmpty(productInfos)) {
      for (ProductInfo info : productInfos) {
        // GUIDs are compared case-insensitively, and the first match completes with a two-element
        // list: feature type, then subtype key.
        if(skuGuid.equalsIgnoreCase(info.getGuid())) {
          PerfectEffect perfectEffect = info.getPerfectEffect();
          callback.complete(Arrays.asList(perfectEffect.beautyMode.getFeatureType().toString(), perfectEffect.itemSubType.getKey()));
          return;
        }
      }
    }
    callback.error(new SkuNotFoundException("Can't find SKU=" + skuGuid));
  }

  private static void reportUnknownType(ProgressResultCallback callback, String effectTypeStr) {
    // Used for a type string that matches no BeautyMode in clearEffect.
    callback.error(new IllegalArgumentException("Unknown type=" + effectTypeStr));
  }

  private static void reportSdkReleased(ProgressResultCallback callback) {
    // Used when SkuHandler has no instance.
    callback.error(new IllegalStateException("SDK released."));
  }

  private static void reportEmptyGuid(ProgressResultCallback callback) {
    // Used for a null or empty SKU GUID.
    callback.error(new IllegalArgumentException("Empty guid."));
  }
}
