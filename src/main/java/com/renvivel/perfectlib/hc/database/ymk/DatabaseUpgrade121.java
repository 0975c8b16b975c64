/*
 * Moves a SQLite database to the 1.21 layout and carries cached SKU data into the new tables.
 * upgrade runs four steps in a fixed order. First it drops obsolete tables and adds two columns.
 * Then it creates the Sku, SkuItem, ProductMaskList, ProductMaskDetail and DownloadImage tables
 * and their indexes. Last, it migrates rows: each SkuCache JsonString is parsed by Gson into the
 * nested SkuJson model, flattened into SkuRow and SkuItemRow, and written with replace. An item is
 * written only while its GUID exists in PatternInfo or PaletteInfo; at the first miss the rest of
 * that SKU is skipped, and a cache cleaner found by reflection may be called with the SKU GUID.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.google.gson.annotations.SerializedName;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseUpgrade121.SkuJson.SkuItemJson;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseUpgrade121.SkuJson.SkuRow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// Utility class for database upgrade to version 1.21
final class DatabaseUpgrade121
{

    /**
     * The order of steps matters. Indexes need the new tables, and migration writes to Sku and
     * SkuItem, so each step depends on the one before. The CREATE TABLE and ALTER TABLE statements
     * have no existence checks, so a second run on the same database throws an SQLException at the
     * first ALTER TABLE. Reflection failures from migrateData pass straight out through the
     * declared checked exceptions.
     */
    public static void upgrade(final SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        dropUselessTables(db);
        createNewTables(db);
        createNewTableIndexes(db);
        migrateData(db);
    }

    /**
     * The drops use IF EXISTS, so tables that are already absent are fine. The two ALTER
     * statements are different: they assume PatternPaletteInfo and IdSystemInfo exist and lack the
     * new columns. Rows already in those tables read the DEFAULT 0 for the added column.
     */
    private static void dropUselessTables(final SQLiteDatabase db)
    {
        Log.d("DatabaseUpgrade_1_21", "[dropUselessTables] start");

        // delete useless tables
        db.execSQL("DROP TABLE IF EXISTS " + "SkuUpdateCache");
        db.execSQL("DROP TABLE IF EXISTS " + "NoticeCache");
        db.execSQL("DROP TABLE IF EXISTS " + "EventTemplate");
        db.execSQL("DROP TABLE IF EXISTS " + "ContestCache");
        db.execSQL("DROP TABLE IF EXISTS " + "MakeupCategoryCache");
        db.execSQL("DROP TABLE IF EXISTS " + "FilmMetadataCache");
        db.execSQL("DROP TABLE IF EXISTS " + "TemplateMetadataCache");

        Log.d("DatabaseUpgrade_1_21", "[dropUselessTables] end");

        // add columns to exist tables
        db.execSQL("ALTER TABLE PatternPaletteInfo" + " ADD " + "isDeleted" + " " + "INTEGER" + " " + "DEFAULT 0");
        // Size is added to IdSystemInfo as an integer column. SQLite gives every existing row the
        // default 0 without rewriting the rows.
        db.execSQL("ALTER TABLE IdSystemInfo" + " ADD " + "Size" + " " + "INTEGER" + " " + "DEFAULT 0");

        return;
    }

    /**
     * These are plain CREATE TABLE statements, so each one fails if a table of that name already
     * exists. Sku is unique on skuGuid with ON CONFLICT REPLACE: a second row with the same GUID
     * deletes the earlier one and gets a fresh AUTOINCREMENT _id. SkuItem's unique (skuGuid,
     * itemGuid) pair has no conflict clause, but the migration inserts through replace, which
     * applies REPLACE anyway. The -1 defaults on skuId, lastModified and customerId line up with
     * the -1 defaults in SkuJson.
     */
    private static void createNewTables(final SQLiteDatabase db)
    {
        Log.d("DatabaseUpgrade_1_21", "[createNewTables] start");
        // Sku Table
        db.execSQL("CREATE TABLE " + "Sku" + " (" +
            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
            "skuId" + " BIGINT DEFAULT -1" + "," +
            "skuGuid" + " TEXT NOT NULL" + "," +
            "name" + " TEXT" + "," +
            "longName" + " TEXT" + "," +
            "isDefault" + " INTEGER DEFAULT 0" + "," +
            "vendor" + " TEXT" + "," +
            "startDate" + " BIGINT" + "," +
            "endDate" + " BIGINT" + "," +
            "featureType" + " TEXT" + "," +
            "featureSubtype" + " TEXT" + "," +
            "lastModified" + " INTEGER DEFAULT -1" + "," +
            "info" + " TEXT" + "," +
            "customerId" + " BIGINT DEFAULT -1" + "," +
            "isDeleted" + " INTEGER DEFAULT 0" + "," +
            "extraInfo" + " TEXT" + "," +
            "hidden" + " TEXT" + "," +
            "UNIQUE (" + "skuGuid" + ") ON CONFLICT REPLACE" +
            ");");

        // Sku Item Table
        db.execSQL("CREATE TABLE " + "SkuItem" + " (" +
            "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
            "itemGuid" + " TEXT" + "," +
            "skuGuid" + " TEXT" + "," +
            "isHot" + " INTEGER DEFAULT 0" + "," +
            "freeSampleUrl" + " TEXT" + "," +
            "shoppingUrl" + " TEXT" + "," +
            "moreInfoUrl" + " TEXT" + "," +
            "itemDescription" + " TEXT" + "," +
            "customerInfo" + " TEXT" + "," +
            "isDeleted" + " INTEGER DEFAULT 0" + "," +
            "itemThumbnailPath" + " TEXT NOT NULL" + "," +
            "itemThumbnailIndexedPath" + " TEXT NOT NULL" + "," +
            "itemPaletteThumbnail" + " TEXT NOT NULL" + "," +
            "displayColorList" + " TEXT NOT NULL" + "," +
            "colorNumber" + " TEXT NOT NULL" + "," +
            "itemName" + " TEXT NOT NULL" + "," +
            "itemLongName" + " TEXT NOT NULL" + "," +
            "isIntensitySliderHidden" + " INTEGER DEFAULT 0" + "," +
            "isRadiusSliderHidden" + " INTEGER DEFAULT 0" + "," +
            "isHiddenIntensitySliderHidden" + " INTEGER DEFAULT 0" + "," +
            "isShineIntensitySliderHidden" + " TEXT" + "," +
            "UNIQUE (" + "skuGuid" + "," + "itemGuid" + ")" +
            ");");

        // Product Mask list table
        db.execSQL("CREATE TABLE " + "ProductMaskList" + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "productGuid" + " TEXT" + "," +
                "lastModified" + " INTEGER" + "," +
                "featureType" + " TEXT" + "," +
                "UNIQUE (" + "productGuid" + ") ON CONFLICT REPLACE" +
                ");");

        // Product Mask Detail table
        db.execSQL("CREATE TABLE " + "ProductMaskDetail" + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "productGuid" + " TEXT" + "," +
                "skuGuid" + " TEXT" + "," +
                "featureType" + " TEXT" + "," +
                "UNIQUE (" + "productGuid" + "," + "skuGuid" + ") ON CONFLICT REPLACE" +
                ");");

        // Downloaded Images Table
        db.execSQL("CREATE TABLE " + "DownloadImage" + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "url" + " TEXT" + "," +
                "path" + " TEXT" + "," +
                "referenceId" + " TEXT" + "," +
                "size" + " INTEGER DEFAULT 0" + "," +
                "UNIQUE (" + "url" + "," + "referenceId" + ") ON CONFLICT REPLACE" +
                ");");

        Log.d("DatabaseUpgrade_1_21", "[createNewTables] end");

        return;
    }

    /**
     * Each holder class keeps its CREATE INDEX statements in a static list built by
     * Contract.getCreateIndexCommand from an index name, a table and a column. The list is built
     * when the holder class is first initialized, which happens inside createNewTableIndexes.
     */
    public static final class SkuIndexes
    {
        static final List<String> indexCommands = Collections.singletonList(
                Contract.getCreateIndexCommand("index_sku_guid", "Sku", "skuGuid")
        );
    }

    /**
     * Each of SkuItem's two GUID columns gets its own index, on top of the unique constraint over
     * the pair. This lets lookups by skuGuid alone or by itemGuid alone use an index.
     */
    public static final class SkuItemIndexes
    {
        static final List<String> indexCommands = Arrays.asList(
                Contract.getCreateIndexCommand("index_sku_item_guid", "SkuItem", "itemGuid"),
                Contract.getCreateIndexCommand("index_sku_item_sku_guid", "SkuItem", "skuGuid")
        );
    }

    /**
     * These index names carry no table prefix, unlike the ProductMaskDetail ones. SQLite index
     * names share one namespace per database, so no other index may reuse index_product_guid or
     * index_feature_type.
     */
    public static final class ProductMaskListIndexes
    {
        static final List<String> indexCommands = Arrays.asList(
                Contract.getCreateIndexCommand("index_product_guid", "ProductMaskList", "productGuid"),
                Contract.getCreateIndexCommand("index_feature_type", "ProductMaskList", "featureType")
        );
    }

    /**
     * The detail table is indexed on productGuid and featureType, and its unique constraint also
     * covers the (productGuid, skuGuid) pair.
     */
    public static final class ProductMaskDetailIndexes
    {
        static final List<String> indexCommands = Arrays.asList(
                Contract.getCreateIndexCommand("index_product_mask_detail_product_guid", "ProductMaskDetail", "productGuid"),
                Contract.getCreateIndexCommand("index_product_mask_detail_feature_type", "ProductMaskDetail", "featureType")
        );
    }

    /**
     * DownloadImage gets one index on url and one on referenceId. Uniqueness is on the pair, with
     * ON CONFLICT REPLACE, so downloading the same url for the same reference again replaces the
     * earlier row.
     */
    public static final class DownloadImageIndexes
    {
        static final List<String> indexCommands = Arrays.asList(
                Contract.getCreateIndexCommand("index_downloaded_image_url", "DownloadImage", "url"),
                Contract.getCreateIndexCommand("index_downloaded_image_reference_id", "DownloadImage", "referenceId")
        );
    }

    /**
     * FluentIterable.concat walks the five lists in the order given without copying them. Each
     * statement goes to execSQL on its own, because execSQL runs one statement per call. If any
     * statement fails, execSQL throws and the rest are not run.
     */
    private static void createNewTableIndexes(final SQLiteDatabase db)
    {
        Log.d("DatabaseUpgrade_1_21", "[createNewTableIndexes] start");
        for (final String command : FluentIterable.concat(
                SkuIndexes.indexCommands,
                SkuItemIndexes.indexCommands,
                ProductMaskListIndexes.indexCommands,
                ProductMaskDetailIndexes.indexCommands,
                DownloadImageIndexes.indexCommands
        ))
        {
            db.execSQL(command);
        }
        Log.d("DatabaseUpgrade_1_21", "[createNewTableIndexes] end");
    }

    /**
     * SkuCache rows are handled in cursor order: the Sku row is written first, then its items one
     * by one. If the item list is null or empty, or an item's GUID has no record in the matching
     * info table, no more items of that SKU are written. When ModuleConfig.SUPPORT_PRODUCT_HANDLER
     * is set, cacheCleanerDeleteById is also called with the SKU GUID and true. Example: items A,
     * B, C with B missing from PaletteInfo writes A, calls the cleaner, and never looks at C.
     */
    private static void migrateData(final SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        final String[] columns = new String[]{ "JsonString" };
        // Only the JsonString column is read. SkuCache itself is neither dropped nor changed here.
        final Cursor cursor = db.query("SkuCache", columns, null, null, null, null, null, null);
        try {
        // The do-while reads the current row before its first moveToNext, so this check must leave
        // the cursor on its first row when it passes. The finally block below still closes the
        // cursor on this early return.
        if (!DBUtility.isValid(cursor))
        {
            // no data need to be migrated.
            return;
        }

        do {
            // getColumnIndex cannot come back negative here because JsonString is the only column
            // in the projection.
            final String json = cursor.getString(cursor.getColumnIndex("JsonString"));
            // JSON keys that are absent keep the defaults from SkuJson's private constructor, for
            // example skuId -1 and empty strings.
            final SkuJson skuJson = SkuJson.parse(json);
            final SkuRow skuRow = new SkuRow(skuJson);
            // The Sku row is written before any of its items are checked. A SKU that fails the
            // checks below therefore keeps the row written here; this method does not remove it.
            insertOrReplaceSku(db, skuRow);

            final List<SkuItemJson> skuItems = SkuJson.getItems(skuJson);
            // Both a JSON null and an empty items array arrive here.
            if (CollectionUtils.isNullOrEmpty(skuItems))
            {
                // a Sku without any SkuItem. delete the Sku.
                if (ModuleConfig.SUPPORT_PRODUCT_HANDLER)
                {
                    final Method method = getCacheCleanerDeleteById();
                    // invoke gets a null receiver, so the target must be a static method taking a
                    // String and a boolean. The SKU GUID is passed together with true.
                    method.invoke(null, SkuJson.getSkuGuid(skuJson), true);
                }
                // Inside a do-while, continue jumps to the loop condition, so the cursor still
                // moves on to the next SkuCache row.
                continue;
            }

            // The SKU's type string decides which table must already hold each item: PatternInfo
            // for pattern-based modes, PaletteInfo for the rest.
            final BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(SkuJson.getType(skuJson));
            final boolean usePatternTable;
            // EYE_CONTACT, FACE_ART and FACE_ART_LAYER_2 always use the pattern table. Any other
            // mode uses it only when isAccessory returns true.
            switch (beautyMode)
            {
                case EYE_CONTACT:
                case FACE_ART:
                case FACE_ART_LAYER_2:
                    usePatternTable = true;
                    break;

                default:
                    usePatternTable = beautyMode.isAccessory();
                    break;
            }

            // Items are checked and written in JSON order, and that order decides how many get
            // written before the first miss.
            for (final SkuItemJson skuItemJson : skuItems)
            {
                if (usePatternTable)
                {
                    // hasRecord looks for the item GUID in the GUID column of PatternInfo.
                    if (!DBUtility.hasRecord(db, "PatternInfo", "GUID", skuItemJson.itemGUID))
                    {
                        // data of this SKU might be incomplete. delete the SKU.
                        if (ModuleConfig.SUPPORT_PRODUCT_HANDLER)
                        {
                            final Method method = getCacheCleanerDeleteById();
                            method.invoke(null, SkuJson.getSkuGuid(skuJson), true);
                        }
                        // break leaves only the item loop. Items already written for this SKU stay
                        // in SkuItem, and the outer loop moves on to the next SkuCache row.
                        break;
                    }
                } else if (!DBUtility.hasRecord(db, "PaletteInfo", "GUID", skuItemJson.itemGUID))
                {
                    // data of this SKU might be incomplete. delete the SKU.
                    if (ModuleConfig.SUPPORT_PRODUCT_HANDLER)
                    {
                        final Method method = getCacheCleanerDeleteById();
                        method.invoke(null, SkuJson.getSkuGuid(skuJson), true);
                    }
                    // A miss in PaletteInfo is handled the same way as a miss in PatternInfo: the
                    // remaining items of this SKU are skipped.
                    break;
                }
                // The item's skuGuid comes from the parent JSON, not from the item, which ties
                // each SkuItem row to the Sku row written above.
                insertOrReplaceSkuItem(db, new SkuItemRow(SkuJson.getSkuGuid(skuJson), skuItemJson));
            }
        } while (cursor.moveToNext());
        } finally
        {
            // The finally block runs on the early return, at the normal end, and when an exception
            // escapes, for example from method.invoke. The cursor is closed in every one of these
            // cases.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /**
     * ApplyEffectUtility belongs to the product handler module, which ModuleConfig loads by name,
     * so the method is looked up by class name too. A missing class counts as a missing method.
     */
    private static Method getCacheCleanerDeleteById() throws NoSuchMethodException
    {
        try {
            // The lookup runs on every call, so once per rejected SKU. The parameter types must be
            // exactly String and the primitive boolean, or getDeclaredMethod throws
            // NoSuchMethodException.
            return Class.forName("com.renvivel.perfectlib.ApplyEffectUtility").getDeclaredMethod("cacheCleanerDeleteById", String.class, boolean.class);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over; the ClassNotFoundException is not attached as the
            // cause.
            throw new NoSuchMethodException(e.getMessage());
        }
    }

    /**
     * replace issues INSERT OR REPLACE, so a row with the same skuGuid takes the place of the
     * earlier one. A negative return means the row was not written; it is only logged as a warning
     * and migration goes on.
     */
    private static void insertOrReplaceSku(final SQLiteDatabase db, final SkuRow row)
    {
        final ContentValues values = row.toContentValues();

        try {
            final long id = db.replace("Sku", null, values);
            if (id < 0)
            {
                Log.w("DatabaseUpgrade_1_21", "[insertOrReplace] failed. id: " + id);
            }
        } catch (final Throwable error)
        {
            Log.d("DatabaseUpgrade_1_21", "[insertOrReplace] error", error);
            // Rethrowing a caught Throwable compiles without a throws clause because the try body
            // throws no checked exceptions. Callers receive the original unchecked error after it
            // has been logged.
            throw error;
        }
    }

    /**
     * The conflict key here is the (skuGuid, itemGuid) pair, so a repeated pair overwrites the
     * earlier item row. If a NOT NULL column got a null value, replace would return -1, which is
     * logged, not thrown.
     */
    private static void insertOrReplaceSkuItem(final SQLiteDatabase db, final SkuItemRow row)
    {
        final ContentValues values = row.toContentValues();

        try {
            final long id = db.replace("SkuItem", null, values);
            if (id < 0)
            {
                Log.w("DatabaseUpgrade_1_21", "[insertOrReplace] failed. id: " + id);
            }
        } catch (final Throwable error)
        {
            Log.d("DatabaseUpgrade_1_21", "[insertOrReplace] error", error);
            throw error;
        }
    }

    /**
     * SkuJson is the Gson target for one SkuCache JsonString. Field names are the JSON keys,
     * except isDefault, which is bound to the key default. The fields are final and are read
     * through static accessors that take the instance as their argument.
     */
    @Gsonlizable
    public static final class SkuJson {

        private final long skuId;
        private final String type;
        private final String subType;
        private final String skuName;
        private final String skuLongName;
        private final String skuGUID;
        private final String vendor;
        private final long startDate;
        private final long endDate;
        private final long lastModified;
        private final List<SkuItemJson> items;
        private final List<Object> subItems;
        private final int statusCode;
        private final long customerId;
        private final String sourceCustomerId;
        private final String sourceVendor;
        private final String productId;
        private final boolean hide;
        private final SkuInfo2 info;
        private final ShadeFinderInfo extraInfo;

        /**
         * default is a Java keyword, so the JSON key is bound through SerializedName.
         */
        @SerializedName("default")
        private final boolean isDefault;

        // item package
        private final String content_zip;
        private final String sku_images_room_zip;
        private final String sku_images_dfp_zip;

        // package md5
        private final String content_zip_md5;
        private final String sku_images_room_zip_md5;
        private final String sku_images_dfp_zip_md5;

        private final String hidden;

        /**
         * The default is an empty list. A JSON null replaces it with null, which migrateData's
         * isNullOrEmpty check also covers.
         */
        public static List<SkuItemJson> getItems(final SkuJson skuJson)
        {
            return skuJson.items;
        }

        public static String getSkuGuid(final SkuJson skuJson)
        {
            return skuJson.skuGUID;
        }

        public static String getType(final SkuJson skuJson)
        {
            return skuJson.type;
        }

        public static long getSkuId(final SkuJson skuJson)
        {
            return skuJson.skuId;
        }

        public static String getSubType(final SkuJson skuJson)
        {
            return skuJson.subType;
        }

        public static String getSkuName(final SkuJson skuJson)
        {
            return skuJson.skuName;
        }

        public static String getSkuLongName(final SkuJson skuJson)
        {
            return skuJson.skuLongName;
        }

        public static String getVendor(final SkuJson skuJson)
        {
            return skuJson.vendor;
        }

        public static long getStartDate(final SkuJson skuJson)
        {
            return skuJson.startDate;
        }

        public static long getEndDate(final SkuJson skuJson)
        {
            return skuJson.endDate;
        }

        public static long getLastModified(final SkuJson skuJson)
        {
            return skuJson.lastModified;
        }

        public static long getCustomerId(final SkuJson skuJson)
        {
            return skuJson.customerId;
        }

        public static String getProductId(final SkuJson skuJson)
        {
            return skuJson.productId;
        }

        public static SkuInfo2 getInfo(final SkuJson skuJson)
        {
            return skuJson.info;
        }

        public static ShadeFinderInfo getExtraInfo(final SkuJson skuJson)
        {
            return skuJson.extraInfo;
        }

        /**
         * Returns false for every input, so SkuRow always stores isDeleted as 0.
         */
        public static boolean isDeleted(final SkuJson skuJson)
        {
            return false;
        }

        public static String getHidden(final SkuJson skuJson)
        {
            return skuJson.hidden;
        }

        /**
         * Gson builds the object through the private no-argument constructor. Keys missing from
         * the JSON keep the defaults set there, and keys with no matching field are ignored.
         */
        public static SkuJson parse(final String json)
        {
            return GsonHolder.gson.fromJson(json, SkuJson.class);
        }

        /**
         * These defaults are what a row gets for missing keys: -1 for ids, dates and lastModified,
         * empty strings for text, and empty lists. info and extraInfo start as new objects, so
         * they serialize to JSON objects rather than to null.
         */
        private SkuJson()
        {
            skuId = -1L;
            type = "";
            subType = "";
            skuName = "";
            skuLongName = "";
            skuGUID = "";
            vendor = "";
            startDate = -1L;
            endDate = -1L;
            lastModified = -1L;
            items = Collections.emptyList();
            subItems = Collections.emptyList();
            statusCode = -1;
            customerId = -1L;
            sourceCustomerId = "";
            sourceVendor = "";
            productId = "";
            hide = false;
            info = new SkuInfo2();
            extraInfo = new ShadeFinderInfo();
            isDefault = false;
            content_zip = "";
            sku_images_room_zip = "";
            sku_images_dfp_zip = "";
            content_zip_md5 = "";
            sku_images_room_zip_md5 = "";
            sku_images_dfp_zip_md5 = "";
            hidden = "";
        }

        /**
         * SkuInfo2 is re-serialized into the Sku info column. Only room and extraskuinfo are
         * modelled, so any other keys under info are dropped on the way from SkuCache to Sku.
         */
        @Gsonlizable
        public static final class SkuInfo2
        {

            public final RoomSettings room = new RoomSettings();
            public final ExtraSkuInfo extraskuinfo = new ExtraSkuInfo();

            public SkuInfo2()
            {
            }

            @Gsonlizable
            public static final class ExtraSkuInfo
            {

                public final boolean editMode;
                public final boolean liveMode;

                /**
                 * These are the values used when the JSON lacks the flags: editMode true and
                 * liveMode false.
                 */
                public ExtraSkuInfo()
                {
                    editMode = true;
                    liveMode = false;
                }
            }
        }

        /**
         * ShadeFinderInfo is serialized into the Sku extraInfo column. With no JSON data both maps
         * stay empty and are written as empty JSON objects.
         */
        @Gsonlizable
        public static final class ShadeFinderInfo
        {
            private final Map<String, String> shadeFinderV4ItemGuidToneMapping = Collections.emptyMap();
            private final Map<String, Object> shadeFinderV4ItemGuidWcldMapping = Collections.emptyMap();
        }

        /**
         * One entry of the items array. SkuItemRow reads its fields, plus the getters on
         * info.itemContent, to build one SkuItem row.
         */
        @Gsonlizable
        public static final class SkuItemJson
        {
            public final String itemGUID;
            public final String freeSampleURL;
            public final String shoppingURL;
            public final String moreInfoURL;
            public final boolean hot;
            public final String shadeId;
            public final ItemInfo info;
            public final String itemThumbnailURL;
            public final String itemDescription;

            /**
             * Kept as an untyped JsonElement so that JSON of any shape can be written back as
             * text. It is null when the key is absent.
             */
            public final com.google.gson.JsonElement customerInfo;

            private SkuItemJson()
            {
                itemGUID = "";
                freeSampleURL = "";
                shoppingURL = "";
                moreInfoURL = "";
                hot = false;
                shadeId = "";
                info = new ItemInfo();
                itemThumbnailURL = "";
                itemDescription = "";
                customerInfo = null;
            }

            @Gsonlizable
            public static final class ItemInfo
            {

                /**
                 * Defaults to an empty ItemContent, so the getters return empty strings when the
                 * itemContent key is missing.
                 */
                public final ItemContent itemContent = new ItemContent();

                private ItemInfo()
                {
                }

                /**
                 * Holds the item's image, text, input, display_color and palette lists. Each
                 * getter picks one entry and returns one of its attributes, or an empty string
                 * when nothing is found.
                 */
                @Gsonlizable
                public static final class ItemContent
                {

                    public final List<Object> button = Collections.emptyList();
                    public final List<ImageItem> image = Collections.emptyList();
                    public final List<TextItem> text = Collections.emptyList();
                    public final List<DisplayColor> display_color = Collections.emptyList();
                    public final List<InputItem> input = Collections.emptyList();

                    /**
                     * The JSON key palette is bound to palettes, and SkuItemRow takes the first
                     * entry's attr_color_number from it.
                     */
                    @SerializedName("palette") public final List<ColorPalette> palettes = Collections.emptyList();
                    @SerializedName("color") public final List<Object> colors = Collections.emptyList();

                    private ItemContent()
                    {
                    }

                    /**
                     * Returns the attr_path of the first image entry that the predicate built for
                     * item_thumbnail accepts. If no entry is accepted, it returns an empty string.
                     */
                    public final String getItemThumbnail()
                    {
                        return getImage("item_thumbnail");
                    }

                    public final String getItemThumbnailIndexed()
                    {
                        return getImage("item_thumbnail_indexed");
                    }

                    public final String getItemPaletteThumbnail()
                    {
                        return getImage("item_palette_thumbnail");
                    }

                    /**
                     * Only the first entry accepted by TextAttrNamePredicate.of(name) counts, so
                     * duplicates after it are ignored. Any throwable is logged and turns into an
                     * empty string. That covers a null list, which FluentIterable.from rejects,
                     * and a null first element, which first() rejects.
                     */
                    private String getImage(final String name)
                    {
                        try {
                            final FluentIterable<ImageItem> filtered = FluentIterable.from(image).filter(TextAttrNamePredicate.of(name));
                            final Optional<ImageItem> first = filtered.first();
                            if (first.isPresent())
                            {
                                return first.get().attr_path;
                            }
                        } catch (final Throwable error)
                        {
                            Log.w("DatabaseUpgrade_1_21", "[getImage]", error);
                        }
                        return "";
                    }

                    /**
                     * Works like getImage, but over the text list with CommentAttrNamePredicate,
                     * and returns attr_value.
                     */
                    private String getText(final String name)
                    {
                        try {
                            final FluentIterable<TextItem> filtered = FluentIterable.from(text).filter(CommentAttrNamePredicate.of(name));
                            final Optional<TextItem> first = filtered.first();
                            if (first.isPresent())
                            {
                                return first.get().attr_value;
                            }
                        } catch (final Throwable error)
                        {
                            Log.w("DatabaseUpgrade_1_21", "[getText]", error);
                        }
                        return "";
                    }

                    /**
                     * Works like getImage, but over the input list with ElementAttrNamePredicate.
                     * It returns attr_hidden as a string, and SkuItemRow stores that string
                     * unchanged in the slider columns.
                     */
                    private String getInput(final String name)
                    {
                        try {
                            final FluentIterable<InputItem> filtered = FluentIterable.from(input).filter(ElementAttrNamePredicate.of(name));
                            final Optional<InputItem> first = filtered.first();
                            if (first.isPresent())
                            {
                                return first.get().attr_hidden;
                            }
                        } catch (final Throwable error)
                        {
                            Log.w("DatabaseUpgrade_1_21", "[getInput]", error);
                        }
                        return "";
                    }

                    /**
                     * Both name getters read the text list; only the name passed to getText
                     * differs.
                     */
                    public final String getItemName()
                    {
                        return getText("item_name");
                    }

                    public final String getItemLongName()
                    {
                        return getText("item_long_name");
                    }

                    /**
                     * There is no name filter here: the first display_color entry supplies
                     * attr_color_list whatever it contains.
                     */
                    public final String getDisplayColorList()
                    {
                        try {
                            final FluentIterable<DisplayColor> filtered = FluentIterable.from(display_color);
                            final Optional<DisplayColor> first = filtered.first();
                            if (first.isPresent())
                            {
                                return first.get().attr_color_list;
                            }
                        } catch (final Throwable error)
                        {
                            Log.w("DatabaseUpgrade_1_21", "[getDisplayColor]", error);
                        }
                        return "";
                    }

                    /**
                     * The four slider getters differ only in the input name they pass to getInput.
                     */
                    public final String getIntensitySlider()
                    {
                        return getInput("item_intensity_slider");
                    }

                    public final String getRadiusSlider()
                    {
                        return getInput("item_radius_slider");
                    }

                    public final String getHiddenIntensitySlider()
                    {
                        return getInput("item_hidden_intensity_slider");
                    }

                    public final String getShineIntensitySlider()
                    {
                        return getInput("item_shine_intensity_slider");
                    }
                }

            }
        }

        /**
         * SkuRow flattens a parsed SkuJson into the Sku table's column values. Nested info and
         * extraInfo become JSON text, and isDefault and isDeleted both end up 0.
         */
        public static final class SkuRow
        {
            private final long skuId;
            private final String featureType;
            private final String featureSubtype;
            private final String name;
            private final String longName;
            private final String skuGuid;
            private final String vendor;
            private final long startDate;
            private final long endDate;
            private final long lastModified;
            private final long customerId;
            private final int isDefault;
            private final int isDeleted;
            private final String productId;
            private final String info;
            private final String extraInfo;
            private final String hidden;

            public SkuRow(final SkuJson skuJson)
            {
                skuId = SkuJson.getSkuId(skuJson);
                featureType = SkuJson.getType(skuJson);
                featureSubtype = SkuJson.getSubType(skuJson);
                name = SkuJson.getSkuName(skuJson);
                longName = SkuJson.getSkuLongName(skuJson);
                skuGuid = SkuJson.getSkuGuid(skuJson);
                vendor = SkuJson.getVendor(skuJson);
                startDate = SkuJson.getStartDate(skuJson);
                endDate = SkuJson.getEndDate(skuJson);
                lastModified = SkuJson.getLastModified(skuJson);
                customerId = SkuJson.getCustomerId(skuJson);
                productId = SkuJson.getProductId(skuJson);

                // The nested objects are re-serialized to JSON strings because the Sku table
                // stores them in TEXT columns.
                final com.google.gson.Gson gson = GsonHolder.gson;
                info = gson.toJson(SkuJson.getInfo(skuJson));
                extraInfo = gson.toJson(SkuJson.getExtraInfo(skuJson));

                // The parsed default flag is not consulted here; every migrated Sku row gets 0.
                isDefault = 0;
                isDeleted = SkuJson.isDeleted(skuJson) ? 1 : 0;
                hidden = SkuJson.getHidden(skuJson);
            }

            /**
             * The keys match the Sku column names. _id is left out so that SQLite assigns it.
             */
            public final ContentValues toContentValues()
            {
                final ContentValues values = new ContentValues();
                values.put("skuId", skuId);
                values.put("skuGuid", skuGuid);
                values.put("name", name);
                values.put("longName", longName);
                values.put("isDefault", 0);
                values.put("vendor", vendor);
                values.put("startDate", startDate);
                values.put("endDate", endDate);
                values.put("featureType", featureType);
                values.put("featureSubtype", featureSubtype);
                values.put("lastModified", lastModified);
                values.put("info", info);
                values.put("customerId", customerId);
                values.put("isDeleted", isDeleted);
                values.put("extraInfo", extraInfo);
                values.put("hidden", hidden);
                return values;
            }

        }

        /**
         * Entries of ItemContent.text. getText returns attr_value of the first entry the predicate
         * accepts, and missing keys fall back to empty strings.
         */
        @Gsonlizable
        public static final class TextItem
        {

            public final String attr_item_guid;
            public final String attr_subitem_guid;
            public final String attr_name;
            public final String attr_path;
            public final String attr_value;

            private TextItem()
            {
                attr_item_guid = "";
                attr_subitem_guid = "";
                attr_name = "";
                attr_path = "";
                attr_value = "";
            }
        }

        /**
         * Entries of ItemContent.input. getInput returns attr_hidden of the first accepted entry,
         * and missing keys fall back to empty strings.
         */
        @Gsonlizable
        public static final class InputItem
        {

            public final String attr_item_guid;
            public final String attr_name;
            public final String attr_hidden;

            private InputItem()
            {
                attr_item_guid = "";
                attr_name = "";
                attr_hidden = "";
            }

        }

        /**
         * Entries of ItemContent.image. getImage returns attr_path of the first accepted entry.
         */
        @Gsonlizable
        public static final class ImageItem
        {

            public final String attr_item_guid;
            public final String attr_name;
            public final String attr_path;

            private ImageItem()
            {
                attr_item_guid = "";
                attr_name = "";
                attr_path = "";
            }

        }

        /**
         * Entries of ItemContent.display_color. Only the first entry's attr_color_list is read.
         */
        @Gsonlizable
        public static final class DisplayColor
        {

            public final String attr_item_guid;
            public final String attr_color_list;

            private DisplayColor()
            {
                attr_item_guid = "";
                attr_color_list = "";
            }
        }

        /**
         * RoomSettings is part of SkuInfo2. These defaults are what gets serialized into the Sku
         * info column when the JSON has no room key.
         */
        @Gsonlizable
        public static final class RoomSettings
        {

            public final String attr_version;
            public final List<Object> skus;

            public RoomSettings()
            {
                attr_version = "";
                skus = Collections.emptyList();
            }
        }

    }

    /**
     * Entries of the palette key in ItemContent. Of these fields SkuItemRow reads
     * attr_color_number, and absent keys keep the empty-string and empty-list defaults below.
     */
    @Gsonlizable
    public static final class ColorPalette
    {

        public final String attr_sku_guid;
        public final String attr_guid;
        public final String attr_thumbnail;
        public final String attr_color_number;
        public final String attr_subtype;
        public final List<Object> supported_patterns;

        public final String attr_color_intensities;
        public final String attr_shine_intensities;
        public final String attr_hair_dye_mode;
        public final String attr_transparency;
        public final String attr_light;
        public final String attr_diffuse;
        public final String attr_reflection;
        public final String attr_contrast;
        public final String attr_roughness;
        public final String attr_finish_type;

        public final List<Object> name;
        public final List<Object> patterns;
        public final List<Object> colors;
        public final List<Object> engine_colors;
        public final List<Object> shimmer_intensities;
        public final List<Object> color_is_shimmers;
        public final List<Object> styles;
        public final List<Object> textures;

        private ColorPalette()
        {
            attr_sku_guid = "";
            attr_guid = "";
            attr_thumbnail = "";
            attr_color_number = "";
            attr_subtype = "";
            attr_color_intensities = "";
            attr_shine_intensities = "";
            attr_hair_dye_mode = "";
            attr_transparency = "";
            attr_light = "";
            attr_diffuse = "";
            attr_reflection = "";
            attr_contrast = "";
            attr_roughness = "";
            attr_finish_type = "";

            name = Collections.emptyList();
            patterns = Collections.emptyList();
            colors = Collections.emptyList();
            engine_colors = Collections.emptyList();
            shimmer_intensities = Collections.emptyList();
            color_is_shimmers = Collections.emptyList();
            styles = Collections.emptyList();
            supported_patterns = Collections.emptyList();
            textures = Collections.emptyList();
        }
    }

    /**
     * SkuItemRow flattens one SkuItemJson plus its parent SKU GUID into SkuItem column values.
     * Each NOT NULL text column is filled from a getter that returns an empty string when no entry
     * matches.
     */
    @Gsonlizable
    public static final class SkuItemRow
    {
        private final String guid;
        private final String skuGuid;
        private final int isHot;
        private final String freeSampleUrl;
        private final String shoppingUrl;
        private final String moreInfoUrl;
        private final String itemDescription;
        private final String customerInfo;
        private final int isDeleted;
        private final String itemThumbnailPath;
        private final String itemThumbnailIndexedPath;
        private final String itemPaletteThumbnail;
        private final String displayColorList;
        private final String colorNumber;
        private final String itemName;
        private final String itemLongName;
        private final String isIntensitySliderHidden;
        private final String isRadiusSliderHidden;
        private final String isHiddenIntensitySliderHidden;
        private final String isShineIntensitySliderHidden;

        public SkuItemRow(final String skuGuid, final SkuJson.SkuItemJson itemJson)
        {
            guid = itemJson.itemGUID;
            this.skuGuid = skuGuid;
            // The boolean hot is stored as 1 or 0 in the INTEGER column isHot.
            isHot = itemJson.hot ? 1 : 0;
            freeSampleUrl = itemJson.freeSampleURL;
            shoppingUrl = itemJson.shoppingURL;
            moreInfoUrl = itemJson.moreInfoURL;
            itemDescription = itemJson.itemDescription;

            final com.google.gson.JsonElement customerInfoJsonElem = itemJson.customerInfo;
            // toString gives the element's JSON text. An absent customerInfo is stored as an empty
            // string, not as null.
            customerInfo = customerInfoJsonElem == null ? "" : customerInfoJsonElem.toString();

            isDeleted = 0;
            itemThumbnailPath = itemJson.info.itemContent.getItemThumbnail();
            itemThumbnailIndexedPath = itemJson.info.itemContent.getItemThumbnailIndexed();
            itemPaletteThumbnail = itemJson.info.itemContent.getItemPaletteThumbnail();
            displayColorList = itemJson.info.itemContent.getDisplayColorList();
            // Only the first palette counts. For a null or empty palette list, colorNumber is an
            // empty string.
            colorNumber = CollectionUtils.isNullOrEmpty(itemJson.info.itemContent.palettes) ? "" : itemJson.info.itemContent.palettes.get(0).attr_color_number;
            itemName = itemJson.info.itemContent.getItemName();
            itemLongName = itemJson.info.itemContent.getItemLongName();
            isIntensitySliderHidden = itemJson.info.itemContent.getIntensitySlider();
            isRadiusSliderHidden = itemJson.info.itemContent.getRadiusSlider();
            isHiddenIntensitySliderHidden = itemJson.info.itemContent.getHiddenIntensitySlider();
            isShineIntensitySliderHidden = itemJson.info.itemContent.getShineIntensitySlider();
        }

        /**
         * isDeleted is always 0 here, and _id is left out so that SQLite assigns it.
         */
        public final ContentValues toContentValues()
        {
            final ContentValues values = new ContentValues();
            values.put("itemGuid", guid);
            values.put("skuGuid", skuGuid);
            values.put("isHot", isHot);
            values.put("freeSampleUrl", freeSampleUrl);
            values.put("shoppingUrl", shoppingUrl);
            values.put("moreInfoUrl", moreInfoUrl);
            values.put("itemDescription", itemDescription);
            values.put("customerInfo", customerInfo);
            values.put("isDeleted", isDeleted);
            values.put("itemThumbnailPath", itemThumbnailPath);
            values.put("itemThumbnailIndexedPath", itemThumbnailIndexedPath);
            values.put("itemPaletteThumbnail", itemPaletteThumbnail);
            values.put("displayColorList", displayColorList);
            values.put("colorNumber", colorNumber);
            values.put("itemName", itemName);
            values.put("itemLongName", itemLongName);
            values.put("isIntensitySliderHidden", isIntensitySliderHidden);
            values.put("isRadiusSliderHidden", isRadiusSliderHidden);
            values.put("isHiddenIntensitySliderHidden", isHiddenIntensitySliderHidden);
            values.put("isShineIntensitySliderHidden", isShineIntensitySliderHidden);
            return values;
        }

    }

}
