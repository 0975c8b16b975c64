/*
 * Gives, for one product and SKU, three lookups that each answer through a callback: colour
 * palettes, patterns and wearing styles. The static factory create picks one of three concrete
 * variants from the beauty mode and the SKU item's extra data, and EMPTY answers every lookup with
 * an empty list. Fixed answers are posted through AppContext.post, so the callback runs after the
 * call returns. Loaded answers come from RxJava chains that subscribe on
 * SchedulerHolder.BACKGROUND and observe on the Android main thread, and each chain's Disposable
 * is handed to ApplyEffectUtility.addSkuDisposable. Errors of type SkipCallbackException are only
 * logged, while any other error reaches the callback's onFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.AppContext;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.template.PatternTemplate;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;


/**
 * Provide the viewer with more details of the object on which we want to apply the effect.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoDetail {
    /**
     * Built with the private no-argument constructor, so productInfo and skuInfo are null here.
     * None of its methods reads them, and each one posts an empty list instead of calling back
     * inside the call.
     */
    static final VtoDetail EMPTY = new VtoDetail() {
        @Override
        public void getPalettes(final VtoObject.Callback<VtoPalette> callback) {
            AppContext.post(() -> emptyPalettes(callback));
        }

        @Override
        public void getPatterns(final VtoObject.Callback<VtoPattern> callback) {
            AppContext.post(() -> emptyPatterns(callback));
        }

        @Override
        public void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            AppContext.post(() -> emptyWearingStyles(callback));
        }

        private void emptyPalettes(final VtoObject.Callback<VtoPalette> callback) {
            callback.onSuccess(Collections.<VtoPalette>emptyList());
        }

        private void emptyPatterns(final VtoObject.Callback<VtoPattern> callback) {
            callback.onSuccess(Collections.<VtoPattern>emptyList());
        }

        private void emptyWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            callback.onSuccess(Collections.<VtoWearingStyle>emptyList());
        }
    };

    /**
     * These are package-visible and final, so the nested variants' static helpers can read them
     * through a self argument. They are null only in EMPTY.
     */
    final ProductInfo productInfo;
    final SkuInfo skuInfo;

    /**
     * Only code inside VtoDetail can reach this constructor, and EMPTY uses it. It is the only
     * path that leaves the two fields null.
     */
    private VtoDetail() {
        productInfo = null;
        skuInfo = null;
    }

    /**
     * Rejects a null product or SKU with a NullPointerException, so subclasses can read both
     * fields without checking them again.
     */
    public VtoDetail(final ProductInfo productInfo, final SkuInfo skuInfo) {
        this.productInfo = Objects.requireNonNull(productInfo);
        this.skuInfo = Objects.requireNonNull(skuInfo);
    }

    /**
     * Get palettes for the product.
     *
     * @param callback A callback for getting all palettes.
     */
    public abstract void getPalettes(VtoObject.Callback<VtoPalette> callback);

    /**
     * Get the list of patterns for this product.
     *
     * @param callback A callback for getting all patterns.
     */
    public abstract void getPatterns(VtoObject.Callback<VtoPattern> callback);

    /**
     * Get the list of the available wearing styles for this product
     *
     * @param callback A callback for getting all wearing styles.
     */
    public abstract void getWearingStyles(VtoObject.Callback<VtoWearingStyle> callback);

    /**
     * Create VtoDetail with ProductInfo and SkuInfo
     *
     * @param productInfo The product info.
     * @param skuInfo     The sku info.
     * @param skuItem     The sku item.
     * @return VtoDetail
     */
    public static VtoDetail create(ProductInfo productInfo, SkuInfo skuInfo, SkuItem skuItem) {
        final BeautyMode beautyMode = productInfo.beautyMode;
        // && binds tighter than ||, so EARRINGS always picks this variant, while NAIL picks it
        // only when the extra data is non-empty. skuItem is read only for NAIL, and the EARRINGS
        // constructor reads it too. For example, NAIL with empty extra data falls through to the
        // special-mode check below.
        if (BeautyMode.EARRINGS == beautyMode || BeautyMode.NAIL == beautyMode && !TextUtils.isEmpty(skuItem.getExtraData())) {
            return new PatternEarringsOrNail(productInfo, skuInfo, skuItem);
        } else {
            // Modes that SkuTemplateUtils treats as special get the pattern-centred variant, and
            // every other mode gets the palette-centred one.
            if (SkuTemplateUtils.isSpecialMode(productInfo.beautyMode)) {
                return new PatternMajor(productInfo, skuInfo);
            } else {
                return new PaletteMajor(productInfo, skuInfo);
            }
        }
    }

    /**
     * Models a SKU that is itself one pattern: getPatterns returns exactly one pattern built from
     * this product and SKU, palettes come from that pattern, and wearing styles are always empty.
     */
    public static final class PatternMajor extends VtoDetail {
        private static final String TAG = "VtoDetailPatternMajor";

        public PatternMajor(ProductInfo productInfo, SkuInfo skuInfo) {
            super(productInfo, skuInfo);
        }

        @Override
        public void getPalettes(final VtoObject.Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Objects.requireNonNull(skuInfo, "skuInfo can't be null");
            Log.println(3, TAG, "[getPalettes] start");
            // The test reads the SKU's beauty mode, not the product's.
            if (skuInfo.beautyMode == BeautyMode.EYE_CONTACT) {
                //eye contact will NOT show color list
                AppContext.post(() -> notifyEmptyPalettes(callback));
            } else {
                // Delegates the lookup to a pattern built from the same product and SKU, so the
                // timing and thread of the callback are decided by that class.
                new VtoPattern.PatternMajor(productInfo, skuInfo).getPalettes(callback);
            }
        }

        private static void notifyEmptyPalettes(final VtoObject.Callback<VtoPalette> callback) {
            callback.onSuccess(Collections.<VtoPalette>emptyList());
        }

        @Override
        public void getPatterns(final VtoObject.Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getPatterns] start");
            // Posting makes delivery asynchronous, like the other variants. A new
            // VtoPattern.PatternMajor is created at delivery time, so each call yields a fresh
            // one-element list.
            AppContext.post(() -> notifySinglePattern(this, callback));
        }

        private static void notifySinglePattern(final PatternMajor self, final VtoObject.Callback<VtoPattern> callback) {
            Log.println(3, TAG, "[getPatterns] singleton list");
            callback.onSuccess(Collections.<VtoPattern>singletonList(new VtoPattern.PatternMajor(self.productInfo, self.skuInfo)));
        }

        @Override
        public void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getWearingStyles] start");
            // This variant has no wearing styles and answers with an empty list after a post.
            AppContext.post(() -> notifyEmptyWearingStyles(callback));
        }

        private static void notifyEmptyWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            Log.println(3, TAG, "[getWearingStyles] empty list");
            callback.onSuccess(Collections.<VtoWearingStyle>emptyList());
        }
    }

    /**
     * Models a SKU whose palettes are the main choice: palettes and patterns are loaded off the
     * main thread, and wearing styles are always empty.
     */
    public static final class PaletteMajor extends VtoDetail {
        private static final String TAG = "VtoDetail$PaletteMajor";

        public PaletteMajor(ProductInfo productInfo, SkuInfo skuInfo) {
            super(productInfo, skuInfo);
        }

        /**
         * Must run off the main thread, which the assertion checks. It reads the SKU's pattern
         * GUIDs, resolves each through TemplateUtils and keeps them in DAO order. A GUID with no
         * pattern, or with a texture mode the product's beauty mode does not support, is logged
         * and skipped. The result is immutable.
         */
        public static List<SubItemInfo> createPatternInfos(final ProductInfo productInfo,
                                                           final SkuInfo skuInfo) {
            ThreadAssertions.assertWorkerThread();
            final List<String> patternGuids = PatternDao.getPatternGuids(YMKDatabase.getReadableDatabase(), skuInfo.guid, null, false);
            final ImmutableList.Builder<SubItemInfo> builder = ImmutableList.builder();
            for (final String patternGuid : patternGuids) {
                final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternGuid);
                if (pattern == null) {
                    ConcatLogger.concatAndLog("[createPatternInfos] can not get pattern, ID=", patternGuid, 3, TAG);
                } else if (SubItemInfo.isTextureUnsupported(productInfo.beautyMode, pattern.getTextureSupportedMode())) {
                    ConcatLogger.concatAndLog("[createPatternInfos] unsupported 2D pattern, ID=", patternGuid, 3, TAG);
                } else {
                    builder.add(SubItemInfo.fromPattern(pattern));
                }
            }

            //Hard code for hair dye
            if (productInfo.beautyMode == BeautyMode.HAIR_DYE && patternGuids.isEmpty()) {
                builder.add(
                        new SubItemInfo.Builder()
                                .setPatternId("hairdye_pattern_one_color_full").setName("").setThumbPath("").build()
                );
            }
            return builder.build();
        }

        /**
         * Logs the list size, then passes the list unchanged to the callback.
         */
        private static void onPalettesSuccess(final VtoObject.Callback<VtoPalette> callback,
                                              final List<VtoPalette> palettes) {
            ListSizeLogger.appendSizeAndLog(palettes, new StringBuilder("[getPalettes] onSuccess. size="), 3, TAG);
            callback.onSuccess(palettes);
        }

        private static void onPalettesError(final VtoObject.Callback<VtoPalette> callback,
                                            final Throwable error) {
            // Treated as a cancellation: it is logged at debug level and the callback gets neither
            // success nor failure.
            if (error instanceof SkipCallbackException) {
                Log.debug(TAG, "[getPalettes] task canceled.", error);
            } else {
                Log.error(TAG, "[getPalettes] failed.", error);
                callback.onFailure(error);
            }
        }

        /**
         * For modes with sub-items, each sub-item of the SKU becomes a SubPalette, so an empty
         * sub-item list succeeds with an empty list. Other modes get one PaletteMajor for the
         * whole SKU. cast gives both branches the element type VtoPalette, so toList yields a
         * List<VtoPalette>.
         */
        private static Single<List<VtoPalette>> loadPalettesObservable(final PaletteMajor self) {
            return (SubItemInfo.supportsSubItems(self.skuInfo.beautyMode)
                    ? Observable.fromIterable(SubItemInfo.getSubItems(self.skuInfo)).map(v -> toPalette(self, v))
                    : Observable.fromArray(new VtoPalette.PaletteMajor[]{new VtoPalette.PaletteMajor(self.productInfo, self.skuInfo)}))
                    .cast(VtoPalette.class)
                    .toList();
        }

        @Override
        public void getPalettes(final VtoObject.Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getPalettes] start");
            // defer delays building the chain, including the sub-item lookup, until subscription,
            // so that work runs on BACKGROUND rather than on the caller's thread. observeOn moves
            // both callbacks to the main thread.
            ApplyEffectUtility.addSkuDisposable(
                    Single.defer(() -> loadPalettesObservable(PaletteMajor.this))
                            .subscribeOn(SchedulerHolder.BACKGROUND)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    r -> onPalettesSuccess(callback, r),
                                    e -> onPalettesError(callback, e)
                            )
            );
        }

        /**
         * Binds this detail's product and SKU so the lookup can run inside fromCallable.
         */
        private static List<SubItemInfo> getPatternInfos(final PaletteMajor self) {
            return createPatternInfos(self.productInfo, self.skuInfo);
        }

        private static VtoPattern toPattern(final PaletteMajor self, final SubItemInfo patternInfo) {
            // A mode without sub-items wraps each pattern as a PaletteMajor pattern, and a mode
            // with sub-items wraps it as a SubPalette pattern.
            if (!SubItemInfo.supportsSubItems(self.skuInfo.beautyMode)) {
                return new VtoPattern.PaletteMajor(self.productInfo, patternInfo);
            } else {
                return new VtoPattern.SubPalette(self.productInfo, patternInfo);
            }
        }

        private static void onPatternsSuccess(final VtoObject.Callback<VtoPattern> callback,
                                              final List<VtoPattern> patterns) {
            // Logs the list size, then passes the list unchanged to the callback.
            ListSizeLogger.appendSizeAndLog(patterns, new StringBuilder("[getPatterns] onSuccess. size="), 3, TAG);
            callback.onSuccess(patterns);
        }

        private static void onPatternsError(final VtoObject.Callback<VtoPattern> callback,
                                            final Throwable error) {
            // Cancellation is logged only, and any other error is logged and reported through
            // onFailure.
            if (error instanceof SkipCallbackException) {
                Log.debug(TAG, "[getPatterns] task canceled.", error);
            } else {
                Log.error(TAG, "[getPatterns] failed.", error);
                callback.onFailure(error);
            }
        }

        @Override
        public void getPatterns(final VtoObject.Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getPatterns] start");
            // fromCallable runs createPatternInfos on BACKGROUND, which satisfies its
            // worker-thread assertion. The list is flattened, each item is wrapped, and the
            // results are collected in order. Anything thrown in these steps reaches
            // onPatternsError on the main thread.
            ApplyEffectUtility.addSkuDisposable(
                    Observable.fromCallable(() -> getPatternInfos(PaletteMajor.this))
                            .subscribeOn(SchedulerHolder.BACKGROUND)
                            .flatMapIterable(list -> list)
                            .map(patternInfo -> toPattern(PaletteMajor.this, patternInfo))
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    r -> onPatternsSuccess(callback, r),
                                    e -> onPatternsError(callback, e)
                            )
            );
        }

        @Override
        public void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getWearingStyles] start");
            // Like PatternMajor, this variant never has wearing styles.
            AppContext.post(() -> notifyEmptyWearingStyles(callback));
        }

        private static void notifyEmptyWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            Log.println(3, TAG, "[getWearingStyles] empty list");
            callback.onSuccess(Collections.<VtoWearingStyle>emptyList());
        }

        /**
         * Each sub-item becomes a palette that keeps a reference to both the product and the SKU.
         */
        private static VtoPalette toPalette(final PaletteMajor self, final SubItemInfo paletteInfo) {
            return new VtoPalette.SubPalette(self.productInfo, self.skuInfo, paletteInfo);
        }
    }

    /**
     * Models a SKU whose patterns and wearing styles are listed in its item's pattern holder.
     * Palettes are always empty, and the other two lookups run against the database or the holder
     * off the main thread.
     */
    public static final class PatternEarringsOrNail extends VtoDetail {
        private static final String TAG = "VtoDetailPatternEarrings";

        /**
         * The SKU item's pattern holder, captured once at construction. Both patterns and wearing
         * styles are read from it.
         */
        private final SkuItem.PatternHolder extraData;

        public PatternEarringsOrNail(ProductInfo productInfo, SkuInfo skuInfo, SkuItem skuItem) {
            super(productInfo, skuInfo);
            final SkuItem.PatternHolder patternHolder = skuItem.getPatternHolder();
            // Fails at construction, naming the SKU's GUID, when the item has no pattern holder.
            // Through create this can happen for EARRINGS even when the extra data is empty.
            extraData = Objects.requireNonNull(patternHolder, "extra data is null for SKU '" + skuItem.getItemGuid() + "'");
        }

        @Override
        public void getPalettes(VtoObject.Callback<VtoPalette> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getPalettes] start");
            // This variant offers no palettes and answers with an empty list after a post.
            AppContext.post(() -> notifyEmptyPalettes(callback));
        }

        private static void notifyEmptyPalettes(final VtoObject.Callback<VtoPalette> callback) {
            Log.println(3, TAG, "[getPalettes] empty list");
            callback.onSuccess(Collections.<VtoPalette>emptyList());
        }

        private static void onPatternsError(final VtoObject.Callback<VtoPattern> callback,
                                            final Throwable error) {
            // Cancellation is logged only, and any other error is logged and passed to onFailure.
            if (error instanceof SkipCallbackException) {
                Log.debug(TAG, "[getPatterns] task canceled.", error);
            } else {
                Log.error(TAG, "[getPatterns] failed.", error);
                callback.onFailure(error);
            }
        }

        private static void onPatternsSuccess(final VtoObject.Callback<VtoPattern> callback,
                                              final List<VtoPattern> patterns) {
            ListSizeLogger.appendSizeAndLog(patterns, new StringBuilder("[getPatterns] onSuccess. size="), 3, TAG);
            callback.onSuccess(patterns);
        }

        private static Single<List<VtoPattern>> loadPatternsObservable(final PatternEarringsOrNail self) {
            // Each GUID in the holder is looked up in order. Lookups that return absent are
            // dropped, so three GUIDs with one missing from the database give two patterns. A
            // failing lookup fails the whole Single.
            return Observable.fromIterable(self.extraData.earringsOrNail.patternGuids)
                    .map(patternGuid -> loadPattern(self, patternGuid))
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .toList();
        }

        private static Optional<VtoPattern> loadPattern(final PatternEarringsOrNail self,
                                                        final String patternGuid) {
            // This database read runs on BACKGROUND because getPatterns builds the chain inside
            // defer.
            final PatternTemplate patternInfo = PatternInfoDao.getById(YMKDatabase.getReadableDatabase(), patternGuid);
            if (patternInfo == null) {
                Log.warn(TAG, "[getPatterns] can not get pattern, ID=" + patternGuid);
                return Optional.absent();
            } else {
                // The stored thumbnail path is converted to a file URI before it is handed to the
                // pattern.
                final String thumbnailUri = SubItemInfo.toFileUri(patternInfo.getThumbPath());
                return Optional.<VtoPattern>of(
                        new VtoPattern.PatternEarrings(self.productInfo, patternGuid, thumbnailUri)
                );
            }
        }

        @Override
        public void getPatterns(final VtoObject.Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getPatterns] start");
            ApplyEffectUtility.addSkuDisposable(
                    Single.defer(() -> loadPatternsObservable(PatternEarringsOrNail.this))
                            .subscribeOn(SchedulerHolder.BACKGROUND)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    r -> onPatternsSuccess(callback, r),
                                    e -> onPatternsError(callback, e)
                            )
            );
        }

        private static void onWearingStylesSuccess(final VtoObject.Callback<VtoWearingStyle> callback,
                                                   final List<VtoWearingStyle> wearingStyles) {
            // Logs the list size, then passes the list unchanged to the callback.
            ListSizeLogger.appendSizeAndLog(wearingStyles, new StringBuilder("[getWearingStyles] onSuccess. size="), 3, TAG);
            callback.onSuccess(wearingStyles);
        }

        private static void onWearingStylesError(final VtoObject.Callback<VtoWearingStyle> callback,
                                                 final Throwable error) {
            // Cancellation is logged only, and any other error is logged and passed to onFailure.
            if (error instanceof SkipCallbackException) {
                Log.debug(TAG, "[getWearingStyles] task canceled.", error);
            } else {
                Log.error(TAG, "[getWearingStyles] failed.", error);
                callback.onFailure(error);
            }
        }

        private static Single<List<VtoWearingStyle>> loadWearingStylesObservable(final PatternEarringsOrNail self) {
            // Each element is cast to WearingStyle. An element of another type throws
            // ClassCastException, which fails the Single and reaches onWearingStylesError and then
            // onFailure.
            return Observable.fromIterable(self.extraData.earringsOrNail.getWearingStyles())
                    .map(w -> new VtoWearingStyle((SkuEntity.SkuItemInfo.ItemDetail.WearingStyle) w))
                    .toList();
        }

        @Override
        public void getWearingStyles(final VtoObject.Callback<VtoWearingStyle> callback) {
            Objects.requireNonNull(callback, "callback can't be null");
            Log.println(3, TAG, "[getWearingStyles] start");
            // Same shape as getPatterns: the holder is read on BACKGROUND, and the result or error
            // is delivered on the main thread.
            ApplyEffectUtility.addSkuDisposable(
                    Single.defer(() -> loadWearingStylesObservable(PatternEarringsOrNail.this))
                            .subscribeOn(SchedulerHolder.BACKGROUND)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    r -> onWearingStylesSuccess(callback, r),
                                    e -> onWearingStylesError(callback, e)
                            )
            );
        }
    }
}
