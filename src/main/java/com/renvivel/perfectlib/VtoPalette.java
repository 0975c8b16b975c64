/*
 * Models a palette of a product's SKU and delivers that palette's patterns to a Callback. Each
 * constructor takes identity and color indices from either a SkuInfo or a SubItemInfo.
 * PatternMajor hands back a single pattern built from the product and SKU through AppContext.post,
 * with no query. SubPalette and PaletteMajor run a lookup on SchedulerHolder.BACKGROUND, turn each
 * SubItemInfo into their own kind of VtoPattern, and deliver the collected list on the Android
 * main thread. Failures reach onFailure, except SkipCallbackException, which is only logged.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.AppContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerHolder;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public abstract class VtoPalette extends VtoObject {

    /**
     * Set once by a constructor; every variant passes it into each VtoPattern it builds.
     */
    final ProductInfo product;

    /**
     * Identity is the SKU's guid, name and thumbnail URL, and colors come from
     * SkuInfo.getPaletteColors; a null sku fails with NullPointerException in the super call.
     */
    public VtoPalette(final ProductInfo product, final SkuInfo sku) {
        super(sku.getGuid(), sku.getName(), sku.getThumbnailUrl());

        this.colors = SkuInfo.getPaletteColors(sku);
        this.product = product;
    }

    /**
     * Identity is the sub-item's pattern id, name and thumbnail URI, and colors are the sub-item's
     * indices.
     */
    public VtoPalette(final ProductInfo product, final SubItemInfo subItem) {
        super(subItem.getPatternId(), subItem.getName(), subItem.getThumbnailUri());

        this.colors = subItem.getSubItemIndices();
        this.product = product;
    }

    /**
     * Assigned only in the constructors; getColors returns this field as it is, with no copy made
     * here.
     */
    private List<Integer> colors;

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Results arrive asynchronously through the callback; each variant throws NullPointerException
     * at once for a null callback, before any work is scheduled.
     */
    abstract public void getPatterns(
            final Callback<VtoPattern> callback
    );

    /**
     * Palette identified by a sub-item whose single pattern is built from the SKU rather than
     * looked up.
     */
    public static final class PatternMajor extends VtoPalette {

        private final SkuInfo sku;

        public PatternMajor(
                final ProductInfo product,
                final SkuInfo sku,
                final SubItemInfo subItem
        ) {
            super(
                    Objects.requireNonNull(product),
                    Objects.requireNonNull(subItem)
            );

            // Kept because the pattern, not the palette, is built from the SKU.
            this.sku = Objects.requireNonNull(sku);
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");

            Log.println(3, TAG, "[getPatterns] start");
            // The result is ready at once but is still handed over through AppContext.post; this
            // variant has no failure path, so onFailure is never called.
            AppContext.post(() -> {
                Log.println(3, TAG, "[getPatterns] singleton list");
                callback.onSuccess(
                    Collections.singletonList(
                        new VtoPattern.PatternMajor(
                                VtoPalette.PatternMajor.this.product,
                                VtoPalette.PatternMajor.this.sku
                        )
                    )
                );
            });
        }

        private static final String TAG = "VtoPalette$PatternMajor";
    }

    /**
     * Palette for one sub-item of a SKU whose patterns are found in the pattern database by the
     * palette's color indices.
     */
    public static final class SubPalette extends VtoPalette {

        private final SkuInfo sku;
        private final SubItemInfo subItem;

        public SubPalette(
                final ProductInfo product,
                final SkuInfo sku,
                final SubItemInfo subItem
        ) {
            super(
                    Objects.requireNonNull(product),
                    Objects.requireNonNull(subItem)
            );

            this.sku = Objects.requireNonNull(sku);
            // Already null-checked by the requireNonNull passed to the super call.
            this.subItem = subItem;
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");

            Log.println(3, TAG, "[getPatterns] start");
            // The query runs on the background scheduler; flatMapIterable emits each SubItemInfo,
            // map wraps it as VtoPattern.SubPalette, and toList still emits an empty list when
            // nothing matched, so the callback gets onSuccess with size 0 rather than no call.
            ApplyEffectUtility.identityDisposable(Observable
                    .fromCallable(() ->
                        VtoPalette.SubPalette.this.queryPatternInfos(VtoPalette.SubPalette.this)
                    )
                    .subscribeOn(SchedulerHolder.BACKGROUND)
                    .flatMapIterable(list -> list)
                    .map((io.reactivex.functions.Function) patternInfo ->
                            createPattern(VtoPalette.SubPalette.this, (SubItemInfo) patternInfo)
                    )
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            subPatterns -> handleSuccess(callback, (List) subPatterns),
                            error -> handleError(callback, (Throwable) error)
                    ));
        }

        /**
         * Runs on the background thread via fromCallable. It returns an empty list without
         * touching the database when no color indices are found for this SKU guid and pattern id.
         */
        private static List<SubItemInfo> queryPatternInfos(final SubPalette subPalette) {
            final String skuGuid = subPalette.sku.guid;

            final List<Integer> colorIndices = ApplyEffectUtility.extractPaletteColorIndexes(skuGuid, subPalette.subItem.getPatternId());
            if (CollectionUtils.isNullOrEmpty(colorIndices)) {
                return Collections.emptyList();
            }

            // A single -1 index is queried without an index filter.
            final String indices;
            if (colorIndices.size() == 1 && colorIndices.get(0) == -1) {
                indices = "";
            } else {
                // For indices [0, 3, 7] this gives the filter string "0, 3, 7".
                indices = Joiner.on(", ").join(colorIndices);
            }

            // Reads from the readable YMK database; each returned id is resolved to a template
            // pattern below.
            final List<String> patternIds = PatternDao.queryPatternIds(
                    YMKDatabase.getReadableDatabase(),
                    skuGuid,
                    indices,
                    false
            );

            final ImmutableList.Builder<SubItemInfo> patternInfos = ImmutableList.builder();
            // Ids with no template pattern are logged and skipped, so the result can be shorter
            // than patternIds; kept ids stay in query order.
            for (final String patternId : patternIds) {
                final YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternId);
                if (pattern == null) {
                    ConcatLogger.concatAndLog("[createPatternInfos] can not get pattern, ID=", patternId, 3, TAG);
                    continue;
                }

                patternInfos.add(SubItemInfo.fromPattern(pattern));
            }

            // An immutable list; any exception thrown in this method goes down the Rx error path
            // to handleError.
            return patternInfos.build();
        }

        private static VtoPattern createPattern(
                final VtoPalette.SubPalette subPalette,
                final SubItemInfo patternInfo
        ) {
            return new VtoPattern.SubPalette(subPalette.product, patternInfo);
        }

        /**
         * Runs on the main thread because of observeOn; logs the list size before delivery.
         */
        private static void handleSuccess(
                final Callback callback,
                final List subPatterns
        ) {
            ListSizeLogger.appendSizeAndLog(subPatterns, new StringBuilder("[getPatterns] onSuccess. size="), 3, TAG);
            callback.onSuccess(subPatterns);
        }

        /**
         * A SkipCallbackException counts as cancellation: it is logged as a warning and the
         * callback gets neither onSuccess nor onFailure. Every other error is forwarded to
         * onFailure.
         */
        private static void handleError(
                final Callback callback,
                final Throwable error
        ) {
            if (error instanceof SkipCallbackException) {
                Log.w(TAG, "[getPatterns] task canceled.", error);
                return;
            }

            Log.d(TAG, "[getPatterns] failed.", error);
            callback.onFailure(error);
        }

        private static final String TAG = "VtoPalette$SubPalette";
    }

    /**
     * Palette built directly from a SKU; its patterns are that SKU's sub-items, or for hair-dye
     * products the pattern infos from VtoDetail.PaletteMajor.
     */
    public static final class PaletteMajor extends VtoPalette {

        private final SkuInfo sku;

        public PaletteMajor(
                final ProductInfo product,
                final SkuInfo sku
        ) {
            super(
                    Objects.requireNonNull(product),
                    Objects.requireNonNull(sku)
            );

            this.sku = sku;
        }

        @Override
        public final void getPatterns(final Callback<VtoPattern> callback) {
            Objects.requireNonNull(callback, "callback can't be null");

            Log.println(3, TAG, "[getPatterns] start");
            // Same pipeline as SubPalette, except that each item becomes a
            // VtoPattern.PaletteMajor.
            ApplyEffectUtility.identityDisposable(Observable
                    .fromCallable(() ->
                            VtoPalette.PaletteMajor.this.queryPatternInfos(VtoPalette.PaletteMajor.this)
                    )
                    .subscribeOn(SchedulerHolder.BACKGROUND)
                    .flatMapIterable(list -> list)
                    .map((io.reactivex.functions.Function) patternInfo ->
                            createPattern(VtoPalette.PaletteMajor.this, (SubItemInfo) patternInfo)
                    )
                    .cast(VtoPattern.class)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            subPatterns -> handleSuccess(callback, (List) subPatterns),
                            error -> handleError(callback, (Throwable) error)
                    ));
        }

        /**
         * The source is chosen by the product's beauty mode. HAIR_DYE goes to
         * VtoDetail.PaletteMajor.createPatternInfos(product, sku). Any other mode, including a
         * null one, since == never dereferences it, goes to SubItemInfo.getSubItems(sku).
         */
        private static List<SubItemInfo> queryPatternInfos(final VtoPalette.PaletteMajor paletteMajor) {
            return paletteMajor.product.beautyMode == BeautyMode.HAIR_DYE ?
                    VtoDetail.PaletteMajor.createPatternInfos(paletteMajor.product, paletteMajor.sku) :
                    SubItemInfo.getSubItems(paletteMajor.sku);
        }

        private static VtoPattern createPattern(
                final VtoPalette.PaletteMajor palette,
                final SubItemInfo patternInfo
        ) {
            return new VtoPattern.PaletteMajor(palette.product, patternInfo);
        }

        /**
         * Main-thread delivery, logged with the list size; same handling as in SubPalette.
         */
        private static void handleSuccess(
                final Callback callback,
                final List subPatterns
        ) {
            ListSizeLogger.appendSizeAndLog(subPatterns, new StringBuilder("[getPatterns] onSuccess. size="), 3, TAG);
            callback.onSuccess(subPatterns);
        }

        /**
         * Cancellation through SkipCallbackException is swallowed after a warning; every other
         * error reaches onFailure.
         */
        private static void handleError(
                final Callback callback,
                final Throwable error
        ) {
            if (error instanceof SkipCallbackException) {
                Log.w(TAG, "[getPatterns] task canceled.", error);
                return;
            }

            Log.d(TAG, "[getPatterns] failed.", error);
            callback.onFailure(error);
        }

        private static final String TAG = "VtoPalette$PaletteMajor";
    }
}
