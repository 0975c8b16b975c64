/*
 * Holds one immutable row of the Sku table. A Sku is created either through Builder, which is how
 * SkuDao turns cursor rows into Sku objects, or directly from a SkuEntity. toContentValues maps
 * the fields back to column names for insert or replace. The key names it writes match the columns
 * SkuDao.readSkus reads, so a Sku can be written and read back without loss. The exception is
 * productId, which is held here but never put into ContentValues.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;

import com.renvivel.common.gson.GsonHolder;

public final class Sku {

    /**
     * Placeholder SKU with an empty GUID and every other field at its builder default ("" for
     * strings, -1 for numbers, 0 for both flags); SkuDbHelper.getSkuOrEmpty returns it when no SKU
     * is found.
     */
    public static final Sku EMPTY = Sku.builder()
            .setSkuGuid("")
            .build();
    private final long skuId;
    private final String skuGuid;
    private final String name;
    private final String longName;
    private final String vendor;
    private final long startDate;
    private final long endDate;
    private final String type;
    private final String subType;
    private final long lastModified;
    private final String info;
    private final long customerId;
    private final String productId;
    private final int isDefault;
    private final int isDeleted;
    private final String extraInfo;
    private final String hidden;

    /**
     * Copies every builder field as it stands, with no validation; null strings passed to setters
     * are kept as null.
     */
    private Sku(Builder builder){
        skuId = builder.skuId;
        type = builder.type;
        subType = builder.subType;
        name = builder.name;
        longName = builder.longName;
        skuGuid = builder.skuGuid;
        vendor = builder.vendor;
        startDate = builder.startDate;
        endDate = builder.endDate;
        lastModified = builder.lastModified;
        customerId = builder.customerId;
        productId = builder.productId;
        info = builder.info;
        extraInfo = builder.extraInfo;
        isDefault = builder.isDefault;
        isDeleted = builder.isDeleted;
        hidden = builder.hidden;
    }

    /**
     * info and extraInfo are serialized to JSON text with the shared GsonHolder.gson. isDefault
     * and isDeleted are forced to 0 whatever the entity holds, so a row written from an entity is
     * always stored as live and not default.
     */
    public Sku(SkuEntity skuEntity) {
        skuId = skuEntity.skuId;
        type = skuEntity.type;
        subType = skuEntity.subType;
        name = skuEntity.skuName;
        longName = skuEntity.skuLongName;
        skuGuid = skuEntity.skuGUID;
        vendor = skuEntity.vendor;
        startDate = skuEntity.startDate;
        endDate = skuEntity.endDate;
        lastModified = skuEntity.lastModified;
        customerId = skuEntity.customerId;
        productId = skuEntity.productId;
        info = GsonHolder.gson.toJson(skuEntity.info);
        extraInfo = GsonHolder.gson.toJson(skuEntity.extraInfo);
        isDefault = 0;
        isDeleted = 0;
        hidden = skuEntity.hidden;
    }

    public static Builder builder() {
        return new Builder();
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSubType() {
        return subType;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public String getVendor() {
        return vendor;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getInfo() {
        return info;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getType() {
        return type;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * The Java field names differ from some column names: type is written to featureType and
     * subType to featureSubtype. A SQLite replace keyed on these values overwrites every listed
     * column.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("skuId", skuId);
        values.put("skuGuid", skuGuid);
        values.put("name", name);
        values.put("longName", longName);
        values.put("isDefault", isDefault);
        values.put("vendor", vendor);
        values.put("startDate", startDate);
        values.put("endDate", endDate);
        values.put("featureType", type);
        values.put("featureSubtype", subType);
        values.put("lastModified", lastModified);
        values.put("info", info);
        values.put("customerId", customerId);
        values.put("isDeleted", isDeleted);
        values.put("extraInfo", extraInfo);
        values.put("hidden", hidden);
        return values;
    }

    /**
     * Unset strings start as "" and unset numbers as -1. The setters store whatever they are
     * given, including null strings that a cursor returns for NULL columns.
     */
    public static final class Builder {
        private String type = "";
        private String subType = "";
        private String name = "";
        private String longName = "";
        private String vendor = "";
        private String skuGuid = "";
        private String productId = "";
        private String info = "";
        private String extraInfo = "";
        private String hidden = "";
        private long skuId = -1;
        private long startDate = -1;
        private long endDate = -1;
        private long lastModified = -1;
        private long customerId = -1;
        private int isDefault = 0;
        private int isDeleted = 0;

        private Builder() {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSubType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLongName(String longName) {
            this.longName = longName;
            return this;
        }

        public Builder setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setSkuId(long skuId) {
            this.skuId = skuId;
            return this;
        }

        public Builder setStartDate(long startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(long endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setLastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;
        }

        public Builder setCustomerId(long customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        /**
         * Normalizes the flag: only the value 1 stays 1, and any other input, such as 2 or -1, is
         * stored as 0.
         */
        public Builder setIsDefault(int isDefault) {
            this.isDefault = isDefault == 1 ? 1 : 0;
            return this;
        }

        /**
         * Uses the same normalization as setIsDefault: only 1 is kept, and every other value
         * becomes 0.
         */
        public Builder setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted == 1 ? 1 : 0;
            return this;
        }

        public Builder setHidden(String hidden) {
            this.hidden = hidden;
            return this;
        }

        public Sku build() {
            return new Sku(this);
        }
    }
}
