/*
 * Holds one template record in final fields and turns it into ContentValues keyed by column name,
 * for writing to the database. Only some fields have getters. Name, thumbnail, version, isNew,
 * ext2 and ext3 are reachable only through the ContentValues.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;

/**
 * Holds one template record and converts it to ContentValues.
 */
public final class TemplateRow {
    private final String guid;
    private final String colorSetGuid;
    private final int colorCount;
    private final String name;
    private final String thumbnail;
    private final String source;
    /**
     * Written through the Float overload of ContentValues.put, so a value such as 1.5 reaches the
     * Version column as a floating-point number.
     */
    private final float version;
    /**
     * Written through the Boolean overload; Android's SQLite binding stores true as 1 and false as
     * 0.
     */
    private final boolean isNew;
    private final String skuGuid;
    private final String ext1;
    private final String ext2;
    private final String ext3;
    /**
     * Ext4 and Ext5 are not constructor parameters, so every row writes these same fixed values
     * for them.
     */
    private final String ext4Default = "false";
    private final String ext5Default = "";
    private final String extraData;

    /**
     * Many parameters are adjacent Strings, so swapping two of them, such as ext1 and ext2, still
     * compiles and silently writes each value into the wrong column.
     */
    public TemplateRow(
            String guid,
            String colorSetGuid,
            int colorCount,
            String name,
            String thumbnail,
            String source,
            float version,
            boolean isNew,
            String skuGuid,
            String ext1,
            String ext2,
            String ext3,
            String extraData) {
        this.guid = guid;
        this.colorSetGuid = colorSetGuid;
        this.colorCount = colorCount;
        this.name = name;
        this.thumbnail = thumbnail;
        this.source = source;
        this.version = version;
        this.isNew = isNew;
        this.skuGuid = skuGuid;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.extraData = extraData;
    }

    public String getGuid() {
        return guid;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public int getColorCount() {
        return colorCount;
    }

    public String getSource() {
        return source;
    }

    public String getExt1() {
        return ext1;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Builds a new ContentValues with fifteen keys on each call. The keys must match the table's
     * column names exactly. A null field is put as a null value rather than left out, so it
     * overwrites that column with NULL.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("GUID", guid);
        contentValues.put("ColorSetGUID", colorSetGuid);
        contentValues.put("ColorCount", colorCount);
        contentValues.put("Name", name);
        contentValues.put("Thumbnail", thumbnail);
        contentValues.put("Source", source);
        contentValues.put("Version", version);
        contentValues.put("isNew", isNew);
        contentValues.put("SkuGUID", skuGuid);
        contentValues.put("ExtraData", extraData);
        contentValues.put("Ext1", ext1);
        contentValues.put("Ext2", ext2);
        contentValues.put("Ext3", ext3);
        contentValues.put("Ext4", ext4Default);
        contentValues.put("Ext5", ext5Default);
        return contentValues;
    }
}
