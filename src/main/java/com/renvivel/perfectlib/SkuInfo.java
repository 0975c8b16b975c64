/*
 * Describes a single SKU item of a product for display and try-on. The base constructor copies
 * product and item data, picks one action URL, and builds the try-on detail. The create factory
 * chooses the Pattern or Palette subclass, and each adds a name and a thumbnail URL. Palette
 * colors are not read at construction: getPaletteColors loads them from template or pattern data
 * on first call and caches them on the Palette. NULL is a shared placeholder with empty values.
 */
package com.renvivel.perfectlib;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternDao;
import com.renvivel.perfectlib.ph.database.ymk.pattern.PatternPaletteInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity.ExtraInfo.EyewearInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity.ExtraInfo.EyewearInfo.EyewearAttributes;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity.ExtraInfo.EyewearInfo.EyewearAttributes.EyewearFrame;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity.ExtraInfo.EyewearInfo.EyewearItem;
import com.renvivel.perfectlib.ph.template.PaletteColorUtils;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

@Keep
@KeepPublicClassMembers
public abstract class SkuInfo {

    /**
     * Package-visible so getPaletteColors can read it; NAIL here switches palette loading to the
     * nail-art path first.
     */
    final BeautyMode beautyMode;

    private final PerfectEffect perfectEffect;
    /**
     * Item guid taken from the SkuItem; used for palette and pattern lookups, for eyewear matching
     * and by SkuSetInfo when matching set items, while getGuid returns mappedId instead.
     */
    final String guid;
    private final String productGuid;
    private final String mappedId;
    private final String longName;
    private final String shoppingUrl;
    private final String moreInfoUrl;

    private final String actionUrl;
    private final ActionUrlType actionUrlType;
    private final boolean /* has HOT tag */ hot;
    private final String customerInfo;
    // corresponding VtoDetail of this sku
    final VtoDetail vtoDetail;
    /**
     * Holds the owning product's guid; it is the only field here that is not final.
     */
    private String sourceGuid;

    /**
     * Backs the NULL placeholder: empty strings, N/A ids, UNDEFINED mode, a HIDDEN action and
     * VtoDetail.EMPTY.
     */
    private SkuInfo() {
        perfectEffect = null;
        beautyMode = BeautyMode.UNDEFINED;
        sourceGuid = "";
        guid = "";
        productGuid = "N/A";
        mappedId = "N/A";
        longName = "";
        shoppingUrl = "";
        moreInfoUrl = "";
        actionUrl = "";
        actionUrlType = ActionUrlType.HIDDEN;
        hot = false;
        customerInfo = "";
        vtoDetail = VtoDetail.EMPTY;
    }

    public SkuInfo(ProductInfo productInfo, String mappedId, SkuItem skuItem) {
        perfectEffect = productInfo.perfectEffect;
        beautyMode = productInfo.beautyMode;
        sourceGuid = Nulls.toEmpty(productInfo.guid);

        guid = Nulls.toEmpty(skuItem.getItemGuid());
        productGuid = productInfo.mappedId;
        this.mappedId = Nulls.toEmpty(mappedId);
        longName = Nulls.toEmpty(skuItem.getItemLongName());
        shoppingUrl = Nulls.toEmpty(skuItem.getShoppingUrl());
        moreInfoUrl = Nulls.toEmpty(skuItem.getMoreInfoUrl());

        // 1. more info if available
        // 2. shopping url
        // 3. none
        final ActionUrlType actionUrlType;
        final String actionUrl;

        // The chosen URL is passed through resolveRedirectUrl, so a ymk or amb link becomes its
        // RedirectUrl target; HIDDEN always pairs with an empty URL.
        if (!TextUtils.isEmpty(moreInfoUrl)) {
            actionUrl = resolveRedirectUrl(moreInfoUrl);
            actionUrlType = ActionUrlType.MORE_INFO;
        } else if (!TextUtils.isEmpty(shoppingUrl)) {
            actionUrl = resolveRedirectUrl(shoppingUrl);
            actionUrlType = ActionUrlType.SHOPPING;
        } else {
            actionUrl = "";
            actionUrlType = ActionUrlType.HIDDEN;
        }

        this.actionUrl = actionUrl;
        this.actionUrlType = actionUrlType;

        hot = skuItem.isHot();
        customerInfo = Nulls.toEmpty(skuItem.getCustomerInfo());

        // Must stay the last step: VtoDetail.create receives this half-built object, so every
        // field above is already set, but the subclass fields name and thumbnailUrl are still null
        // because the Palette or Pattern constructor has not continued past super yet.
        vtoDetail = VtoDetail.create(productInfo, this, skuItem);
    }

    /**
     * Modes that SkuTemplateUtils.isSpecialMode accepts become a Pattern and all others a Palette,
     * the only subclass for which getPaletteColors loads colors.
     */
    public static SkuInfo create(ProductInfo productInfo, String mappedId, SkuItem skuItem) {
        return SkuTemplateUtils.isSpecialMode(productInfo.beautyMode) ?
                new Pattern(productInfo, mappedId, skuItem) : new Palette(productInfo, mappedId, skuItem);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private static String resolveRedirectUrl(String actionUrl) {
        final Uri uri = Uri.parse(actionUrl);
        if ("ymk".equals(uri.getScheme()) || "amb".equals(uri.getScheme())) {
            final String redirect = uri.getQueryParameter("RedirectUrl");
            if (!TextUtils.isEmpty(redirect)) {
                return redirect;
            }
        }
        return actionUrl;
    }

    /**
     * A Pattern or NULL always gets an empty list. For NAIL mode the nail-art result wins, and
     * only its null result (no pattern palette rows) falls back to loadPaletteColors, so an empty
     * nail-art list is kept as the answer.
     */
    public static List<Integer> getPaletteColors(SkuInfo skuInfo) {
        if (skuInfo instanceof Palette) {
            Palette palette = (Palette) skuInfo;
            // null means not loaded yet; any result, even an empty list, is stored here and
            // returned by later calls without another lookup.
            if (palette.colors == null) {
                final List<Integer> nailArtColors = skuInfo.beautyMode == BeautyMode.NAIL
                        ? loadNailArtColor(skuInfo)
                        : null;
                palette.colors = nailArtColors != null
                        ? nailArtColors
                        : loadPaletteColors(skuInfo);
            }
            return palette.colors;
        }
        return Collections.emptyList();
    }

    // Returns null when the sku has no pattern palette info, so the palette colors are used instead.
    private static List<Integer> loadNailArtColor(SkuInfo skuInfo) {

        // Only the first returned row is used; its pattern yields exactly one color, and only when
        // the pattern has both a texture mode and a color.
        List<PatternPaletteInfo> patternPaletteInfos = PatternDao.getPatternPaletteInfos(
                YMKDatabase.getReadableDatabase(),
                skuInfo.guid,
                "1"
        );

        if (patternPaletteInfos.isEmpty()) {
            return null;
        }

        PatternPaletteInfo patternPaletteInfo = patternPaletteInfos.get(0);
        YMKPrimitiveData.Pattern pattern = TemplateUtils.getPattern(patternPaletteInfo.getPatternGuid());
        if (pattern != null &&
                !TextUtils.isEmpty(pattern.textureMode) &&
                !TextUtils.isEmpty(pattern.color)) {
            return ImmutableList.of(TemplateUtils.parseColor(pattern.color));
        }
        // we can't get a specific color. Return an empty list.
        return Collections.emptyList();
    }

    /**
     * Reads the palette for this sku's guid and maps each MakeupColor to its color value;
     * Lists.transform gives only a lazy view, so ImmutableList.copyOf is what converts every
     * element now and fixes the result.
     */
    private static ImmutableList<Integer> loadPaletteColors(SkuInfo skuInfo) {
        final List<YMKPrimitiveData.MakeupColor> makeupColors = PaletteColorUtils.getColors(TemplateUtils.getPalette(skuInfo.guid));
        return ImmutableList.copyOf(
                Lists.transform(
                        Nulls.toEmpty(makeupColors),
                        SkuInfo::toColorValue));
    }

    private static Integer toColorValue(YMKPrimitiveData.MakeupColor makeupColor) {
        return makeupColor.getColor();
    }

    public abstract String getName();

    public abstract String getThumbnailUrl();

    /**
     * The resolved more-info URL, else the resolved shopping URL, else empty when the type is
     * HIDDEN.
     */
    public String getActionUrl() {
        return actionUrl;
    }

    public ActionUrlType getActionUrlType() {
        return actionUrlType;
    }

    public PerfectEffect getPerfectEffect() {
        return perfectEffect;
    }

    /**
     * Returns mappedId, not the item guid field; toString shows both for telling them apart.
     */
    public String getGuid() {
        return mappedId;
    }

    /**
     * The product's mapped id, not the product's guid.
     */
    public String getProductGuid() {
        return productGuid;
    }

    public String getLongName() {
        return longName;
    }

    public boolean isHot() {
        return hot;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public VtoDetail getVtoDetail() {
        return vtoDetail;
    }

    @Override
    public String toString() {
        return "guid:" + guid + ", mappedID:" + mappedId;
    }

    /**
     * Shared placeholder built by the private constructor; its name and thumbnail are empty and
     * its getVtoDetail yields the VtoDetail.EMPTY set there.
     */
    public static final SkuInfo NULL = new SkuInfo() {
        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getThumbnailUrl() {
            return "";
        }

        @Override
        public VtoDetail getVtoDetail() {
            return vtoDetail;
        }
    };

    /**
     * SKU shown by palette colors; colors stays null until getPaletteColors fills it, and being
     * volatile, a list set on one thread is visible to readers on others.
     */
    public static final class Palette extends SkuInfo {
        private final String name;
        private final String thumbnailUrl;
        volatile List<Integer> colors;

        public Palette(ProductInfo productInfo, String mappedId, SkuItem skuItem) {
            super(productInfo, mappedId, skuItem);
            // Falls back to the color number when the item name is null or empty, so an unnamed
            // shade still gets a label.
            name = !TextUtils.isEmpty(skuItem.getItemName())
                    ? skuItem.getItemName()
                    : Nulls.toEmpty(skuItem.getColorNumber());
            thumbnailUrl = DownloadImageHelper.getImagePath(productInfo.imageSource, Nulls.toEmpty(skuItem.getItemThumbnailPath()));
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /**
     * SKU rendered from a pattern rather than palette colors; getPaletteColors returns an empty
     * list for it.
     */
    public static final class Pattern extends SkuInfo {
        private final String name;
        private final String thumbnailUrl;

        public Pattern(ProductInfo productInfo, String mappedId, SkuItem skuItem) {
            super(productInfo, mappedId, skuItem);

            final EyewearInfo eyewearInfo = productInfo.eyewearInfo;
            this.name = Nulls.toEmpty(skuItem.getItemName());
            // The first eyewear item whose item_guid equals this sku's guid and whose frame_id
            // matches a frame with a non-empty thumbnail sets the URL and returns early;
            // thumbnailUrl is final, so each path assigns it exactly once.
            if (eyewearInfo != null) {
                final List<EyewearItem> eyewearItems = eyewearInfo.eyewear_items;
                final EyewearAttributes eyewearAttributes = eyewearInfo.eyewear_attributes;
                if (!eyewearItems.isEmpty() && !eyewearAttributes.frames.isEmpty()) {
                    for (EyewearItem eyewearItem : eyewearItems) {
                        if (guid.equals(eyewearItem.item_guid)) {
                            final String frameId = eyewearItem.frame_id;
                            for (EyewearFrame eyewearFrame : eyewearAttributes.frames) {
                                if (frameId.equals(eyewearFrame.frame_id) &&
                                        !TextUtils.isEmpty(eyewearFrame.frame_thumbnail)) {
                                    thumbnailUrl = DownloadImageHelper.getImagePath(productInfo.imageSource, eyewearFrame.frame_thumbnail);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // No eyewear frame thumbnail found; fall back to the pattern thumbnail.
            final String resolvedThumbnailUrl;
            final PerfectEffect effect = productInfo.perfectEffect;
            // EARRINGS gets no thumbnail; RING, BRACELET and WATCH look up their general pattern
            // guid, every other effect its pattern guid, and a pattern not found also leaves the
            // URL empty.
            if (effect != PerfectEffect.EARRINGS) {
                final String patternGuid;
                switch (effect) {
                    case RING:
                    case BRACELET:
                    case WATCH:
                        patternGuid = skuItem.getPatternGeneralGuid();
                        break;
                    default:
                        patternGuid = skuItem.getPatternGuid();
                        break;
                }

                YMKPrimitiveData.Pattern makeupPattern = TemplateUtils.getPattern(patternGuid);
                if (makeupPattern != null) {
                    // The pattern's local thumb path becomes a file URI, whereas Palette and
                    // eyewear thumbnails go through DownloadImageHelper with the product's image
                    // source.
                    resolvedThumbnailUrl = SubItemInfo.toFileUri(Nulls.toEmpty(makeupPattern.getThumbPath()));
                } else {
                    resolvedThumbnailUrl = "";
                }
            } else {
                resolvedThumbnailUrl = "";
            }
            thumbnailUrl = resolvedThumbnailUrl;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /**
     * Tells callers where getActionUrl's value came from: SHOPPING and MORE_INFO name its source,
     * HIDDEN means there is no URL.
     */
    @Keep
    @KeepPublicClassMembers
    public enum ActionUrlType {
        SHOPPING,
        MORE_INFO,
        HIDDEN,
    }
}
