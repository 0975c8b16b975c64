/*
 * Immutable row value for one SKU item, written to the database through toContentValues. It is
 * made either from a downloaded SkuItemInfo or through SkuItemBuilder with values set one by one.
 * From SkuItemInfo it derives the hot flag, the color number and a JSON extraData that describes
 * the item's pattern. extraData is parsed lazily into a PatternHolder, which getPatternGuid,
 * getModelId and getPatternGeneralGuid read to pick a guid. Those getters fall back to the item
 * guid or the empty string when the holder lacks the part they need. Building from SkuItemInfo
 * queries the SKU table through the readable database.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.google.gson.annotations.SerializedName;

import android.content.ContentValues;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.renvivel.common.gson.GsonHolder;

import java.util.Collections;
import java.util.List;

public final class SkuItem {
    private static String TAG = "SkuItem";
    private final String itemGuid;
    private final String skuGuid;
    /**
     * hot is kept as 0 or 1 rather than a boolean. Both constructors and setHot keep it to those
     * two values, and isHot tests for 1.
     */
    private final int hot;
    private final String freeSampleUrl;
    private final String shoppingUrl;
    private final String moreInfoUrl;
    /**
     * isDeleted is always 0 for a new item: both constructors set it to 0, and the builder offers
     * no way to change it.
     */
    private final int isDeleted;
    private final String itemThumbnailPath;
    private final String itemThumbnailIndexedPath;
    private final String itemPaletteThumbnail;
    private final String itemDescription;
    private final String colorNumber;
    private final String itemName;
    private final String itemLongName;
    private final String displayColorList;
    private final String isRadiusSliderHidden;
    private final String isIntensitySliderHidden;
    private final String isHiddenIntensitySliderHidden;
    private final String isShineIntensitySliderHidden;
    private final String customerInfo;
    private final String extraData;
    /**
     * Lazily filled cache of extraData parsed as JSON. It is the only mutable instance field and
     * is guarded by the synchronized getPatternHolder.
     */
    private PatternHolder patternHolder;

    /**
     * Copies every builder value as it is, including any nulls the setters allowed. extraData
     * stays null when never set, because that builder field has no default.
     */
    private SkuItem(SkuItemBuilder skuItemBuilder) {
        this.itemGuid = SkuItemBuilder.getItemGuid(skuItemBuilder);
        this.skuGuid = SkuItemBuilder.getSkuGuid(skuItemBuilder);
        this.hot = SkuItemBuilder.getHot(skuItemBuilder);
        this.freeSampleUrl = SkuItemBuilder.getFreeSampleUrl(skuItemBuilder);
        this.shoppingUrl = SkuItemBuilder.getShoppingUrl(skuItemBuilder);
        this.moreInfoUrl = SkuItemBuilder.getMoreInfoUrl(skuItemBuilder);
        this.itemDescription = SkuItemBuilder.getItemDescription(skuItemBuilder);
        this.customerInfo = SkuItemBuilder.getCustomerInfo(skuItemBuilder);
        this.isDeleted = 0;
        this.itemThumbnailPath = SkuItemBuilder.getItemThumbnailPath(skuItemBuilder);
        this.itemThumbnailIndexedPath = SkuItemBuilder.getItemThumbnailIndexedPath(skuItemBuilder);
        this.itemPaletteThumbnail = SkuItemBuilder.getItemPaletteThumbnail(skuItemBuilder);
        this.displayColorList = SkuItemBuilder.getDisplayColorList(skuItemBuilder);
        this.colorNumber = SkuItemBuilder.getColorNumber(skuItemBuilder);
        this.itemName = SkuItemBuilder.getItemName(skuItemBuilder);
        this.itemLongName = SkuItemBuilder.getItemLongName(skuItemBuilder);
        this.isIntensitySliderHidden = SkuItemBuilder.getIsIntensitySliderHidden(skuItemBuilder);
        this.isRadiusSliderHidden = SkuItemBuilder.getIsRadiusSliderHidden(skuItemBuilder);
        this.isHiddenIntensitySliderHidden = SkuItemBuilder.getIsHiddenIntensitySliderHidden(skuItemBuilder);
        this.isShineIntensitySliderHidden = SkuItemBuilder.getIsShineIntensitySliderHidden(skuItemBuilder);
        this.extraData = SkuItemBuilder.getExtraData(skuItemBuilder);
    }

    /**
     * Chooses the pattern description stored as extraData. It walks the item content's patterns in
     * order and uses the first one whose attr_guid equals this item's guid and whose SKU exists in
     * the database. A pattern whose SKU lookup fails is skipped even if its guid would have
     * matched. If no pattern qualifies, it falls back to the earrings form when the info has a
     * pattern list or a wearing style, and otherwise returns null.
     */
    private String buildExtraData(SkuEntity.SkuItemInfo skuItemInfo) {
        if (!CollectionUtils.isNullOrEmpty(skuItemInfo.info.itemContent.patterns)) {
            for (IdcPattern idcPattern : skuItemInfo.info.itemContent.patterns) {
                // Each pattern costs one lookup in the SKU table by its sku guid, done before the
                // guid comparison. Every pattern up to the match is therefore looked up.
                Optional<Sku> optional = SkuDao.get(YMKDatabase.getReadableDatabase(), idcPattern.attr_sku_guid);
                if (!optional.isPresent()) continue;
                String type = optional.get().getType();
                // Bracelets, watches and rings always use the 3D pattern mask.
                boolean isAccessory = type.equals(SkuBeautyMode.FeatureType.BRACELET.toString()) || type.equals(SkuBeautyMode.FeatureType.WATCH.toString()) || type.equals(SkuBeautyMode.FeatureType.RING.toString());
                // Only a pattern that belongs to this item decides the result. This relies on
                // itemGuid being assigned before buildExtraData runs.
                if (!this.itemGuid.equals(idcPattern.attr_guid)) continue;
                // Example: a lipstick pattern whose texture mode lacks REAL_3D gives a holder with
                // only patternGeneral, set to its pattern guid. A bracelet pattern, or any pattern
                // whose modes include REAL_3D, goes to the PatternData form below.
                if (!YMKPrimitiveData.TextureSupportedMode.of(idcPattern.attr_texture_supported_mode).contains(YMKPrimitiveData.TextureSupportedMode.REAL_3D) && !isAccessory) {
                    Log.println(3, TAG, "pattern mask for others");
                    return GsonHolder.gson.toJson(new PatternHolder(idcPattern.attr_patternGuid));
                }
                Log.println(3, TAG, "pattern mask for 3d object");
                // For accessories the holder also gets patternGeneral, and PatternData takes its
                // mask from pattern_mask instead of the real-3D masks.
                return GsonHolder.gson.toJson(new PatternHolder(idcPattern, isAccessory));
            }
        }
        // Reached when there are no patterns or none matched. The pattern list and wearing style
        // are stored together as EarringsInfo, and either one may be null or empty.
        if (!CollectionUtils.isNullOrEmpty(skuItemInfo.info.pattern) || skuItemInfo.info.wearingStyle != null) {
            return GsonHolder.gson.toJson(new PatternHolder(skuItemInfo.info.pattern, skuItemInfo.info.wearingStyle));
        }
        // With null extraData, getPatternHolder yields null and the guid getters fall back.
        return null;
    }

    /**
     * Builds the item from downloaded info for the SKU whose guid is passed as str.
     * skuItemInfo.info and its itemContent must be non-null, since they are dereferenced without
     * checks. The first parameter is reused as a scratch variable once skuGuid has been copied
     * from it.
     */
    public SkuItem(String str, SkuEntity.SkuItemInfo skuItemInfo) {
        this.itemGuid = skuItemInfo.itemGUID;
        this.skuGuid = str;
        // true becomes 1 and false becomes 0, matching the builder's encoding.
        this.hot = skuItemInfo.hot ? 1 : 0;
        this.freeSampleUrl = skuItemInfo.freeSampleURL;
        this.shoppingUrl = skuItemInfo.shoppingURL;
        this.moreInfoUrl = skuItemInfo.moreInfoURL;
        this.itemDescription = skuItemInfo.itemDescription;
        // A missing customerInfo is stored as the empty string; otherwise its toString form is
        // kept.
        str = skuItemInfo.customerInfo == null ? "" : skuItemInfo.customerInfo.toString();
        this.customerInfo = str;
        this.isDeleted = 0;
        this.itemThumbnailPath = skuItemInfo.info.itemContent.getItemThumbnail();
        this.itemThumbnailIndexedPath = skuItemInfo.info.itemContent.getItemThumbnailIndexed();
        this.itemPaletteThumbnail = skuItemInfo.info.itemContent.getItemPaletteThumbnail();
        this.displayColorList = skuItemInfo.info.itemContent.getDisplayColor();
        // Only the first palette's color number is kept. No palettes, or a null list, gives the
        // empty string.
        str = CollectionUtils.isNullOrEmpty(skuItemInfo.info.itemContent.palettes) ? "" : skuItemInfo.info.itemContent.palettes.get(0).attr_color_number;
        this.colorNumber = str;
        this.itemName = skuItemInfo.info.itemContent.getItemName();
        this.itemLongName = skuItemInfo.info.itemContent.getItemLongName();
        this.isIntensitySliderHidden = skuItemInfo.info.itemContent.getItemIntensitySlider();
        this.isRadiusSliderHidden = skuItemInfo.info.itemContent.getItemRadiusSlider();
        this.isHiddenIntensitySliderHidden = skuItemInfo.info.itemContent.getItemHiddenIntensitySlider();
        this.isShineIntensitySliderHidden = skuItemInfo.info.itemContent.getItemShineIntensitySlider();
        // Must run after itemGuid is assigned, because buildExtraData compares patterns against
        // this.itemGuid, which is set at the top.
        this.extraData = this.buildExtraData(skuItemInfo);
    }

    public static SkuItemBuilder builder() {
        return new SkuItemBuilder();
    }

    public final String getItemGuid() {
        return this.itemGuid;
    }

    public final String getSkuGuid() {
        return this.skuGuid;
    }

    public final boolean isHot() {
        return this.hot == 1;
    }

    public final String getShoppingUrl() {
        return this.shoppingUrl;
    }

    public final String getMoreInfoUrl() {
        return this.moreInfoUrl;
    }

    public final String getItemThumbnailPath() {
        return this.itemThumbnailPath;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final String getColorNumber() {
        return this.colorNumber;
    }

    public final String getItemLongName() {
        return this.itemLongName;
    }

    public final String getCustomerInfo() {
        return this.customerInfo;
    }

    public final String getExtraData() {
        return this.extraData;
    }

    /**
     * Parses extraData once and caches the result. It is synchronized so concurrent callers do not
     * parse twice and all see the same instance. If extraData is null, Gson returns null, nothing
     * is cached, and every later call parses again. Malformed JSON makes Gson throw on each call.
     */
    public final synchronized PatternHolder getPatternHolder() {
        if (this.patternHolder == null) {
            this.patternHolder = (PatternHolder)GsonHolder.gson.fromJson(this.extraData, PatternHolder.class);
        }
        return this.patternHolder;
    }

    /**
     * Returns the PatternData guid, which only the real-3D and accessory forms carry, and
     * otherwise the item's own guid. Example: extraData holding only patternGeneral (a non-3D
     * pattern) gives itemGuid here, while getPatternGeneralGuid gives the pattern guid.
     */
    public final String getPatternGuid() {
        PatternHolder patternHolder = this.getPatternHolder();
        if (patternHolder != null && patternHolder.pattern != null) {
            return patternHolder.pattern.guid;
        }
        return this.itemGuid;
    }

    /**
     * The guid of the item's 3D model: the REAL_3D pattern its extra data holds as PatternData.
     * "" when the item carries none.
     */
    public final String getModelId() {
        // Same lookup as getPatternGuid, but with no item-guid fallback.
        PatternHolder patternHolder = this.getPatternHolder();
        return patternHolder != null && patternHolder.pattern != null ? patternHolder.pattern.guid : "";
    }

    /**
     * Returns the patternGeneral guid, which the non-3D and accessory forms carry. For the real-3D
     * non-accessory form, the earrings form, or no extraData, it returns itemGuid.
     */
    public final String getPatternGeneralGuid() {
        PatternHolder patternHolder = this.getPatternHolder();
        if (patternHolder != null && patternHolder.patternGeneral != null) {
            return patternHolder.patternGeneral.guid;
        }
        return this.itemGuid;
    }

    /**
     * These are the table's column names. hot is written under isHot, and extraData goes in as the
     * JSON string, null included.
     */
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("itemGuid", this.itemGuid);
        contentValues.put("skuGuid", this.skuGuid);
        contentValues.put("isHot", Integer.valueOf(this.hot));
        contentValues.put("freeSampleUrl", this.freeSampleUrl);
        contentValues.put("shoppingUrl", this.shoppingUrl);
        contentValues.put("moreInfoUrl", this.moreInfoUrl);
        contentValues.put("itemDescription", this.itemDescription);
        contentValues.put("customerInfo", this.customerInfo);
        contentValues.put("isDeleted", Integer.valueOf(this.isDeleted));
        contentValues.put("itemThumbnailPath", this.itemThumbnailPath);
        contentValues.put("itemThumbnailIndexedPath", this.itemThumbnailIndexedPath);
        contentValues.put("itemPaletteThumbnail", this.itemPaletteThumbnail);
        contentValues.put("displayColorList", this.displayColorList);
        contentValues.put("colorNumber", this.colorNumber);
        contentValues.put("itemName", this.itemName);
        contentValues.put("itemLongName", this.itemLongName);
        contentValues.put("isIntensitySliderHidden", this.isIntensitySliderHidden);
        contentValues.put("isRadiusSliderHidden", this.isRadiusSliderHidden);
        contentValues.put("isHiddenIntensitySliderHidden", this.isHiddenIntensitySliderHidden);
        contentValues.put("isShineIntensitySliderHidden", this.isShineIntensitySliderHidden);
        contentValues.put("extraData", this.extraData);
        return contentValues;
    }

    /**
     * Public entry that SkuItemBuilder.build uses; the byte argument only selects this overload.
     */
    public SkuItem(SkuItemBuilder skuItemBuilder, byte unused) {
        this(skuItemBuilder);
    }

    /**
     * JSON shape of extraData. Each constructor fills one form: patternGeneral alone, pattern
     * (plus patternGeneral for accessories), or earringsOrNail. The other fields stay null, and
     * the guid getters check which ones are present.
     */
    @Gsonlizable
    public static final class PatternHolder {
        public final PatternData pattern;
        public final GeneralPattern patternGeneral;
        /**
         * The JSON key is earrings, not the field name, so stored extraData must use that key.
         */
        @SerializedName("earrings")
        public final EarringsInfo earringsOrNail;

        /**
         * No-argument constructor for Gson; with all parts null, every guid getter falls back.
         */
        public PatternHolder() {
            this.pattern = null;
            this.patternGeneral = null;
            this.earringsOrNail = null;
        }

        public PatternHolder(IdcPattern idcPattern, boolean isAccessory) {
            PatternData patternData;
            this.pattern = patternData = new PatternData(idcPattern, isAccessory);
            GeneralPattern generalPattern = isAccessory ? new GeneralPattern(idcPattern.attr_patternGuid) : null;
            this.patternGeneral = generalPattern;
            this.earringsOrNail = null;
        }

        public PatternHolder(String patternGuid) {
            this.pattern = null;
            this.patternGeneral = new GeneralPattern(patternGuid);
            this.earringsOrNail = null;
        }

        /**
         * Either argument may be null or empty, since buildExtraData passes them through
         * unchecked.
         */
        public PatternHolder(List<String> patternGuids, com.google.gson.JsonArray wearingStyles) {
            this.pattern = null;
            this.patternGeneral = null;
            this.earringsOrNail = new EarringsInfo(patternGuids, wearingStyles);
        }

        /**
         * Holds only a pattern guid. The no-argument form, which Gson uses, starts it as the empty
         * string, so a JSON object without a guid gives "" rather than null.
         */
        @Gsonlizable
        public static final class GeneralPattern {
            public final String guid;

            public GeneralPattern() {
                this.guid = "";
            }

            public GeneralPattern(String guid) {
                this.guid = guid;
            }
        }

        /**
         * Holds the pattern guid and one mask: mask for real-3D items, or patternMask for
         * accessories.
         */
        @Gsonlizable
        public static final class PatternData {
            public final String guid;
            public final com.google.gson.JsonObject mask;
            public final IdcPattern.PatternMask patternMask;

            public PatternData() {
                this.guid = "";
                this.mask = null;
                this.patternMask = null;
            }

            public PatternData(IdcPattern idcPattern, boolean isAccessory) {
                this.guid = idcPattern.attr_patternGuid;
                // Only the first entry of each list is read, so an empty list throws.
                // Non-accessories therefore need a non-empty pattern_mask_real_3D with a non-empty
                // mask list, and accessories need the same of pattern_mask.
                this.mask = isAccessory ? null : idcPattern.pattern_mask_real_3D.get(0).mask.get(0);
                this.patternMask = isAccessory ? idcPattern.pattern_mask.get(0).mask.get(0) : null;
            }
        }

        /**
         * A pattern guid list plus wearing styles kept as a raw JsonArray, which is converted to
         * typed objects only when getWearingStyles is called.
         */
        @Gsonlizable
        public static final class EarringsInfo {
            public final List<String> patternGuids;
            public final com.google.gson.JsonArray wearingStyles;

            public EarringsInfo() {
                // Gson default: an object without patternGuids gives an empty list instead of
                // null.
                this.patternGuids = Collections.emptyList();
                this.wearingStyles = null;
            }

            public EarringsInfo(List<String> patternGuids, com.google.gson.JsonArray wearingStyles) {
                this.patternGuids = patternGuids;
                this.wearingStyles = wearingStyles;
            }

            public final List<SkuEntity.SkuItemInfo.ItemDetail.WearingStyle> getWearingStyles() {
                // WearingStyleListType keeps the List element type, which a plain class literal
                // would lose. A null wearingStyles array makes Gson return null.
                return (List)GsonHolder.gson.fromJson(this.wearingStyles, new WearingStyleListType(this).getType());
            }
        }

    }

    /**
     * Mutable collector for a SkuItem, obtained only through SkuItem.builder. Every string field
     * defaults to the empty string except extraData, which defaults to null. The setters store
     * null as given, and build hands the builder to the private constructor, which copies the
     * values.
     */
    public static final class SkuItemBuilder {
        private String itemGuid = "";
        private String skuGuid = "";
        private int hot = 0;
        private String freeSampleUrl = "";
        private String shoppingUrl = "";
        private String moreInfoUrl = "";
        private int isDeleted = 0;
        private String customerInfo = "";
        private String itemThumbnailPath = "";
        private String itemThumbnailIndexedPath = "";
        private String itemPaletteThumbnail = "";
        private String itemDescription = "";
        private String displayColorList = "";
        private String colorNumber = "";
        private String itemName = "";
        private String itemLongName = "";
        private String isIntensitySliderHidden = "";
        private String isRadiusSliderHidden = "";
        private String isHiddenIntensitySliderHidden = "";
        private String isShineIntensitySliderHidden = "";
        private String extraData;

        private SkuItemBuilder() {
        }

        public final SkuItemBuilder setItemGuid(String itemGuid) {
            this.itemGuid = itemGuid;
            return this;
        }

        public final SkuItemBuilder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public final SkuItemBuilder setHot(int hot) {
            // Any value other than 1 is stored as 0; for example setHot(2) or setHot(-1) leaves
            // hot at 0.
            this.hot = hot == 1 ? 1 : 0;
            return this;
        }

        public final SkuItemBuilder setFreeSampleUrl(String freeSampleUrl) {
            this.freeSampleUrl = freeSampleUrl;
            return this;
        }

        public final SkuItemBuilder setShoppingUrl(String shoppingUrl) {
            this.shoppingUrl = shoppingUrl;
            return this;
        }

        public final SkuItemBuilder setMoreInfoUrl(String moreInfoUrl) {
            this.moreInfoUrl = moreInfoUrl;
            return this;
        }

        public final SkuItemBuilder setItemThumbnailPath(String itemThumbnailPath) {
            this.itemThumbnailPath = itemThumbnailPath;
            return this;
        }

        public final SkuItemBuilder setItemThumbnailIndexedPath(String itemThumbnailIndexedPath) {
            this.itemThumbnailIndexedPath = itemThumbnailIndexedPath;
            return this;
        }

        public final SkuItemBuilder setItemPaletteThumbnail(String itemPaletteThumbnail) {
            this.itemPaletteThumbnail = itemPaletteThumbnail;
            return this;
        }

        public final SkuItemBuilder setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
            return this;
        }

        public final SkuItemBuilder setDisplayColorList(String displayColorList) {
            this.displayColorList = displayColorList;
            return this;
        }

        public final SkuItemBuilder setColorNumber(String colorNumber) {
            this.colorNumber = colorNumber;
            return this;
        }

        public final SkuItemBuilder setItemName(String itemName) {
            this.itemName = itemName;
            return this;
        }

        public final SkuItemBuilder setItemLongName(String itemLongName) {
            this.itemLongName = itemLongName;
            return this;
        }

        public final SkuItemBuilder setIsIntensitySliderHidden(String isIntensitySliderHidden) {
            this.isIntensitySliderHidden = isIntensitySliderHidden;
            return this;
        }

        public final SkuItemBuilder setIsRadiusSliderHidden(String isRadiusSliderHidden) {
            this.isRadiusSliderHidden = isRadiusSliderHidden;
            return this;
        }

        public final SkuItemBuilder setIsHiddenIntensitySliderHidden(String isHiddenIntensitySliderHidden) {
            this.isHiddenIntensitySliderHidden = isHiddenIntensitySliderHidden;
            return this;
        }

        public final SkuItemBuilder setIsShineIntensitySliderHidden(String isShineIntensitySliderHidden) {
            this.isShineIntensitySliderHidden = isShineIntensitySliderHidden;
            return this;
        }

        public final SkuItemBuilder setCustomerInfo(String customerInfo) {
            this.customerInfo = customerInfo;
            return this;
        }

        public final SkuItemBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public final SkuItem build() {
            return new SkuItem(this, (byte) 0);
        }

        /**
         * Static accessors through which the SkuItem constructor reads the builder.
         */
        public static String getItemGuid(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemGuid;
        }

        public static String getSkuGuid(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.skuGuid;
        }

        public static int getHot(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.hot;
        }

        public static String getFreeSampleUrl(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.freeSampleUrl;
        }

        public static String getShoppingUrl(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.shoppingUrl;
        }

        public static String getMoreInfoUrl(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.moreInfoUrl;
        }

        public static String getItemThumbnailPath(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemThumbnailPath;
        }

        public static String getItemThumbnailIndexedPath(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemThumbnailIndexedPath;
        }

        public static String getItemPaletteThumbnail(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemPaletteThumbnail;
        }

        public static String getItemDescription(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemDescription;
        }

        public static String getDisplayColorList(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.displayColorList;
        }

        public static String getColorNumber(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.colorNumber;
        }

        public static String getItemName(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemName;
        }

        public static String getItemLongName(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.itemLongName;
        }

        public static String getIsIntensitySliderHidden(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.isIntensitySliderHidden;
        }

        public static String getIsRadiusSliderHidden(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.isRadiusSliderHidden;
        }

        public static String getIsHiddenIntensitySliderHidden(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.isHiddenIntensitySliderHidden;
        }

        public static String getIsShineIntensitySliderHidden(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.isShineIntensitySliderHidden;
        }

        public static String getCustomerInfo(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.customerInfo;
        }

        public static String getExtraData(SkuItemBuilder skuItemBuilder) {
            return skuItemBuilder.extraData;
        }
    }

}
