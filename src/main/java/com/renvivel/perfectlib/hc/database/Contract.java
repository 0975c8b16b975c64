/*
 * Holds the makeup database schema as string constants: for each table, a holder with its name and
 * column list, and an enum entry pairing that name with its CREATE TABLE statement and the CREATE
 * INDEX statements for it. The index statements are built by two string helpers when the enum
 * class is first loaded, so every entry holds finished SQL text by the time a caller reads it.
 * Each column array lists its table's columns in the same order as the CREATE statement, so adding
 * a column means editing both places. getAllColumns hands each caller its own copy of a column
 * list.
 */
package com.renvivel.perfectlib.hc.database;

import android.text.TextUtils;

/**
 * The schema of the makeup database: each table with its columns, the statement that creates it
 * and the statements that create its indices. The live database is created from DatabaseTable; the
 * built-in one ships with the same tables, and the union database views both.
 */
public final class Contract {

    /**
     * Like the private constructors of the nested holders, this keeps the class from being
     * instantiated, so it is used only through its static members.
     */
    private Contract() {
    }

    /** CREATE INDEX for one column of a table, under the given name. */
    public static String getCreateIndexCommand(String indexName, String tableName, String columnName) {
        // The index name is wrapped in single quotes while the table and column go in bare. IF NOT
        // EXISTS lets the statement run again on a database that already has the index without
        // failing. For example, ("index_look_guid", "LookInfo", "GUID") gives CREATE INDEX IF NOT
        // EXISTS 'index_look_guid' ON LookInfo(GUID).
        return "CREATE INDEX IF NOT EXISTS '" + indexName + "' ON " + tableName + "(" + columnName + ")";
    }

    /** CREATE INDEX over the given columns of a table, named after the table and the columns. */
    public static String createIndicesCommand(String tableName, String... columnNames) {
        // All the columns go into one composite index, not one index each. For ("GenericTag",
        // "Type", "TagGroupId") the name is index_GenericTag_Type_TagGroupId and the column list
        // is (Type,TagGroupId). SQLite can use such an index for filters on its leading column or
        // columns, but not on a later column alone. At least one column is needed; with none, the
        // name ends in an underscore and the column list is empty.
        return getCreateIndexCommand("index_" + tableName + "_" + TextUtils.join("_", columnNames), tableName, TextUtils.join(",", columnNames));
    }

    /**
     * Column names for Sku. Besides the key, skuGuid is the only NOT NULL column, and skuId,
     * lastModified and customerId read back as -1 when an insert leaves them out.
     */
    public static final class Sku {
        public static final String TABLE_NAME = "Sku";
        public static final String[] ALL_COLUMNS = {"_id", "skuId", "skuGuid", "name", "longName", "isDefault", "vendor", "startDate", "endDate", "featureType", "featureSubtype", "lastModified", "info", "customerId", "isDeleted", "extraInfo", "hidden"};

        private Sku() {
        }

        /**
         * Returns a fresh copy on every call, so a caller may reorder or edit the array without
         * changing ALL_COLUMNS for anyone else; the other holders' getAllColumns work the same
         * way.
         */
        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of SkuItem. Seven of them (the three thumbnail columns, displayColorList,
     * colorNumber, itemName and itemLongName) are NOT NULL with no default, so an insert that
     * leaves any of them out fails. isShineIntensitySliderHidden is declared TEXT, while the other
     * three slider columns are INTEGER defaulting to 0.
     */
    public static final class SkuItem {
        public static final String TABLE_NAME = "SkuItem";
        public static final String[] ALL_COLUMNS = {"_id", "itemGuid", "skuGuid", "isHot", "freeSampleUrl", "shoppingUrl", "moreInfoUrl", "itemDescription", "customerInfo", "isDeleted", "itemThumbnailPath", "itemThumbnailIndexedPath", "itemPaletteThumbnail", "displayColorList", "colorNumber", "itemName", "itemLongName", "isIntensitySliderHidden", "isRadiusSliderHidden", "isHiddenIntensitySliderHidden", "isShineIntensitySliderHidden", "extraData"};

        private SkuItem() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of ProductMaskList: a productGuid with its featureType and lastModified; none of
     * them has a default or is NOT NULL.
     */
    public static final class ProductMaskList {
        public static final String TABLE_NAME = "ProductMaskList";
        public static final String[] ALL_COLUMNS = {"_id", "productGuid", "lastModified", "featureType"};

        private ProductMaskList() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of ProductMaskDetail, which stores productGuid together with skuGuid; no foreign key
     * ties it to ProductMaskList, even though both tables have a productGuid column.
     */
    public static final class ProductMaskDetail {
        public static final String TABLE_NAME = "ProductMaskDetail";
        public static final String[] ALL_COLUMNS = {"_id", "productGuid", "skuGuid", "featureType", "lastModified"};

        private ProductMaskDetail() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of DownloadImage; size defaults to 0, and every other column except the key may be
     * NULL.
     */
    public static final class DownloadImage {
        public static final String TABLE_NAME = "DownloadImage";
        public static final String[] ALL_COLUMNS = {"_id", "url", "path", "referenceId", "size", "type"};

        private DownloadImage() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of LookInfo; IsNew defaults to 0, ExtInt1 to ExtInt3 are INTEGER, and the other
     * non-key columns are TEXT.
     */
    public static final class LookInfo {
        public static final String TABLE_NAME = "LookInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "Version", "Name", "Description", "ThumbImage", "PreviewImage", "Source", "SupportMode", "IsNew", "ExtraData", "ExtStr1", "ExtStr2", "ExtStr3", "ExtInt1", "ExtInt2", "ExtInt3", "LookType"};

        private LookInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /** The effects a look is made of, each under the GUID of its look. */
    public static final class EffectInfo {
        /**
         * GUID and LookGUID are the table's only NOT NULL columns; ColorCount, Intensities and
         * EffectOrder are stored as TEXT, not as numbers.
         */
        public static final String TABLE_NAME = "EffectInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "LookGUID", "PatternGUID", "EffectType", "ColorSetGUID", "ColorCount", "Intensities", "EffectOrder", "Extras", "StyleGUID"};

        private EffectInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /** The masks of each pattern, under the pattern's GUID; path lists are JSON arrays. */
    public static final class MaskInfo {
        /**
         * When an insert omits them, HairWarpingStrength reads back as -1 and the five Brow
         * columns as 999, not NULL.
         */
        public static final String TABLE_NAME = "MaskInfo";
        public static final String[] ALL_COLUMNS = {"_id", "PatternGUID", "Positions", "Image1Paths", "Image2Paths", "CacheFilePaths", "TexturePaths", "ObbPaths", "OccluderPaths", "ColorSetGUID", "MaskMode", "HairWarpingStrength", "Extra", "BrowPositionX", "BrowPositionY", "BrowThickness", "BrowCurvature", "BrowDefinition"};

        private MaskInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /** The masks of each tattoo pattern, under the pattern's GUID; path lists are JSON arrays. */
    public static final class TattooMask {
        /**
         * The table has no unique key, so one PatternGUID can have several rows, and ImagePaths
         * takes the place of MaskInfo's two image path columns.
         */
        public static final String TABLE_NAME = "TattooMask";
        public static final String[] ALL_COLUMNS = {"_id", "PatternGUID", "Positions", "ImagePaths", "CacheFilePaths", "ColorSetGUID", "MaskMode", "Extra"};

        private TattooMask() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Positions here is an INTEGER defaulting to -1, unlike the TEXT Positions column of MaskInfo
     * and TattooMask.
     */
    public static final class PatternInfo {
        public static final String TABLE_NAME = "PatternInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "Version", "Name", "ThumbPath", "Source", "SupportMode", "IsNew", "PatternType", "HiddenInRoom", "TextureSupportedMode", "SkuGUID", "ExtraData", "ExtStr1", "ExtStr2", "Positions"};

        private PatternInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * ColorCount is INTEGER, extra defaults to '' and isDeleted to 0, while PaletteColorIndex,
     * Radius and HiddenIntensity are TEXT.
     */
    public static final class PatternPaletteInfo {
        public static final String TABLE_NAME = "PatternPaletteInfo";
        public static final String[] ALL_COLUMNS = {"_id", "PatternGUID", "PaletteGUID", "PaletteColorIndex", "Source", "Type", "ColorCount", "ColorIntensities", "Radius", "HiddenIntensity", "extra", "isDeleted"};

        private PatternPaletteInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of ColorInfo; Color and Intensity are both TEXT, and there is no unique key, so a
     * Set_GUID can have any number of rows.
     */
    public static final class ColorInfo {
        public static final String TABLE_NAME = "ColorInfo";
        public static final String[] ALL_COLUMNS = {"_id", "Set_GUID", "PatternType", "Color", "Intensity", "Source", "ExtraData", "Ext_1", "Ext_2"};

        private ColorInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Columns of TextureInfo: a GUID with its Thumbnail and ExtraData, all TEXT.
     */
    public static final class TextureInfo {
        public static final String TABLE_NAME = "TextureInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "Thumbnail", "ExtraData"};

        private TextureInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Stores a PaletteID beside a TextureID, both TEXT. Only the pair is unique, so one palette
     * can appear with many textures and one texture with many palettes.
     */
    public static final class PaletteTextureInfo {
        public static final String TABLE_NAME = "PaletteTextureInfo";
        public static final String[] ALL_COLUMNS = {"_id", "PaletteID", "TextureID", "ExtraData"};

        private PaletteTextureInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Version is REAL here, while LookInfo and PatternInfo store Version as TEXT; ColorCount is
     * INTEGER and isNew defaults to 0.
     */
    public static final class PaletteInfo {
        public static final String TABLE_NAME = "PaletteInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "ColorSetGUID", "ColorCount", "Name", "Thumbnail", "Source", "Version", "isNew", "SkuGUID", "ExtraData", "Ext1", "Ext2", "Ext3", "Ext4", "Ext5"};

        private PaletteInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * GUID is NOT NULL, and LanguageCode defaults to '' when an insert omits it.
     */
    public static final class MakeupItemMetadata {
        public static final String TABLE_NAME = "MakeupItemMetadata";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "LanguageCode", "Metadata"};

        private MakeupItemMetadata() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * The list starts with SkuSetID, not _id, because this table has no _id column. Every column
     * except SkuSetID, LastModified and IsDeleted defaults to '', and IsDeleted defaults to 0.
     */
    public static final class SkuSet {
        public static final String TABLE_NAME = "SkuSet";
        public static final String[] ALL_COLUMNS = {"SkuSetID", "Type", "Vendor", "CustomerId", "LastModified", "MakeupVersion", "Metadata", "IsDeleted"};

        private SkuSet() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * No _id and no declared primary key; a row is told apart only by its SkuSetId, SkuGuid and
     * ItemGuid together.
     */
    public static final class SkuSetItem {
        public static final String TABLE_NAME = "SkuSetItem";
        public static final String[] ALL_COLUMNS = {"SkuSetId", "SkuGuid", "ItemGuid", "Metadata"};

        private SkuSetItem() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Stores a SkuSetId with a SupportedPatternGuid; the GUID and Metadata default to '' when left
     * out.
     */
    public static final class SkuSetSupportedPattern {
        public static final String TABLE_NAME = "SkuSetSupportedPattern";
        public static final String[] ALL_COLUMNS = {"_id", "SkuSetId", "SupportedPatternGuid", "Metadata"};

        private SkuSetSupportedPattern() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Same shape as SkuSetSupportedPattern, with a WearingStyleGuid in place of the pattern GUID.
     */
    public static final class SkuSetWearingStyle {
        public static final String TABLE_NAME = "SkuSetWearingStyle";
        public static final String[] ALL_COLUMNS = {"_id", "SkuSetId", "WearingStyleGuid", "Metadata"};

        private SkuSetWearingStyle() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Keyed by Id, with no _id column; Size defaults to 0, and ReferencedIds is a single TEXT
     * value.
     */
    public static final class IdSystemInfo {
        public static final String TABLE_NAME = "IdSystemInfo";
        public static final String[] ALL_COLUMNS = {"Id", "ReferencedIds", "Size", "LastModified"};

        private IdSystemInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Holds only Id and ReferencedIds, the first two columns of IdSystemInfo, with no size or
     * timestamp.
     */
    public static final class ReferenceElementInfo {
        public static final String TABLE_NAME = "ReferenceElementInfo";
        public static final String[] ALL_COLUMNS = {"Id", "ReferencedIds"};

        private ReferenceElementInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Keyed by Guid; Type and JsonString are also NOT NULL, and State defaults to 0.
     */
    public static final class CacheStrategyForCacheFirstThenUpdate {
        public static final String TABLE_NAME = "CacheStrategyForCacheFirstThenUpdate";
        public static final String[] ALL_COLUMNS = {"Guid", "Type", "JsonString", "State"};

        private CacheStrategyForCacheFirstThenUpdate() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * GUID and rootFolder are NOT NULL; version is declared INT, and isDeleted has no default, so
     * it reads back as NULL when an insert omits it.
     */
    public static final class BackgroundInfo {
        public static final String TABLE_NAME = "BackgroundInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "payload", "usageType", "expiredDate", "rootFolder", "version", "data", "isDeleted"};

        private BackgroundInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * The column names here are lower camel case, such as guid and isDownloaded; isDownloaded
     * defaults to 0.
     */
    public static final class TutorialInfo {
        public static final String TABLE_NAME = "TutorialInfo";
        public static final String[] ALL_COLUMNS = {"_id", "guid", "type", "payload", "expiredDate", "lastModified", "isDownloaded"};

        private TutorialInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Guid and ProductId are both NOT NULL; LastModified and ProductLastModified are separate
     * INTEGER columns.
     */
    public static final class HairCareProduct {
        public static final String TABLE_NAME = "HairCareProduct";
        public static final String[] ALL_COLUMNS = {"_id", "Guid", "Type", "ProductId", "Category", "CustomerId", "Vendor", "ExpiredDate", "LastModified", "ProductLastModified", "MakeupVersion", "Metadata"};

        private HairCareProduct() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * One Payload per ProductId, with its LastModified; SkinCare3Product declares the same four
     * columns.
     */
    public static final class SkinCareProduct {
        public static final String TABLE_NAME = "SkinCareProduct";
        public static final String[] ALL_COLUMNS = {"_id", "ProductId", "Payload", "LastModified"};

        private SkinCareProduct() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Stores a ProductId with a ReferencedId, both NOT NULL; SkinCare3ProductRelation has the same
     * columns.
     */
    public static final class SkinCareProductRelation {
        public static final String TABLE_NAME = "SkinCareProductRelation";
        public static final String[] ALL_COLUMNS = {"_id", "ProductId", "ReferencedId"};

        private SkinCareProductRelation() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    public static final class SkinCare3Product {
        public static final String TABLE_NAME = "SkinCare3Product";
        public static final String[] ALL_COLUMNS = {"_id", "ProductId", "Payload", "LastModified"};

        private SkinCare3Product() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    public static final class SkinCare3ProductRelation {
        public static final String TABLE_NAME = "SkinCare3ProductRelation";
        public static final String[] ALL_COLUMNS = {"_id", "ProductId", "ReferencedId"};

        private SkinCare3ProductRelation() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Type is NOT NULL; Id is an INTEGER separate from the _id key, and IsFreeTag is also INTEGER.
     */
    public static final class GenericTagGroup {
        public static final String TABLE_NAME = "GenericTagGroup";
        public static final String[] ALL_COLUMNS = {"_id", "Type", "Id", "Name", "IsFreeTag"};

        private GenericTagGroup() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Each tag carries an INTEGER TagGroupId beside its own Id, and Type is the only NOT NULL
     * column.
     */
    public static final class GenericTag {
        public static final String TABLE_NAME = "GenericTag";
        public static final String[] ALL_COLUMNS = {"_id", "Type", "TagGroupId", "Id", "Name", "ImgURL"};

        private GenericTag() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * Type, SubType and Guid are NOT NULL, while TagId and Is3d are INTEGER.
     */
    public static final class GenericTagGuid {
        public static final String TABLE_NAME = "GenericTagGuid";
        public static final String[] ALL_COLUMNS = {"_id", "Type", "SubType", "TagId", "Is3d", "Guid"};

        private GenericTagGuid() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /**
     * A NOT NULL GUID with one Info text value.
     */
    public static final class ConditionalInfo {
        public static final String TABLE_NAME = "ConditionalInfo";
        public static final String[] ALL_COLUMNS = {"_id", "GUID", "Info"};

        private ConditionalInfo() {
        }

        public static String[] getAllColumns() {
            return ALL_COLUMNS.clone();
        }
    }

    /** Every table of the live database, in creation order. */
    public enum DatabaseTable {
        /**
         * ON CONFLICT REPLACE on skuGuid means inserting an existing skuGuid deletes the old row
         * and adds the new one, which gets a fresh _id from AUTOINCREMENT rather than the old one.
         */
        SKU("Sku",
                "CREATE TABLE Sku (_id INTEGER PRIMARY KEY AUTOINCREMENT, skuId BIGINT DEFAULT -1, skuGuid TEXT NOT NULL, name TEXT, longName TEXT, isDefault INTEGER DEFAULT 0, vendor TEXT, startDate BIGINT, endDate BIGINT, featureType TEXT, featureSubtype TEXT, lastModified INTEGER DEFAULT -1, info TEXT, customerId BIGINT DEFAULT -1, isDeleted INTEGER DEFAULT 0, extraInfo TEXT, hidden TEXT, UNIQUE (skuGuid) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_sku_guid", "Sku", "skuGuid")}),
        /**
         * UNIQUE (skuGuid, itemGuid) has no conflict clause, so SQLite's default ABORT applies: a
         * repeated pair makes a plain insert fail instead of replacing the row. Two separate
         * single-column indices serve lookups by item and by SKU.
         */
        SKU_ITEM("SkuItem",
                "CREATE TABLE SkuItem (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemGuid TEXT, skuGuid TEXT, isHot INTEGER DEFAULT 0, freeSampleUrl TEXT, shoppingUrl TEXT, moreInfoUrl TEXT, itemDescription TEXT, customerInfo TEXT, isDeleted INTEGER DEFAULT 0, itemThumbnailPath TEXT NOT NULL, itemThumbnailIndexedPath TEXT NOT NULL, itemPaletteThumbnail TEXT NOT NULL, displayColorList TEXT NOT NULL, colorNumber TEXT NOT NULL, itemName TEXT NOT NULL, itemLongName TEXT NOT NULL, isIntensitySliderHidden INTEGER DEFAULT 0, isRadiusSliderHidden INTEGER DEFAULT 0, isHiddenIntensitySliderHidden INTEGER DEFAULT 0, isShineIntensitySliderHidden TEXT, extraData TEXT, UNIQUE (skuGuid, itemGuid));",
                new String[]{getCreateIndexCommand("index_sku_item_guid", "SkuItem", "itemGuid"), getCreateIndexCommand("index_sku_item_sku_guid", "SkuItem", "skuGuid")}),
        /**
         * Unique on productGuid with REPLACE, so a product keeps only its newest row; the second
         * index serves lookups by featureType.
         */
        PRODUCT_MASK_LIST("ProductMaskList",
                "CREATE TABLE ProductMaskList (_id INTEGER PRIMARY KEY AUTOINCREMENT, productGuid TEXT, lastModified INTEGER, featureType TEXT, UNIQUE (productGuid) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_product_guid", "ProductMaskList", "productGuid"), getCreateIndexCommand("index_feature_type", "ProductMaskList", "featureType")}),
        /**
         * Unique on the product and SKU pair, so re-inserting a pair replaces it, while one
         * product can still have many SKU rows.
         */
        PRODUCT_MASK_DETAIL("ProductMaskDetail",
                "CREATE TABLE ProductMaskDetail (_id INTEGER PRIMARY KEY AUTOINCREMENT, productGuid TEXT, skuGuid TEXT, featureType TEXT, lastModified INTEGER, UNIQUE (productGuid, skuGuid) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_product_mask_detail_product_guid", "ProductMaskDetail", "productGuid"), getCreateIndexCommand("index_product_mask_detail_feature_type", "ProductMaskDetail", "featureType")}),
        /**
         * The key is url together with referenceId, so one url under two references gives two
         * rows; the three indices serve lookups by url, by reference and by type.
         */
        DOWNLOAD_IMAGE("DownloadImage",
                "CREATE TABLE DownloadImage (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, path TEXT, referenceId TEXT, size INTEGER DEFAULT 0, type TEXT, UNIQUE (url, referenceId) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_downloaded_image_url", "DownloadImage", "url"), getCreateIndexCommand("index_downloaded_image_reference_id", "DownloadImage", "referenceId"), getCreateIndexCommand("index_downloaded_image_type", "DownloadImage", "type")}),
        /**
         * Replaces on GUID the same way Sku replaces on skuGuid, with index_look_guid as its only
         * index.
         */
        LOOK_INFO("LookInfo",
                "CREATE TABLE LookInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT, Version TEXT, Name TEXT, Description TEXT, ThumbImage TEXT, PreviewImage TEXT, Source TEXT, SupportMode TEXT, IsNew INTEGER DEFAULT 0, ExtraData TEXT, ExtStr1 TEXT, ExtStr2 TEXT, ExtStr3 TEXT, ExtInt1 INTEGER, ExtInt2 INTEGER, ExtInt3 INTEGER, LookType TEXT, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_look_guid", "LookInfo", "GUID")}),
        /**
         * createIndicesCommand produces index_EffectInfo_GUID and index_EffectInfo_LookGUID; the
         * second serves fetching every row of one LookGUID, since many rows can share it.
         */
        EFFECT_INFO("EffectInfo",
                "CREATE TABLE EffectInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT NOT NULL, LookGUID TEXT NOT NULL, PatternGUID TEXT, EffectType TEXT, ColorSetGUID TEXT, ColorCount TEXT, Intensities TEXT, EffectOrder TEXT, Extras TEXT, StyleGUID TEXT, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("EffectInfo", "GUID"), createIndicesCommand("EffectInfo", "LookGUID")}),
        /**
         * There is no UNIQUE clause, so inserting the same mask twice keeps both rows; only
         * index_MaskInfo_PatternGUID is created.
         */
        MASK_INFO("MaskInfo",
                "CREATE TABLE MaskInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatternGUID TEXT, Positions TEXT, Image1Paths TEXT, Image2Paths TEXT, CacheFilePaths TEXT, TexturePaths TEXT, ObbPaths TEXT, OccluderPaths TEXT, ColorSetGUID TEXT, MaskMode TEXT, HairWarpingStrength INTEGER DEFAULT -1, Extra TEXT, BrowPositionX INTEGER DEFAULT 999, BrowPositionY INTEGER DEFAULT 999, BrowThickness INTEGER DEFAULT 999, BrowCurvature INTEGER DEFAULT 999, BrowDefinition INTEGER DEFAULT 999);",
                new String[]{createIndicesCommand("MaskInfo", "PatternGUID")}),
        /**
         * Same rules as MASK_INFO: duplicate rows are kept, and lookups go through
         * index_TattooMask_PatternGUID.
         */
        TATTOO_MASK("TattooMask",
                "CREATE TABLE TattooMask (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatternGUID TEXT, Positions TEXT, ImagePaths TEXT, CacheFilePaths TEXT, ColorSetGUID TEXT, MaskMode TEXT, Extra TEXT);",
                new String[]{createIndicesCommand("TattooMask", "PatternGUID")}),
        /**
         * Replaces on GUID; its index name is given directly as index_pattern_guid instead of
         * coming from createIndicesCommand.
         */
        PATTERN_INFO("PatternInfo",
                "CREATE TABLE PatternInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT, Version TEXT, Name TEXT, ThumbPath TEXT, Source TEXT, SupportMode TEXT, IsNew INTEGER DEFAULT 0, PatternType TEXT, HiddenInRoom TEXT, TextureSupportedMode TEXT, SkuGUID TEXT, ExtraData TEXT, ExtStr1 TEXT, ExtStr2 TEXT, Positions INTEGER DEFAULT -1, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_pattern_guid", "PatternInfo", "GUID")}),
        /**
         * Uniqueness spans four columns, so the same pattern and palette with another
         * PaletteColorIndex or Source is a new row, while a match on all four replaces the old
         * one. A NULL in any of the four never collides, since SQLite treats NULLs as distinct in
         * UNIQUE constraints.
         */
        PATTERN_PALETTE_INFO("PatternPaletteInfo",
                "CREATE TABLE PatternPaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatternGUID TEXT, PaletteGUID TEXT, PaletteColorIndex TEXT, Source TEXT, Type TEXT, ColorCount INTEGER, ColorIntensities TEXT, Radius TEXT, HiddenIntensity TEXT, extra TEXT DEFAULT '', isDeleted INTEGER DEFAULT 0, UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_pattern_palette_pattern_guid", "PatternPaletteInfo", "PatternGUID"), getCreateIndexCommand("index_pattern_palette_palette_guid", "PatternPaletteInfo", "PaletteGUID"), getCreateIndexCommand("index_pattern_palette_palette_color_index", "PatternPaletteInfo", "PaletteColorIndex")}),
        /**
         * Rows sharing a Set_GUID accumulate with no unique key, and index_color_set_guid finds
         * them together.
         */
        COLOR_INFO("ColorInfo",
                "CREATE TABLE ColorInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, Set_GUID TEXT, PatternType TEXT, Color TEXT, Intensity TEXT, Source TEXT, ExtraData TEXT, Ext_1 TEXT, Ext_2 TEXT);",
                new String[]{getCreateIndexCommand("index_color_set_guid", "ColorInfo", "Set_GUID")}),
        /**
         * ON CONFLICT IGNORE keeps the first row for a GUID and silently drops later inserts, the
         * reverse of the REPLACE tables, so changing a stored texture takes an UPDATE, not another
         * insert.
         */
        TEXTURE_INFO("TextureInfo",
                "CREATE TABLE TextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT, Thumbnail TEXT, ExtraData TEXT, UNIQUE (GUID) ON CONFLICT IGNORE);",
                new String[]{getCreateIndexCommand("index_texture_guid", "TextureInfo", "GUID")}),
        /**
         * Also IGNORE: inserting a pair that is already stored does nothing and keeps the existing
         * row with its ExtraData.
         */
        PALETTE_TEXTURE_INFO("PaletteTextureInfo",
                "CREATE TABLE PaletteTextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, PaletteID TEXT, TextureID TEXT, ExtraData TEXT, UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE);",
                new String[]{getCreateIndexCommand("index_palette_texture_palette_guid", "PaletteTextureInfo", "PaletteID"), getCreateIndexCommand("index_palette_texture_texture_guid", "PaletteTextureInfo", "TextureID")}),
        /**
         * Replaces on GUID, with index_palette_guid as its only index.
         */
        PALETTE_INFO("PaletteInfo",
                "CREATE TABLE PaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT, ColorSetGUID TEXT, ColorCount INTEGER, Name TEXT, Thumbnail TEXT, Source TEXT, Version REAL, isNew INTEGER DEFAULT 0, SkuGUID TEXT, ExtraData TEXT, Ext1 TEXT, Ext2 TEXT, Ext3 TEXT, Ext4 TEXT, Ext5 TEXT, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_palette_guid", "PaletteInfo", "GUID")}),
        /**
         * Only GUID is unique, so storing metadata for a GUID under a second LanguageCode replaces
         * the first row; a GUID holds one language's metadata at a time.
         */
        MAKEUP_ITEM_METADATA("MakeupItemMetadata",
                "CREATE TABLE MakeupItemMetadata (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT NOT NULL, LanguageCode TEXT DEFAULT '', Metadata TEXT, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_makeup_item_metadata_guid", "MakeupItemMetadata", "GUID")}),
        /**
         * SkuSetID is a TEXT primary key with no conflict clause, so inserting an existing ID
         * aborts; the empty array means no extra index is created.
         */
        SKU_SET("SkuSet",
                "CREATE TABLE SkuSet (SkuSetID TEXT NOT NULL PRIMARY KEY, Type TEXT DEFAULT '', Vendor TEXT DEFAULT '', CustomerId TEXT DEFAULT '', LastModified BIGINT, MakeupVersion TEXT DEFAULT '', Metadata TEXT DEFAULT '', IsDeleted INTEGER DEFAULT 0);",
                new String[]{}),
        /**
         * Because of the '' defaults, an omitted SkuGuid or ItemGuid still counts in the unique
         * triple: two inserts for one set that both leave ItemGuid out collide, and the second
         * replaces the first, which NULLs would not do.
         */
        SKU_SET_ITEM("SkuSetItem",
                "CREATE TABLE SkuSetItem (SkuSetId TEXT NOT NULL, SkuGuid TEXT DEFAULT '', ItemGuid TEXT DEFAULT '', Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE);",
                new String[]{}),
        /**
         * Replaces on the set and pattern pair, and creates nothing beyond the table itself.
         */
        SKU_SET_SUPPORTED_PATTERN("SkuSetSupportedPattern",
                "CREATE TABLE SkuSetSupportedPattern (_id INTEGER PRIMARY KEY AUTOINCREMENT, SkuSetId TEXT NOT NULL, SupportedPatternGuid TEXT DEFAULT '', Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, SupportedPatternGuid) ON CONFLICT REPLACE);",
                new String[]{}),
        /**
         * Same rules as SKU_SET_SUPPORTED_PATTERN, keyed on the wearing-style GUID instead.
         */
        SKU_SET_WEARING_STYLE("SkuSetWearingStyle",
                "CREATE TABLE SkuSetWearingStyle (_id INTEGER PRIMARY KEY AUTOINCREMENT, SkuSetId TEXT NOT NULL, WearingStyleGuid TEXT DEFAULT '', Metadata TEXT DEFAULT '', UNIQUE (SkuSetId, WearingStyleGuid) ON CONFLICT REPLACE);",
                new String[]{}),
        /**
         * Id is a TEXT primary key without a conflict clause, so a repeated Id makes a plain
         * insert fail; storing new data for an Id needs an update or an explicit conflict
         * algorithm.
         */
        ID_SYSTEM_INFO("IdSystemInfo",
                "CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY, ReferencedIds TEXT, Size INTEGER DEFAULT 0, LastModified INTEGER);",
                new String[]{}),
        /**
         * Same key rule as ID_SYSTEM_INFO, with only the reference list stored.
         */
        REFERENCE_ELEMENT_INFO("ReferenceElementInfo",
                "CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY, ReferencedIds TEXT);",
                new String[]{}),
        /**
         * Guid is the primary key and also gets its own named index from getCreateIndexCommand; a
         * repeated Guid makes a plain insert fail.
         */
        CACHE_STRATEGY_FOR_CACHE_FIRST_THEN_UPDATE("CacheStrategyForCacheFirstThenUpdate",
                "CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL, Type TEXT NOT NULL, JsonString TEXT NOT NULL, State INTEGER DEFAULT 0);",
                new String[]{getCreateIndexCommand("index_cache_strategy_for_cache_first_then_update", "CacheStrategyForCacheFirstThenUpdate", "Guid")}),
        /**
         * Replaces on GUID; createIndicesCommand names the index index_BackgroundInfo_GUID.
         */
        BACKGROUND_INFO("BackgroundInfo",
                "CREATE TABLE BackgroundInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT NOT NULL, payload TEXT, usageType TEXT, expiredDate TEXT, rootFolder TEXT NOT NULL, version INT, data TEXT, isDeleted INTEGER, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("BackgroundInfo", "GUID")}),
        /**
         * Replaces on the lower-case guid column, giving index_TutorialInfo_guid.
         */
        TUTORIAL_INFO("TutorialInfo",
                "CREATE TABLE TutorialInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT NOT NULL, type TEXT, payload TEXT, expiredDate TEXT, lastModified INTEGER, isDownloaded INTEGER DEFAULT 0, UNIQUE (guid) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("TutorialInfo", "guid")}),
        /**
         * Unique on ProductId, not on Guid: a new row for an existing ProductId replaces it, while
         * several rows may share one Guid, which the Guid index finds.
         */
        HAIR_CARE_PRODUCT("HairCareProduct",
                "CREATE TABLE HairCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT, Guid TEXT NOT NULL, Type TEXT, ProductId TEXT NOT NULL, Category TEXT, CustomerId INTEGER, Vendor TEXT, ExpiredDate TEXT, LastModified INTEGER, ProductLastModified INTEGER, MakeupVersion TEXT, Metadata TEXT, UNIQUE (ProductId) ON CONFLICT REPLACE);",
                new String[]{getCreateIndexCommand("index_hair_care_product_guid", "HairCareProduct", "Guid")}),
        /**
         * Unique on ProductId with REPLACE, plus index_SkinCareProduct_ProductId.
         */
        SKIN_CARE_PRODUCT("SkinCareProduct",
                "CREATE TABLE SkinCareProduct (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId TEXT NOT NULL, Payload TEXT, LastModified INTEGER, UNIQUE (ProductId) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("SkinCareProduct", "ProductId")}),
        /**
         * One composite index on (ProductId, ReferencedId) serves lookups by ProductId, its
         * leading column, but not by ReferencedId alone.
         */
        SKIN_CARE_PRODUCT_RELATION("SkinCareProductRelation",
                "CREATE TABLE SkinCareProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId TEXT NOT NULL, ReferencedId TEXT NOT NULL, UNIQUE (ProductId, ReferencedId) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("SkinCareProductRelation", "ProductId", "ReferencedId")}),
        /**
         * Same columns, key and index pattern as SKIN_CARE_PRODUCT, under its own table name.
         */
        SKIN_CARE3_PRODUCT("SkinCare3Product",
                "CREATE TABLE SkinCare3Product (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId TEXT NOT NULL, Payload TEXT, LastModified INTEGER, UNIQUE (ProductId) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("SkinCare3Product", "ProductId")}),
        /**
         * Same rules as SKIN_CARE_PRODUCT_RELATION, with a composite index on ProductId then
         * ReferencedId.
         */
        SKIN_CARE3_PRODUCT_RELATION("SkinCare3ProductRelation",
                "CREATE TABLE SkinCare3ProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT, ProductId TEXT NOT NULL, ReferencedId TEXT NOT NULL, UNIQUE (ProductId, ReferencedId) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("SkinCare3ProductRelation", "ProductId", "ReferencedId")}),
        /**
         * Unique on (Type, Id), so the same Id may appear under different types; the index covers
         * Type alone.
         */
        GENERIC_TAG_GROUP("GenericTagGroup",
                "CREATE TABLE GenericTagGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT, Type TEXT NOT NULL, Id INTEGER, Name TEXT, IsFreeTag INTEGER, UNIQUE (Type, Id) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("GenericTagGroup", "Type")}),
        /**
         * Also unique on (Type, Id); the composite (Type, TagGroupId) index serves listing the
         * tags of one group within a type.
         */
        GENERIC_TAG("GenericTag",
                "CREATE TABLE GenericTag (_id INTEGER PRIMARY KEY AUTOINCREMENT, Type TEXT NOT NULL, TagGroupId INTEGER, Id INTEGER, Name TEXT, ImgURL TEXT, UNIQUE (Type, Id) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("GenericTag", "Type", "TagGroupId")}),
        /**
         * SubType is outside the unique key, so a row that differs from a stored one only in
         * SubType replaces it. The four-column index helps queries that fix Type first, then
         * SubType, TagId and Is3d in that order.
         */
        GENERIC_TAG_GUID("GenericTagGuid",
                "CREATE TABLE GenericTagGuid (_id INTEGER PRIMARY KEY AUTOINCREMENT, Type TEXT NOT NULL, SubType TEXT NOT NULL, TagId INTEGER, Is3d INTEGER, Guid TEXT NOT NULL, UNIQUE (Type, TagId, Guid) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("GenericTagGuid", "Type", "SubType", "TagId", "Is3d")}),
        /**
         * Replaces on GUID, with index_ConditionalInfo_GUID.
         */
        CONDITIONAL_INFO("ConditionalInfo",
                "CREATE TABLE ConditionalInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT NOT NULL, Info TEXT, UNIQUE (GUID) ON CONFLICT REPLACE);",
                new String[]{createIndicesCommand("ConditionalInfo", "GUID")});

        /**
         * Equal to the matching holder's TABLE_NAME in every entry, but written as a separate
         * literal, so renaming a table means changing both.
         */
        public final String tableName;
        /**
         * A full CREATE TABLE statement with no IF NOT EXISTS, so running it on a database that
         * already has the table fails, unlike the index statements.
         */
        public final String createTableCommand;
        /**
         * Zero or more CREATE INDEX statements; six entries pass an empty array, so a loop over
         * this array creates no index for those tables.
         */
        public final String[] createIndexCommand;

        /**
         * Stores the three values as given; the index array is kept by reference, not copied.
         */
        DatabaseTable(String tableName, String createTableCommand, String[] createIndexCommand) {
            this.tableName = tableName;
            this.createTableCommand = createTableCommand;
            this.createIndexCommand = createIndexCommand;
        }
    }
}
