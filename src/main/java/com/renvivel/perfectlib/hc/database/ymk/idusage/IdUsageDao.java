/*
 * Stores and queries per-id usage records in the SQLite table "IdUsage", one row per id with a
 * timestamp, a kind label, a folder path and that folder's byte size. Every query and write method
 * takes the open database from the caller and first asserts it runs on a worker thread. Writes
 * resolve the table name through YMKDatabase.getMutableTableName and run inside a transaction,
 * while reads query "IdUsage" directly and map each cursor row through readRow. Each database
 * operation logs any failure with its arguments and then rethrows it unchanged.
 */
package com.renvivel.perfectlib.hc.database.ymk.idusage;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.google.common.base.Optional;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class IdUsageDao {
    /**
     * Kinds of usage record; each constant's label is the exact text written to the ValueType
     * column, so changing a label would make existing rows with the old text throw in fromLabel
     * when read.
     */
    public enum Type {
        SKU("sku"),
        MAKEUP_LOOK("look"),
        NAIL_LOOK("nail_look"),
        TUTORIAL("tutorial")
        ;
        /**
         * Matches case-insensitively, so a stored "SKU" or "sku" both map to SKU; an unknown or
         * null label throws AssertionError rather than returning null, which fails any read that
         * meets such a row.
         */
        public static Type fromLabel(String label){
            for(Type type: values()){
                if(type.label.equalsIgnoreCase(label)){
                    return type;
                }
            }
            throw new AssertionError("Unknown type=" + label);
        }
        final String label;
        Type(String label){
            this.label = label;
        }
    }

    /**
     * Immutable value for one table row; id, type and folderPath must be non-null, while timestamp
     * and size are not range-checked.
     */
    public static final class Row {
        final String id;
        final long timestamp;
        final Type type;
        final String folderPath;
        final long folderSizeInByte;

        public Row(String id, long timestamp, Type type, String folderPath, long folderSizeInByte) {
            this.id = Objects.requireNonNull(id, "id can't be null");
            this.timestamp = timestamp;
            this.type = Objects.requireNonNull(type, "type can't be null");
            this.folderPath = Objects.requireNonNull(folderPath, "folderPath can't be null");
            this.folderSizeInByte = folderSizeInByte;
        }

        private Row(String id, Type type, String folderPath, long folderSizeInByte) {
            this.id = Objects.requireNonNull(id, "id can't be null");
            this.type = Objects.requireNonNull(type, "type can't be null");
            this.folderPath = Objects.requireNonNull(folderPath, "folderPath can't be null");
            this.folderSizeInByte = folderSizeInByte;
            this.timestamp = 0;
        }

        /**
         * Builds a row whose timestamp is 0; storing it with addOrUpdate writes 0, which puts that
         * row first in sortByTimestamp until updateTimestamp sets a real value.
         */
        public static Row create(String id, Type type, String folderPath, long folderSizeInByte){
            return new Row(id, type, folderPath, folderSizeInByte);
        }

        public final String getFolderPath() {
            return folderPath;
        }

        public final long getFolderSizeInByte() {
            return folderSizeInByte;
        }

        public final String getId() {
            return id;
        }

        public final Type getType() {
            return type;
        }

        @Override
        public final String toString() {
            final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(Row.class.getSimpleName());
            toStringHelper.add("id", this.id);
            toStringHelper.add("timestamp", this.timestamp);
            // Logs the stored label, e.g. "nail_look", not the enum constant name.
            toStringHelper.add("type", this.type.label);
            toStringHelper.add("folderPath", this.folderPath);
            toStringHelper.add("folderSizeInByte", this.folderSizeInByte);
            return toStringHelper.toString();
        }
    }

    /**
     * Reads columns by name, so their order in the query doesn't matter; a missing column throws
     * from getColumnIndexOrThrow, and an unknown ValueType throws from fromLabel.
     */
    private static Row readRow(Cursor cursor){
        final String id = cursor.getString(cursor.getColumnIndexOrThrow("KeyId"));
        final long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("ValueTimestamp"));
        final String type = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
        final String folderPath = cursor.getString(cursor.getColumnIndexOrThrow("ValueFolderPath"));
        final long folderSizeInByte = cursor.getLong(cursor.getColumnIndexOrThrow("ValueFolderSizeInByte"));
        return new Row(id, timestamp, Type.fromLabel(type), folderPath, folderSizeInByte);
    }

    /**
     * Returns every row, oldest timestamp first, as an immutable list, or an empty list when the
     * table has no rows.
     */
    public static List<Row> sortByTimestamp(SQLiteDatabase db) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        try (Cursor cursor = db.query(
                "IdUsage",
                null,
                null,
                null,
                null,
                null,
                "ValueTimestamp ASC",
                null
        )) {
            // A false moveToFirst means no rows; the do-while then reads the current row before
            // advancing, so the first row is not skipped.
            if (!cursor.moveToFirst()) {
                return Collections.emptyList();
            } else {
                ImmutableList.Builder<Row> builder = ImmutableList.builder();
                do {
                    builder.add(readRow(cursor));
                } while (cursor.moveToNext());
                return builder.build();
            }
        } catch (Throwable e) {
            Log.d("IdUsageDao", "sortByTimestamp", e);
            throw e;
        }
    }

    /**
     * With CONFLICT_REPLACE, a row that conflicts on a unique constraint is deleted and this one
     * inserted, so all five columns are overwritten, timestamp included.
     */
    public static boolean addOrUpdate(SQLiteDatabase db, Row row) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(row, "row can't be null");
        db.beginTransaction();
        try {
            final String tableName = YMKDatabase.getMutableTableName(db, "IdUsage");
            ContentValues values = new ContentValues();
            values.put("KeyId", row.id);
            values.put("ValueTimestamp", row.timestamp);
            values.put("ValueType", row.type.label);
            values.put("ValueFolderPath", row.folderPath);
            values.put("ValueFolderSizeInByte", row.folderSizeInByte);

            final long id = db.insertWithOnConflict(
                    tableName,
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE
            );
            // Marked successful only after the insert returns; if the insert throws,
            // endTransaction in finally rolls the change back.
            db.setTransactionSuccessful();
            // insertWithOnConflict reports an error by returning -1 instead of throwing, so that
            // case becomes false.
            return !(id == -1L);
        } catch (Throwable e) {
            Log.d("IdUsageDao", "addOrUpdate row=" + row, e);
            throw e;
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row matching the id, or absent when none matches; only the first row is
     * read even if several match.
     */
    public static Optional<Row> getById(SQLiteDatabase db, String id){
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        Objects.requireNonNull(id, "id can't be null");

        try(Cursor cursor = db.query(
                "IdUsage",
                null,
                "KeyId=?",
                new String[]{id},
                null,
                null,
                null,
                null
        )) {
            if(!cursor.moveToFirst()){
                return Optional.absent();
            }else{
                return Optional.of(readRow(cursor));
            }
        }catch (Throwable e){
            Log.d("IdUsageDao", "get id="+id, e);
            throw e;
        }
    }

    /**
     * Filters on the stored label, e.g. Type.TUTORIAL queries ValueType = 'tutorial'; the result
     * is immutable, or empty when nothing matches.
     */
    public static List<Row> getByType(SQLiteDatabase db, Type type) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        Objects.requireNonNull(type, "type can't be null");
        try (Cursor cursor = db.query(
                "IdUsage",
                null,
                "ValueType=?",
                new String[]{type.label},
                null,
                null,
                null,
                null
        )) {
            if (!cursor.moveToFirst()) {
                return Collections.emptyList();
            } else {
                ImmutableList.Builder<Row> builder = ImmutableList.builder();
                do {
                    builder.add(readRow(cursor));
                } while (cursor.moveToNext());

                return builder.build();
            }
        } catch (Throwable e) {
            Log.d("IdUsageDao", "get type=" + type.name(), e);
            throw e;
        }
    }

    /**
     * Deletes all rows with this id; an id that isn't stored deletes nothing and returns normally.
     */
    public static void remove(SQLiteDatabase db, String id){
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(id, "id can't be null");
        db.beginTransaction();
        try{
            db.delete(
                    YMKDatabase.getMutableTableName(db, "IdUsage"),
                    "KeyId=?",
                    new String[]{id}
            );
            db.setTransactionSuccessful();
        }catch (Throwable e){
            Log.d("IdUsageDao", "remove id="+id, e);
            throw e;
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Changes only ValueTimestamp of rows with this id and never creates a row; returns true when
     * at least one row changed, false when the id isn't stored.
     */
    public static boolean updateTimestamp(SQLiteDatabase db, String id, long timestamp) {
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(id, "id can't be null");
        db.beginTransaction();
        try{
            ContentValues values = new ContentValues();
            values.put("ValueTimestamp", timestamp);
            long id1 = db.update(
                    YMKDatabase.getMutableTableName(db, "IdUsage"),
                    values,
                    "KeyId=?",
                    new String[]{id}
            );
            db.setTransactionSuccessful();
            return id1 > 0;
        }catch (Throwable e){
            Log.d("IdUsageDao", "updateTimestamp id="+id+", timestamp="+timestamp, e);
            throw e;
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Lets SQLite add up all folder sizes in one query instead of reading each row; returns 0 when
     * the cursor fails the DBUtility.isValid check.
     */
    public static long getSizeSummation(SQLiteDatabase db){
        ThreadAssertions.assertWorkerThread();
        Objects.requireNonNull(db, "db can't be null");
        Cursor cursor = null;
        try {
            final String[] col = new String[]{"SUM(ValueFolderSizeInByte)"};
            cursor = db.query(
                    "IdUsage",
                    col,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            if (DBUtility.isValid(cursor)) {
                // The result column is found by the same "SUM(ValueFolderSizeInByte)" expression
                // text used in the projection.
                return cursor.getLong(cursor.getColumnIndex(col[0]));
            }
            return 0;
        }catch (Throwable e){
            Log.d("IdUsageDao", "[getSizeSummation] failed.", e);
            throw e;
        }
        finally {
            // The cursor isn't in try-with-resources here, so it is closed quietly in finally; it
            // is still null if the query threw.
            IOUtils.closeQuietly(cursor);
        }
    }

    private IdUsageDao(){}
}
