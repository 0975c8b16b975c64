/*
 * Holds a GUID, an immutable list of thumbnail paths and an extra string, and turns them into
 * ContentValues for a database row. The nested builder starts from an existing record, so a copy
 * can be made with only the thumbnails replaced.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;

import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

public final class ThumbnailRecord {
    private final String guid;
    private final List<String> thumbnails;
    private final String extra;

    public final String getGuid() {
        return this.guid;
    }

    public final List<String> getThumbnails() {
        return this.thumbnails;
    }

    public final String getExtra() {
        return this.extra;
    }

    /**
     * These static readers let the builder's constructor copy the private fields.
     */
    public static String guidOf(ThumbnailRecord record) {
        return record.guid;
    }

    public static List thumbnailsOf(ThumbnailRecord record) {
        return record.thumbnails;
    }

    public static String extraOf(ThumbnailRecord record) {
        return record.extra;
    }

    public ThumbnailRecord(String guid, Collection<String> thumbnails, String extra) {
        this.guid = guid;
        // The thumbnails are copied into an immutable list, so a null collection or a null path
        // throws NullPointerException.
        this.thumbnails = ImmutableList.copyOf(thumbnails);
        this.extra = extra;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("GUID", this.guid);
        // Only the GUID and the thumbnails are written; this method does not store extra.
        values.put("Thumbnail", TemplatePaths.toJsonString(this.thumbnails));
        return values;
    }

    public static final class ThumbnailRecordBuilder {
        private String guid;
        private List<String> thumbnails;
        private String extra;

        /**
         * Returns the builder for chaining; the list is copied only when build runs, so edits made
         * to it before then are kept.
         */
        public final ThumbnailRecordBuilder setThumbnails(List<String> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public final ThumbnailRecord build() {
            return new ThumbnailRecord(this.guid, this.thumbnails, this.extra);
        }

        /**
         * Seeds every field from the given record, so calling build with no changes gives a record
         * with the same values.
         */
        public ThumbnailRecordBuilder(ThumbnailRecord record) {
            this.guid = ThumbnailRecord.guidOf(record);
            this.thumbnails = ThumbnailRecord.thumbnailsOf(record);
            this.extra = ThumbnailRecord.extraOf(record);
        }
    }
}
