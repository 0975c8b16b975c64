/*
 * Holds one row of the SkuSet table as an immutable value and converts it to and from its stored
 * form. SkuSetBuilder collects the values, and build passes the builder to the public constructor,
 * which copies each value out through the builder's static getters. toContentValues goes the other
 * way and produces the column map that SkuSetDao writes. The metadata object lives in a single
 * column as JSON: toContentValues serializes it with GsonHolder.gson, and setMetadataJson parses
 * it back with GsonBaseResponse.GSON. Builder values that are never set stay null, or 0 and false
 * for the primitives.
 */
package com.renvivel.perfectlib.ph.database.ymk.skuset;

import android.content.ContentValues;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import com.renvivel.common.gson.GsonHolder;

public final class SkuSet {
    private final String skuSetId;
    private final String type;
    private final String vendor;
    private final String customerId;
    private final long lastModified;
    private final String makeupVersion;
    private final SkuSetMetadata metadata;
    private final boolean deleted;

    // An empty instance is built once when the class is loaded.
    static {
        new SkuSet();
    }

    /**
     * Gives every string field an empty value, lastModified -1 and a fresh empty metadata object;
     * only the static block above calls it.
     */
    private SkuSet() {
        skuSetId = "";
        type = "";
        vendor = "";
        customerId = "";
        lastModified = -1;
        makeupVersion = "";
        metadata = new SkuSetMetadata();
        deleted = false;
    }

    /**
     * Copies each value from the builder without checks, so unset builder fields arrive here as
     * null, 0 or false.
     */
    public SkuSet(SkuSetBuilder builder) {
        skuSetId = SkuSetBuilder.getSkuSetId(builder);
        type = SkuSetBuilder.getType(builder);
        vendor = SkuSetBuilder.getVendor(builder);
        customerId = SkuSetBuilder.getCustomerId(builder);
        lastModified = SkuSetBuilder.getLastModified(builder);
        makeupVersion = SkuSetBuilder.getMakeupVersion(builder);
        metadata = SkuSetBuilder.getMetadata(builder);
        deleted = SkuSetBuilder.isDeleted(builder);
    }

    public String getSkuSetId() {
        return skuSetId;
    }

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

    public long getLastModified() {
        return lastModified;
    }

    public SkuSetMetadata getMetadata() {
        return metadata;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Keys must match the column names that SkuSetDao reads back, because the same strings are
     * used on both sides.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("SkuSetID", skuSetId);
        contentValues.put("Type", type);
        contentValues.put("Vendor", vendor);
        contentValues.put("CustomerId", customerId);
        contentValues.put("LastModified", lastModified);
        contentValues.put("MakeupVersion", makeupVersion);
        // Metadata is flattened to JSON text so the whole object fits one column;
        // SkuSetBuilder.setMetadataJson reverses this.
        contentValues.put("Metadata", GsonHolder.gson.toJson(metadata));
        // Stored as 1 or 0; SkuSetDao treats any value above 0 as deleted, so true round-trips as
        // 1 and back to true.
        contentValues.put("IsDeleted", deleted ? 1 : 0);
        return contentValues;
    }

    /**
     * All three fields default to empty strings rather than null, so Gson writes every key even
     * for a fresh instance.
     */
    @Gsonlizable
    public static final class SkuSetMetadata {
        public String name ="";
        public String thumbnail = "";
        public String shoppingUrl = "";

        public SkuSetMetadata() {
        }
    }

    /**
     * Only the id is fixed at construction. Every setter returns the builder for chaining, and the
     * last call for a field wins. The static getters let SkuSet's constructor read the private
     * fields.
     */
    public static final class SkuSetBuilder {
        private final String skuSetId;
        private String type;
        private String vendor;
        private String customerId;
        private long lastModified;
        private String makeupVersion;
        private SkuSetMetadata metadata;
        private boolean deleted;

        public SkuSetBuilder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public static long getLastModified(SkuSetBuilder builder) {
            return builder.lastModified;
        }

        public SkuSetBuilder setLastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;

        }

        public SkuSetBuilder setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public SkuSetBuilder setCustomerId(String customerId){
            this.customerId = customerId;
            return this;
        }

        public SkuSetBuilder setMakeupVersion(String makeupVersion) {
            this.makeupVersion = makeupVersion;
            return this;
        }

        public static String getSkuSetId(SkuSetBuilder builder) {
            return builder.skuSetId;
        }

        public static String getType(SkuSetBuilder builder) {
            return builder.type;
        }

        public static String getVendor(SkuSetBuilder builder) {
            return builder.vendor;
        }

        public static String getCustomerId(SkuSetBuilder builder) {
            return builder.customerId;
        }

        public static String getMakeupVersion(SkuSetBuilder builder) {
            return builder.makeupVersion;
        }

        public static SkuSetMetadata getMetadata(SkuSetBuilder builder) {
            return builder.metadata;
        }

        public static boolean isDeleted(SkuSetBuilder builder) {
            return builder.deleted;
        }

        public SkuSetBuilder setMetadata(SkuSetMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * Parses the stored JSON column into a metadata object; text that Gson cannot parse makes
         * fromJson throw, and SkuSetDao's reader logs and rethrows that.
         */
        public SkuSetBuilder setMetadataJson(String metadataJson) {
            this.metadata = GsonBaseResponse.GSON.fromJson(metadataJson, SkuSetMetadata.class);
            return this;
        }

        public SkuSetBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public SkuSetBuilder setDeleted(boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        public SkuSet build() {
            return new SkuSet(this);
        }
    }
}
