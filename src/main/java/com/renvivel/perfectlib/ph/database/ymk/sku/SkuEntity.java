/*
 * Holds one SKU record, either parsed from JSON through GsonHolder.gson or assembled with
 * SkuBuilder, and turns it into a Sku through toSku. The nested types follow the JSON tree: each
 * SkuItemInfo carries an ItemDetail whose ItemContent holds room images, texts, display colors and
 * inputs. The ItemContent lookups search those lists with the package's name predicates and return
 * "" when nothing matches. Private no-arg constructors set the defaults (empty strings, -1
 * numbers, empty lists, and shared static default instances), so JSON keys that are absent keep
 * those values. SkuStatus translates the integer statusCode into named states.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.template.RoomJson;
import com.renvivel.perfectlib.ph.template.palette.IdcItem;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.List;

import com.renvivel.common.gson.GsonHolder;

/**
 * All fields are public and final, so after construction the object cannot be reassigned through
 * Java code; only the constructors or Gson's reflective field writes set them.
 */
@Gsonlizable
public final class SkuEntity
{
    /**
     * Holds -1 when the JSON has no skuId, so -1 means no id was given.
     */
    public final long skuId;
    public final String type;
    public final String subType;
    public final String skuName;
    public final String skuLongName;
    public final String skuGUID;
    public final String vendor;
    public final long startDate;
    public final long endDate;
    public final long lastModified;

    /**
     * Defaults to Collections.emptyList(), which is immutable, so callers must not add to the list
     * of an entity built from defaults.
     */
    public final List<SkuItemInfo> items;

    /**
     * The elements have no declared type, so Gson fills this list with its generic maps, lists,
     * strings and numbers.
     */
    public final List<Object> subItems;
    /**
     * The default -1 equals SkuStatus.UNKNOWN's value, so SkuStatus.fromValue(statusCode) yields
     * UNKNOWN when the JSON has no status.
     */
    public final int statusCode;
    public final long customerId;
    public final String sourceCustomerId;
    public final String sourceVendor;
    public final String productId;
    public final boolean hide;
    /**
     * Defaults to the shared SkuInfo2.defaultInstance rather than null; only an explicit null in
     * the JSON leaves it null.
     */
    public final SkuInfo2 info;
    /**
     * Null unless the JSON carries this object, so readers must check it before reaching
     * eyewearInfo.
     */
    public final ExtraInfo extraInfo;
    @SerializedName("default")
    public final boolean isDefault;

    /**
     * Three archive references, each followed below by a matching _md5 string; this class only
     * stores them.
     */
    public final String content_zip;
    public final String sku_images_room_zip;
    public final String sku_images_dfp_zip;
    public final String content_zip_md5;
    public final String sku_images_room_zip_md5;
    public final String sku_images_dfp_zip_md5;

    /**
     * A String kept apart from the boolean hide; when the entity comes from SkuBuilder, its value
     * comes from the builder's private hiddenValue.
     */
    public final String hidden;

    /**
     * Null by default; SkuBuilder.setBackgroundInfo also sets the status to OK when it supplies
     * this value.
     */
    public final BackgroundInfo backgroundInfo;


    /**
     * Gson calls this no-arg constructor before it writes the fields found in the JSON, so every
     * key missing from the input keeps the value set here.
     */
    private SkuEntity()
    {
        this.skuId = -1;
        this.type = "";
        this.subType = "";
        this.skuName = "";
        this.skuLongName = "";
        this.skuGUID = "";
        this.vendor = "";
        this.startDate = -1L;
        this.endDate = -1L;
        this.lastModified = -1L;
        this.items = Collections.emptyList();
        this.subItems = Collections.emptyList();
        this.statusCode = -1;
        this.customerId = -1;
        this.sourceCustomerId = "";
        this.sourceVendor = "";
        this.productId = "";

        this.hide = false;
        this.info = SkuInfo2.defaultInstance;
        this.extraInfo = null;
        this.isDefault = false;

        this.content_zip = "";
        this.sku_images_room_zip = "";
        this.sku_images_dfp_zip = "";
        this.content_zip_md5 = "";
        this.sku_images_room_zip_md5 = "";
        this.sku_images_dfp_zip_md5 = "";

        this.hidden = "";

        this.backgroundInfo = null;
    }

    /**
     * Copies the builder's fields reference by reference, so the lists are shared: changing a
     * list's contents through the builder after build() also changes what this entity sees.
     */
    private SkuEntity(SkuBuilder builder)
    {
        this.skuId = builder.skuId;
        this.type = builder.type;
        this.subType = builder.subType;
        this.skuName = builder.skuName;
        this.skuLongName = builder.skuLongName;
        this.skuGUID = builder.skuGUID;
        this.vendor = builder.vendor;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.lastModified = builder.lastModified;
        this.items = builder.items;
        this.subItems = builder.subItems;
        this.statusCode = builder.statusCode;
        this.customerId = builder.customerId;
        this.sourceCustomerId = builder.sourceCustomerId;
        this.sourceVendor = builder.sourceVendor;
        this.productId = builder.productId;

        // hide, extraInfo and isDefault are taken from the builder like the other fields.
        this.hide = builder.hide;
        this.info = builder.info;
        this.extraInfo = builder.extraInfo;
        this.isDefault = builder.isDefault;

        this.content_zip = builder.content_zip;
        this.sku_images_room_zip = builder.sku_images_room_zip;
        this.sku_images_dfp_zip = builder.sku_images_dfp_zip;
        this.content_zip_md5 = builder.content_zip_md5;
        this.sku_images_room_zip_md5 = builder.sku_images_room_zip_md5;
        this.sku_images_dfp_zip_md5 = builder.sku_images_dfp_zip_md5;

        // hiddenValue is private to SkuBuilder and starts as "", so it is read through the static
        // accessor instead of directly.
        this.hidden = SkuBuilder.getHiddenValue(builder);

        this.backgroundInfo = builder.backgroundInfo;
    }

    /**
     * Gson returns null for a null or empty string and throws on malformed JSON, so callers handle
     * both cases.
     */
    public static SkuEntity fromJson(String s)
    {
        return (SkuEntity) GsonHolder.gson.fromJson(s, SkuEntity.class);
    }

    /**
     * Creates a new Sku from this entity on every call; nothing is cached.
     */
    public Sku toSku()
    {
        return new Sku(this);
    }

    /**
     * Returns only the GUID, which is "" for an entity left at its defaults.
     */
    @Override
    public String toString()
    {
        return skuGUID;
    }

    /**
     * Optional extra attributes; only eyewear data is modelled, and eyewearInfo stays null unless
     * the JSON provides it.
     */
    @Gsonlizable
    public static final class ExtraInfo
    {
        public final EyewearInfo eyewearInfo;

        public ExtraInfo()
        {
            this.eyewearInfo = null;
        }

        /**
         * Once present, its nested members default to an empty item list and an attributes object
         * with no frames, so readers can walk both without null checks.
         */
        @Gsonlizable
        public static final class EyewearInfo
        {
            public final List<EyewearItem> eyewear_items;
            public final EyewearAttributes eyewear_attributes;

            public EyewearInfo()
            {
                this.eyewear_items = Collections.emptyList();
                this.eyewear_attributes = new EyewearAttributes();
            }

            /**
             * One eyewear item, given by its item GUID and a frame_id string; both default to "".
             */
            @Gsonlizable
            public static final class EyewearItem
            {
                public final String item_guid;
                public final String frame_id;

                public EyewearItem()
                {
                    this.item_guid = "";
                    this.frame_id = "";
                }
            }

            /**
             * Holds the list of frames; EyewearFrame also carries a frame_id next to its thumbnail
             * reference.
             */
            @Gsonlizable
            public static final class EyewearAttributes
            {
                public final List<EyewearFrame> frames;

                public EyewearAttributes()
                {
                    this.frames = Collections.emptyList();
                }

                @Gsonlizable
                public static final class EyewearFrame
                {
                    public final String frame_id;
                    public final String frame_thumbnail;

                    public EyewearFrame()
                    {
                        this.frame_id = "";
                        this.frame_thumbnail = "";
                    }
                }
            }
        }
    }

    /**
     * Callers assign the public fields directly and then call build(); the GUID is the only value
     * the constructor takes. The defaults match those of SkuEntity's no-arg constructor, so an
     * entity built from the GUID alone differs from a default-parsed one only in skuGUID.
     */
    public final static class SkuBuilder
    {
        public SkuBuilder(String skuGUID_)
        {
            this.skuGUID = skuGUID_;
        }

        public long skuId = -1;
        public String type = "";
        public String subType = "";
        public String skuName = "";
        public String skuLongName = "";
        public String skuGUID = "";
        public String vendor = "";
        public long startDate = -1L;
        public long endDate = -1L;
        public long lastModified = -1L;

        public List<SkuItemInfo> items = Collections.emptyList();

        public List<Object> subItems = Collections.emptyList();
        public int statusCode = -1;
        public long customerId = -1;
        public String sourceCustomerId = "";
        public String sourceVendor = "";
        public String productId = "";
        public boolean hide = false;
        public SkuInfo2 info = SkuInfo2.defaultInstance;
        public ExtraInfo extraInfo = null;
        public boolean isDefault = false;

        public String content_zip = "";
        public String sku_images_room_zip = "";
        public String sku_images_dfp_zip = "";
        public String content_zip_md5 = "";
        public String sku_images_room_zip_md5 = "";
        public String sku_images_dfp_zip_md5 = "";

        private String hiddenValue = "";

        public BackgroundInfo backgroundInfo;

        /**
         * Also sets statusCode to OK's value, 0, so call order matters: if statusCode = 1 is set
         * before this call it ends as 0, and if it is set after, it stays 1.
         */
        public SkuBuilder setBackgroundInfo(BackgroundInfo backgroundInfo)
        {
            this.backgroundInfo = backgroundInfo;
            this.statusCode = SkuStatus.getValue(SkuStatus.OK);
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current fields, so one builder can
         * produce several entities.
         */
        public SkuEntity build()
        {
            return new SkuEntity(this);
        }

        /**
         * Static so that SkuEntity's constructor can read the private hiddenValue from a given
         * builder.
         */
        public static String getHiddenValue(SkuBuilder builder)
        {
            return builder.hiddenValue;
        }
    }

    /**
     * Per-SKU settings: the room data and extra flags.
     */
    @Gsonlizable
    public final static class SkuInfo2
    {
        /**
         * One shared instance that every default SkuEntity and SkuBuilder points to; its fields
         * are final, so sharing it cannot leak changes.
         */
        static final SkuInfo2 defaultInstance = new SkuInfo2();

        public final RoomJson.RoomData room;
        public final ExtraSkuInfo extraskuinfo;

        private SkuInfo2()
        {
            // Defaults to the shared RoomJson.RoomData.EMPTY instead of null.
            this.room = RoomJson.RoomData.EMPTY;
            this.extraskuinfo = ExtraSkuInfo.defaultInstance;
        }

        /**
         * When the JSON omits it, the default instance applies: editMode on and liveMode off.
         */
        @Gsonlizable
        public final static class ExtraSkuInfo
        {
            static final ExtraSkuInfo defaultInstance = new ExtraSkuInfo();
            public final boolean editMode;
            public final boolean liveMode;

            private ExtraSkuInfo()
            {
                this.editMode = true;
                this.liveMode = false;
            }
        }
    }

    /**
     * One item of the SKU. Its public no-arg constructor sets the defaults that Gson keeps for
     * absent keys: "" for strings, false for hot, the shared ItemDetail.defaultInstance for info,
     * and null for customerInfo.
     */
    @Gsonlizable
    public final static class SkuItemInfo
    {
        public final String itemGUID;
        public final String freeSampleURL;
        public final String shoppingURL;
        public final String moreInfoURL;
        public final boolean hot;
        public final String shadeId;
        public final ItemDetail info;
        public final String itemThumbnailURL;
        public final String itemDescription;
        /**
         * Kept as a raw Gson JsonElement tree rather than mapped to a type; null when absent.
         */
        public final com.google.gson.JsonElement customerInfo;


        public SkuItemInfo()
        {
            this.itemGUID = "";
            this.freeSampleURL = "";
            this.shoppingURL = "";
            this.moreInfoURL = "";
            this.hot = false;
            this.shadeId = "";
            this.info = ItemDetail.defaultInstance;
            this.itemThumbnailURL = "";
            this.itemDescription = "";
            this.customerInfo = null;
        }

        @Gsonlizable
        public final static class ItemDetail
        {
            /**
             * Public and shared by every SkuItemInfo parsed without an info object; its lists are
             * immutable empty lists.
             */
            public static final ItemDetail defaultInstance = new ItemDetail();
            public final ItemContent itemContent;
            /**
             * Stored as a raw JsonArray and null by default, unlike the lists around it, so
             * callers must check for null.
             */
            public final com.google.gson.JsonArray wearingStyle;
            /**
             * Here the JSON key "pattern" holds plain strings, while inside itemContent the same
             * key maps to IdcPattern objects; each field only binds its own nesting level.
             */
            public final List<String> pattern;

            private ItemDetail()
            {
                this.itemContent = ItemContent.defaultContent;
                this.wearingStyle = null;
                this.pattern = Collections.emptyList();
            }

            /**
             * A typed shape for one wearing style: a guid and its pattern references, with an
             * empty list by default.
             */
            @Gsonlizable
            public final static class WearingStyle
            {
                public final String guid;
                public final List<PatternRef> pattern;

                private WearingStyle()
                {
                    this.guid = "";
                    this.pattern = Collections.emptyList();
                }

                @Gsonlizable
                public final static class PatternRef
                {
                    public final String patternGUID;
                    public final String side;
                    /**
                     * Defaults to 0 when absent, while the string fields default to "".
                     */
                    public final int piercedPosition;
                    public final String nailPosition;

                    private PatternRef()
                    {
                        this.patternGUID = "";
                        this.side = "";
                        this.piercedPosition = 0;
                        this.nailPosition = "";
                    }
                }
            }

            /**
             * Holds the lists of named room elements for one item. The getters find an element by
             * its attr_name and return one of its attributes, or "" when there is no match or an
             * error occurs.
             */
            @Gsonlizable
            public final static class ItemContent
            {
                /**
                 * The shared empty content that ItemDetail's defaults point to, so the getters on
                 * a default item all return "".
                 */
                static final ItemContent defaultContent = new ItemContent();
                public final List<Object> button;
                public final List<RoomJson.RoomImage> image;
                public final List<RoomJson.RoomText> text;
                public final List<RoomJson.RoomDisplayColor> display_color;
                public final List<RoomJson.RoomInput> input;
                /**
                 * Gson binds the JSON keys palette, color and pattern to the plural field names
                 * below.
                 */
                @SerializedName("palette")
                public final List<PaletteData> palettes;
                @SerializedName("color")
                public final List<IdcItem> colors;
                @SerializedName("pattern")
                public final List<IdcPattern> patterns;

                private ItemContent()
                {
                    this.button = Collections.emptyList();
                    this.image = Collections.emptyList();
                    this.text = Collections.emptyList();
                    this.display_color = Collections.emptyList();
                    this.input = Collections.emptyList();
                    this.palettes = Collections.emptyList();
                    this.colors = Collections.emptyList();
                    this.patterns = Collections.emptyList();
                }

                /**
                 * Returns the attr_path of the image named exactly "item_thumbnail";
                 * "item_thumbnail_indexed" does not match, because the comparison uses equals.
                 */
                public final String getItemThumbnail()
                {
                    return getImagePath("item_thumbnail");
                }

                public final String getItemThumbnailIndexed()
                {
                    return getImagePath("item_thumbnail_indexed");
                }

                public final String getItemPaletteThumbnail()
                {
                    return getImagePath("item_palette_thumbnail");
                }

                /**
                 * FluentIterable.first returns the first match in list order, so when several
                 * images share a name, the earliest one wins. With no match it returns "" instead
                 * of null.
                 */
                @SuppressWarnings("unchecked")
                private String getImagePath(String name)
                {
                    try
                    {
                        final Optional<RoomJson.RoomImage> nameMatchedImage = FluentIterable.from(this.image).filter(ImageNamePredicate.create(name)).first();
                        return nameMatchedImage.isPresent() ? nameMatchedImage.get().attr_path : "";
                    } catch (Throwable e)
                    {
                        Log.logThrowable("SkuMetadata", "[getImagePath]", e);
                    }
                    return "";
                }

                /**
                 * Same lookup as getImagePath, but over the text list, and it returns the matching
                 * entry's attr_value.
                 */
                @SuppressWarnings("unchecked")
                private String getTextValue(String name)
                {
                    try
                    {
                        final Optional<RoomJson.RoomText> nameMatchedText = FluentIterable.from(this.text).filter(TextNamePredicate.create(name)).first();
                        return nameMatchedText.isPresent() ? nameMatchedText.get().attr_value : "";
                    } catch (Throwable e)
                    {
                        Log.logThrowable("SkuMetadata", "[getTextValue]", e);
                    }
                    return "";
                }

                public final String getItemName()
                {
                    return getTextValue("item_name");
                }

                public final String getItemLongName()
                {
                    return getTextValue("item_long_name");
                }

                /**
                 * Takes the first display_color entry without checking any name and returns its
                 * attr_color_list; returns "" when the list is empty.
                 */
                public final String getDisplayColor()
                {
                    try
                    {
                        final Optional<RoomJson.RoomDisplayColor> first = FluentIterable.from(this.display_color).first();
                        return first.isPresent() ? first.get().attr_color_list : "";
                    } catch (Throwable e)
                    {
                        Log.logThrowable("SkuMetadata", "[getDisplayColor]", e);
                    }
                    return "";
                }

                /**
                 * Returns the attr_hidden string of the first input whose attr_name matches, or ""
                 * when none matches; the slider getters below each pass a fixed name.
                 */
                @SuppressWarnings("unchecked")
                private String getInputHidden(String name)
                {
                    try
                    {
                        final Optional<RoomJson.RoomInput> first = FluentIterable.from(this.input).filter(InputNamePredicate.create(name)).first();
                        return first.isPresent() ? first.get().attr_hidden : "";
                    } catch (Throwable e)
                    {
                        Log.logThrowable("SkuMetadata", "[getInputHidden]", e);
                    }
                    return "";
                }
                
                public final String getItemIntensitySlider()
                {
                    return getInputHidden("item_intensity_slider");
                }

                public final String getItemRadiusSlider()
                {
                    return getInputHidden("item_radius_slider");
                }

                public final String getItemHiddenIntensitySlider()
                {
                    return getInputHidden("item_hidden_intensity_slider");
                }

                public final String getItemShineIntensitySlider()
                {
                    return getInputHidden("item_shine_intensity_slider");
                }
                
                /**
                 * The matchers compare exactly and case-sensitively. A null attr_name gives false,
                 * but a null name throws, and the lookups above catch that and return "".
                 */
                public static boolean matchesImageName(String name, RoomJson.RoomImage roomImage)
                {
                    return name.equals(roomImage.attr_name);
                }

                public static boolean matchesTextName(String name, RoomJson.RoomText roomText)
                {
                    return name.equals(roomText.attr_name);
                }

                public static boolean matchesInputName(String name, RoomJson.RoomInput roomInput)
                {
                    return name.equals(roomInput.attr_name);
                }
            }
        }
    }

    /**
     * Status codes carried in SkuEntity.statusCode; UNKNOWN's -1 matches the entity's default
     * status.
     */
    public enum SkuStatus
    {
        UNKNOWN(-1),
        OK(0),
        NOT_FOUND(1),
        NOT_SUPPORT(2);

        private final int value;

        SkuStatus(int value)
        {
            this.value = value;
        }

        /**
         * Static rather than an instance getter; for example, getValue(OK) returns 0, which is
         * what SkuBuilder.setBackgroundInfo stores.
         */
        public static int getValue(SkuStatus status)
        {
            return status.value;
        }

        /**
         * A linear search over the constants. fromValue(2) returns NOT_SUPPORT, while an unlisted
         * code such as 7 falls through to UNKNOWN, as does -1.
         */
        public static SkuStatus fromValue(int value)
        {
            for (SkuStatus entrySubType : SkuStatus.copyValues())
            {
                if (entrySubType.value == value)
                {
                    return entrySubType;
                }
            }
            return UNKNOWN;
        }

        /**
         * Returns a fresh array, so a caller may change it without affecting other callers.
         */
        public static SkuStatus[] copyValues()
        {
            return SkuStatus.values().clone();
        }
    }
}
