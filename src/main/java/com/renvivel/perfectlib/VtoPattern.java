/*
 * Loads, for one virtual try-on pattern, the list of VtoPalette objects that belong to it and
 * hands that list to a Callback. The abstract base stores the ProductInfo, and each subclass
 * builds its palettes its own way. PatternMajor, SubPalette and PaletteMajor query the pattern
 * database on SchedulerHolder.BACKGROUND, turn the rows or product SKUs into palettes, and collect
 * the result into one list. They then switch to the Android main thread, where the result goes to
 * onSuccess or the error to onFailure. A SkipCallbackException counts as a cancellation: it is
 * only logged, and the callback is never called. PatternEarrings skips the database and posts an
 * empty list.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.AppContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;
import com.google.common.collect.Sets;

import android.util.Pair;

import androidx.annotation.WorkerThread;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;


@Keep
@KeepPublicClassMembers
public abstract class VtoPattern extends VtoObject
{
  /**
   * Each implementation rejects a null callback and then reports at most once: one onSuccess with
   * the complete list, or one onFailure.
   */
  public abstract void getPalettes(@Nonnull Callback<VtoPalette> callback);

  /**
   * The pattern is identified by a SKU, and every palette row stored for this pattern becomes a
   * VtoPalette.PatternMajor that carries that same SKU.
   */
  public static final class PatternMajor extends VtoPattern
  {
    private final SkuInfo sku;

    public PatternMajor(
      @Nonnull ProductInfo productInfo,
      @Nonnull SkuInfo sku)
    {
      // A null sku fails here with NullPointerException, before the base constructor reads its
      // guid, name and thumbnail.
      super(productInfo, Objects.requireNonNull(sku));
      this.sku = sku;
    }

    @Override
    public final void getPalettes(@Nonnull Callback<VtoPalette> callback)
    {
      Objects.requireNonNull(callback, "callback can't be null");
      Log.verbose(3, "VtoPattern$PatternMajor", "[getPalettes] start");
      // Because of toList, the callback gets either every palette or none: an exception thrown by
      // any buildPalette call sends the whole stream to onPalettesError. The Disposable is handed
      // to ApplyEffectUtility.addSkuDisposable instead of being kept here.
      ApplyEffectUtility.addSkuDisposable(
        Observable.fromCallable(() -> this.queryPatterns())
          .subscribeOn(SchedulerHolder.BACKGROUND)
          .flatMapIterable(list -> list)
          .map(this::buildPalette)
          .cast(VtoPalette.class)
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(it -> this.onPalettesLoaded(callback, it),
            it -> this.onPalettesError(callback, it)));
    }

    @Nonnull
    @WorkerThread
    private List<PatternPaletteInfo> queryPatterns()
    {
      // The query is keyed by the inherited guid, which for this class came from the SKU.
      return PatternDao.queryByPatternGuid(YMKDatabase.getReadableDatabase(), guid, false);
    }

    private void onPalettesLoaded(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull List<VtoPalette> patterns)
    {
      ListSizeLogger.appendSizeAndLog(patterns, new StringBuilder("[getPalettes] onSuccess. size="), 3, "VtoPattern$PatternMajor");
      callback.onSuccess(patterns);
    }

    private void onPalettesError(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull Throwable error)
    {
      // A cancellation is logged as a warning and deliberately not forwarded, so the caller hears
      // nothing back for a canceled request.
      if (error instanceof SkipCallbackException)
      {
        Log.warn("VtoPattern$PatternMajor", "[getPalettes] task canceled.", error);
      }
      else
      {
        Log.error("VtoPattern$PatternMajor", "[getPalettes] failed.", error);
        callback.onFailure(error);
      }
    }

    @Nonnull
    private VtoPalette.PatternMajor buildPalette(@Nonnull PatternPaletteInfo paletteInfo)
    {
      // The palette is looked up by the row's GUID, and each MakeupColor becomes its color value;
      // the result is an immutable list in the palette's own order.
      final var indices =
        ImmutableList.copyOf(
          Lists.transform(
            PaletteColorUtils.getColors(TemplateUtils.getPalette(paletteInfo.getPaletteGuid())),
            YMKPrimitiveData.MakeupColor::getColor));

      // Here the sub-item's pattern id is the plain palette GUID, unlike SubPalette, which
      // combines it with the color index.
      final var subItem =
        new SubItemInfo.Builder()
          .setPatternId(paletteInfo.getPaletteGuid())
          .setSubItemIndices(indices)
          .build();
      return new VtoPalette.PatternMajor(productInfo, sku, subItem);
    }
  }

  /**
   * Each pattern-palette row is paired with the product SKU whose guid equals that row's palette
   * GUID; rows with no matching SKU are dropped.
   */
  public static final class SubPalette extends VtoPattern
  {

    public SubPalette(@Nonnull ProductInfo productInfo, @Nonnull SubItemInfo subItem)
    {
      super(productInfo, Objects.requireNonNull(subItem));
    }

    @Override
    public final void getPalettes(@Nonnull Callback<VtoPalette> callback)
    {
      Objects.requireNonNull(callback, "callback can't be null");
      Log.verbose(3, "VtoPattern$SubPalette", "[getPalettes] start");

      // The configuration flag is read on the calling thread, so the background work uses the
      // value from the moment of the call.
      final var isMappingMode = PerfectLib.configuration.isMappingMode;
      // loadSkus fills this map on the background thread before it returns the rows, and only then
      // does findSku read it, so every lookup sees the complete set of SKUs.
      final var monitor = new ConcurrentHashMap<String, SkuInfo>();

      ApplyEffectUtility.addSkuDisposable(
        Observable.fromCallable(() -> this.loadSkus(isMappingMode, monitor))
          .subscribeOn(SchedulerHolder.BACKGROUND)
          .flatMapIterable(list -> list)
          .map(it -> findSku(monitor, it))
          .filter(Optional::isPresent)
          .map(Optional::get)
          .toList()
          .map(this::buildSubItems)
          .flattenAsObservable(list -> list)
          .map(it -> buildPalette(this, it))
          .cast(VtoPalette.class)
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(it -> onPalettesLoaded(callback, it),
            it -> onPalettesError(callback, it)));
    }

    /**
     * For example, a row with palette GUID "A" yields Optional.of(row, sku) only if the map holds
     * key "A"; otherwise it yields absent, and the filter step removes it.
     */
    private static Optional<Pair<PatternPaletteInfo, SkuInfo>> findSku(
      @Nonnull Map<String, SkuInfo> originSkuInfos, @Nonnull PatternPaletteInfo patternPaletteInfo)
    {
      final var paletteGuid = patternPaletteInfo.getPaletteGuid();
      final var sku = originSkuInfos.get(paletteGuid);

      return sku != null
        ? Optional.of(Pair.create(patternPaletteInfo, sku))
        : Optional.absent();
    }

    @WorkerThread
    @Nonnull
    private List<PatternPaletteInfo> loadSkus(boolean isMappingMode, @Nonnull Map<String, SkuInfo> allSkus)
    {
      // If two SKUs share a guid, the one that comes later overwrites the earlier entry.
      final var skus = SkuHandler.createSkuInfosForProduct(productInfo, isMappingMode);
      for (SkuInfo sku : skus)
      {
        allSkus.put(sku.guid, sku);
      }
      return PatternDao.queryByPatternGuid(YMKDatabase.getReadableDatabase(), guid, false);
    }

    @Nonnull
    @WorkerThread
    private List<Pair<SkuInfo, SubItemInfo>> buildSubItems(
      @Nonnull List<Pair<PatternPaletteInfo, SkuInfo>> originSkuInfos)
    {
      // Palettes are cached by GUID so each one is loaded only once per call.
      final var loader = CacheBuilder.newBuilder().build(new CacheLoader<String, YMKPrimitiveData.Palette>()
      {
        @Override
        public YMKPrimitiveData.Palette load(String key)
        {
          return TemplateUtils.getPalette(key);
        }
      });
      final var builder = ImmutableList.<Pair<SkuInfo, SubItemInfo>>builder();
      for (final var item : originSkuInfos)
      {
        // Rows that share a palette GUID reuse the loaded palette. If TemplateUtils.getPalette
        // returns null or throws, the Guava cache throws, and the whole list fails in
        // onPalettesError.
        final var palette = loader.getUnchecked(item.first.getPaletteGuid());
        final var paletteInfo = item.first;
        final var indices =
          ImmutableList.copyOf(
            Lists.transform(
              PaletteColorUtils.getColors(palette),
              YMKPrimitiveData.MakeupColor::getColor));

        // Only the palette colors at the positions listed in the row's color-index string are
        // kept. The pattern id combines the GUID with that same string, so rows that pick
        // different colors from one palette get distinct ids.
        final var subItem =
          new SubItemInfo.Builder()
            .setPatternId(ApplyEffectUtility.toSubPaletteGuid(paletteInfo.getPaletteGuid(), paletteInfo.getPaletteColorIndex()))
            .setSubItemIndices(
              SubItemInfo.selectByIndices(
                indices, PatternPaletteInfo.parseIntList(paletteInfo.getPaletteColorIndex())))
            .build();
        // The SKU goes first so that buildPalette can pass pair.first as the SKU and pair.second
        // as the sub-item.
        builder.add(Pair.create(item.second, subItem));
      }
      return builder.build();
    }

    private void onPalettesLoaded(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull List<VtoPalette> patterns)
    {
      ListSizeLogger.appendSizeAndLog(patterns, new StringBuilder("[getPalettes] onSuccess. size="), 3, "VtoPattern$SubPalette");
      callback.onSuccess(patterns);
    }

    private void onPalettesError(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull Throwable error)
    {
      if (error instanceof SkipCallbackException)
      {
        Log.warn("VtoPattern$SubPalette", "[getPalettes] task canceled.", error);
      }
      else
      {
        Log.error("VtoPattern$SubPalette", "[getPalettes] failed.", error);
        callback.onFailure(error);
      }
    }

    @Nonnull
    private static VtoPalette.SubPalette buildPalette(
      @Nonnull SubPalette pattern, @Nonnull Pair<SkuInfo, SubItemInfo> pair)
    {
      // The palette receives the pattern's ProductInfo together with the matched SKU and the
      // sub-item built in buildSubItems.
      return new VtoPalette.SubPalette(pattern.productInfo, pair.first, pair.second);
    }
  }

  /**
   * Emits every product SKU whose guid is among the palette GUIDs linked to this pattern, plus a
   * hair-dye exception checked in filterSku.
   */
  public static final class PaletteMajor extends VtoPattern
  {

    public PaletteMajor(@Nonnull ProductInfo productInfo, @Nonnull SubItemInfo subItem)
    {
      super(productInfo, Objects.requireNonNull(subItem));
    }

    @Override
    public final void getPalettes(@Nonnull Callback<VtoPalette> callback)
    {
      Objects.requireNonNull(callback, "callback can't be null");
      Log.verbose(3, "VtoPattern$PaletteMajor", "[getPalettes] start");

      final var isMappingMode = PerfectLib.configuration.isMappingMode;
      // A plain HashSet, filled by loadSkus before it returns and only read afterwards by
      // filterSku within the same stream.
      Set<String> patternGuids = Sets.newHashSet();
      ApplyEffectUtility.addSkuDisposable(
        Observable.fromCallable(() -> this.loadSkus(patternGuids, isMappingMode))
          .subscribeOn(SchedulerHolder.BACKGROUND)
          .flatMapIterable(list -> list)
          .map(it -> filterSku(patternGuids, it))
          .filter(Optional::isPresent)
          .map(Optional::get)
          .map(it -> buildPalette(this, it))
          .cast(VtoPalette.class)
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(it -> onPalettesLoaded(callback, it),
            it -> onPalettesError(callback, it)));
    }

    @WorkerThread
    @Nonnull
    private List<SkuInfo> loadSkus(@Nonnull Set<String> patterns, boolean isMappingMode)
    {
      // The query takes a list of pattern GUIDs; only this object's guid is passed.
      patterns.addAll(PatternDao.queryPaletteGuids(YMKDatabase.getReadableDatabase(), Collections.singletonList(guid), false));
      return SkuHandler.createSkuInfosForProduct(productInfo, isMappingMode);
    }

    @Nonnull
    @WorkerThread
    private Optional<SkuInfo> filterSku(Set<String> subItems, SkuInfo sku)
    {
      // Since && binds tighter than ||, a SKU is kept if its guid is linked to the pattern, or if
      // all three hair-dye conditions hold. The database query runs only when the first two of
      // those conditions are true.
      if (subItems.contains(sku.guid)
        || productInfo.beautyMode == BeautyMode.HAIR_DYE
        && "hairdye_pattern_one_color_full".equalsIgnoreCase(guid)
        && PatternDao.queryByPaletteGuid(YMKDatabase.getReadableDatabase(), sku.guid, "1").isEmpty())
      {
        return Optional.of(sku);
      }
      return Optional.absent();
    }

    private void onPalettesLoaded(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull List<VtoPalette> patterns)
    {
      ListSizeLogger.appendSizeAndLog(patterns, new StringBuilder("[getPalettes] onSuccess. size="), 3, "VtoPattern$PaletteMajor");
      callback.onSuccess(patterns);
    }

    private void onPalettesError(
      @Nonnull Callback<VtoPalette> callback,
      @Nonnull Throwable error)
    {
      if (error instanceof SkipCallbackException)
      {
        Log.warn("VtoPattern$PaletteMajor", "[getPalettes] task canceled.", error);
      }
      else
      {
        Log.error("VtoPattern$PaletteMajor", "[getPalettes] failed.", error);
        callback.onFailure(error);
      }
    }


    @Nonnull
    private static VtoPalette.PaletteMajor buildPalette(
      @Nonnull PaletteMajor pattern, @Nonnull SkuInfo skuInfo)
    {
      return new VtoPalette.PaletteMajor(pattern.productInfo, skuInfo);
    }
  }

  /**
   * Earring patterns have no palettes, so getPalettes always succeeds with an empty list.
   */
  public static final class PatternEarrings extends VtoPattern
  {
    public PatternEarrings(@Nonnull ProductInfo productInfo, @Nonnull String guid, @Nonnull String thumbnail)
    {
      super(
        Objects.requireNonNull(productInfo),
        Objects.requireNonNull(guid),
        Objects.requireNonNull(thumbnail));
    }

    @Override
    public final void getPalettes(@Nonnull Callback<VtoPalette> callback)
    {
      Objects.requireNonNull(callback, "callback can't be null");
      Log.verbose(3, "VtoPattern" + PatternEarrings.class.getSimpleName(), "[getPalettes] start");
      // The empty result is handed to AppContext.post instead of being delivered to the callback
      // directly inside getPalettes.
      AppContext.post(() -> deliverEmptyPalettes(callback));
    }

    private static void deliverEmptyPalettes(@Nonnull Callback<VtoPalette> callback)
    {
      final var emptyList = Collections.<VtoPalette>emptyList();
      Log.verbose(3, "VtoPattern" + PatternEarrings.class.getSimpleName(), "[getPalettes] empty list");
      callback.onSuccess(emptyList);
    }
  }

  /**
   * Left package-visible so the static buildPalette helpers can pass it to each VtoPalette they
   * create.
   */
  final ProductInfo productInfo;

  /**
   * The guid, name and thumbnail come from the SKU; PatternMajor relies on this constructor.
   */
  public VtoPattern(@Nonnull ProductInfo productInfo, @Nonnull SkuInfo skuInfo)
  {
    super(skuInfo.getGuid(), skuInfo.getName(), skuInfo.getThumbnailUrl());
    this.productInfo = productInfo;
  }

  public VtoPattern(@Nonnull ProductInfo productInfo, @Nonnull SubItemInfo subItemInfo)
  {
    // The pattern id serves as the guid, so a SubPalette or PaletteMajor is queried by its
    // sub-item's pattern id.
    super(subItemInfo.getPatternId(), subItemInfo.getName(), subItemInfo.getThumbnailUri());
    this.productInfo = productInfo;
  }

  public VtoPattern(@Nonnull ProductInfo productInfo, @Nonnull String guid, @Nonnull String thumbnail)
  {
    // Earring patterns have no display name, so an empty name is stored.
    super(guid, "", thumbnail);
    this.productInfo = productInfo;
  }

}
