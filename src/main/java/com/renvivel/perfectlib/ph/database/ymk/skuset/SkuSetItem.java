/*
 * Immutable value for one row of the SkuSetItem table: it links a SKU set id to a SKU guid, an
 * item guid and a metadata string. SkuSetItemBuilder takes the set id up front and the other
 * values through chained setters. build hands the builder to the constructor, which copies the
 * values out through the builder's static getters. toContentValues produces the column map that
 * SkuSetItemDao inserts.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import android.content.ContentValues;

public final class SkuSetItem {

    private final String skuSetId;

    private final String skuGuid;

    private final String itemGuid;

    private final String metadata;

    /**
     * Copies the values without checks, so builder fields that were never set become null here.
     */
    public SkuSetItem(SkuSetItemBuilder builder) {
        skuSetId = SkuSetItemBuilder.getSkuSetId(builder);
        skuGuid = SkuSetItemBuilder.getSkuGuid(builder);
        itemGuid = SkuSetItemBuilder.getItemGuid(builder);
        metadata = SkuSetItemBuilder.getMetadata(builder);
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getItemGuid() {
        return itemGuid;
    }

    /**
     * Column names must match what SkuSetItemDao reads back. Metadata is stored exactly as given,
     * with no JSON conversion, unlike SkuSet. The set column here is spelled SkuSetId, not
     * SkuSetID as in the SkuSet table.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("SkuSetId", skuSetId);
        contentValues.put("SkuGuid", skuGuid);
        contentValues.put("ItemGuid", itemGuid);
        contentValues.put("Metadata", metadata);
        return contentValues;
    }

    /**
     * Only skuSetId is fixed when the builder is created. The setters may be called in any order
     * or more than once, and the last value wins.
     */
    public static final class SkuSetItemBuilder {
        private final String skuSetId;
        private String skuGuid;
        private String itemGuid;
        private String metadata;

        public SkuSetItemBuilder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public SkuSetItemBuilder setItemGuid(String itemGuid) {
            this.itemGuid = itemGuid;
            return this;
        }

        public SkuSetItemBuilder setMetadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public static String getSkuGuid(SkuSetItemBuilder builder) {
            return builder.skuGuid;
        }

        public static String getItemGuid(SkuSetItemBuilder builder) {
            return builder.itemGuid;
        }

        public static String getSkuSetId(SkuSetItemBuilder builder) {
            return builder.skuSetId;
        }

        public static String getMetadata(SkuSetItemBuilder builder) {
            return builder.metadata;
        }

        public SkuSetItemBuilder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public SkuSetItem build() {
            return new SkuSetItem(this);
        }
    }
}
