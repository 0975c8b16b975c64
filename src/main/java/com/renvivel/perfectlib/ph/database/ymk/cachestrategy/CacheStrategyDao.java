/*
 * Static data access for the CacheStrategyForCacheFirstThenUpdate SQLite table, using handles from
 * DatabaseOpenHelper's live helper. Each row maps to the immutable CacheStrategyRow. Its type is
 * stored as the CacheItemType key string and its state as the CacheState ordinal, and queryRows
 * decodes both back. Each write runs in its own transaction, and any failure is logged and
 * rethrown. getAll and findByGuid both read through queryRows.
 */
package com.renvivel.perfectlib.ph.database.ymk.cachestrategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.hc.database.ymk.idusage.IdUsageDao;
import com.google.common.base.Optional;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Data access for the CacheStrategyForCacheFirstThenUpdate table.
 */
public final class CacheStrategyDao
{

    /**
     * Every write method takes its handle from here, while queryRows uses the readable handle from
     * the same helper.
     */
    public static SQLiteDatabase getWritableDatabase()
    {
        return DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getWritableDatabase();
    }

    public static final class CacheStrategyRow
    {
        @NonNull
        public final String guid;

        @NonNull
        public final CacheItemType type;

        @NonNull
        public final String jsonString;

        @NonNull
        public final CacheState state;

        /**
         * Rejects a null in any of the four fields with a NullPointerException that names the
         * field, so a built row is always fully populated.
         */
        public CacheStrategyRow(@NonNull String guid, @NonNull CacheItemType type, @NonNull String jsonString, @NonNull CacheState state)
        {
            this.guid = Objects.requireNonNull(guid, "guid can't be null");
            this.type = Objects.requireNonNull(type, "type can't be null");
            this.jsonString = Objects.requireNonNull(jsonString, "jsonString can't be null");
            this.state = Objects.requireNonNull(state, "state can't be null");
        }

        @NonNull
        @Override
        public String toString()
        {
            MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(CacheStrategyRow.class.getSimpleName());
            helper.add("guid", this.guid);
            // Logs the stored key, for example "sku", rather than the constant name; addOrUpdate
            // puts this text into its failure log.
            helper.add("type", this.type.key);
            helper.add("jsonString", this.jsonString);
            helper.add("state", this.state);
            return helper.toString();
        }
    }

    public enum CacheItemType
    {
        SKU("sku"), LOOK("look"), SKU_SET("sku_set");

        /**
         * The exact string written to and read from the Type column.
         */
        @NonNull
        final String key;

        @NonNull
        public static CacheItemType fromKey(final String key)
        {
            // Matches ignoring case, so "SKU" and "sku" both give SKU. A null or unknown key
            // matches nothing and ends in an AssertionError, which queryRows passes on to its
            // caller.
            for (final CacheItemType s : getAll())
                if (s.key.equalsIgnoreCase(key)) return s;

            throw new AssertionError("Unknown type=" + key);
        }

        @NonNull
        public static CacheItemType[] getAll()
        {
            return values().clone();
        }

        CacheItemType(@NonNull String key)
        {
            this.key = key;
        }
    }

    /**
     * Persisted by ordinal, so DOWNLOADING is 0 and DOWNLOADED is 1. Reordering or inserting
     * constants changes the meaning of rows already stored.
     */
    public enum CacheState
    {
        DOWNLOADING,
        DOWNLOADED;

        @NonNull
        public static CacheState[] getAll()
        {
            return values().clone();
        }
    }

    /**
     * Returns true whenever the delete does not throw, including when no row has this guid.
     */
    public static boolean deleteByGuid(@NonNull String guid)
    {
        Objects.requireNonNull(guid, "guid can't be null");

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try
        {
            db.delete(
                    "CacheStrategyForCacheFirstThenUpdate",
                    "Guid=?",
                    new String[]{guid});
            // Marks the transaction for commit; when anything above throws, the endTransaction in
            // finally rolls it back instead.
            db.setTransactionSuccessful();
            return true;
        }
        catch (Throwable e)
        {
            Log.d("CacheStrategyForCacheFirstThenUpdateDao", "deleteByGuid guid=" + guid, e);
            throw e;
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static List<CacheStrategyRow> getAll()
    {
        return queryRows(null, null);
    }

    /**
     * With a null selection and null args, every row in the table is returned.
     */
    private static List<CacheStrategyRow> queryRows(@Nullable String selection, @Nullable String[] selectionArgs)
    {
        SQLiteDatabase db = DatabaseOpenHelper.Union.INSTANCE.getLiveDBHelper().getReadableDatabase();
        try (Cursor cursor = db.query(
                "CacheStrategyForCacheFirstThenUpdate",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null,
                null))
        {
            // An empty result returns the shared immutable empty list without touching the
            // builder.
            if (!cursor.moveToFirst()) return Collections.emptyList();

            ImmutableList.Builder<CacheStrategyRow> builder = ImmutableList.builder();
            do
            {
                String guid = cursor.getString(cursor.getColumnIndexOrThrow("Guid"));
                String type = cursor.getString(cursor.getColumnIndexOrThrow("Type"));
                String jsonString = cursor.getString(cursor.getColumnIndexOrThrow("JsonString"));
                int stateIndex = cursor.getInt(cursor.getColumnIndexOrThrow("State"));
                // Uses the stored integer as an index, so State 1 gives DOWNLOADED. A value
                // outside 0 to 1 throws ArrayIndexOutOfBoundsException, which the catch below logs
                // and rethrows.
                CacheState state = CacheState.getAll()[stateIndex];
                // A Type value of "sku_set" decodes to SKU_SET through fromKey.
                builder.add(new CacheStrategyRow(guid, CacheItemType.fromKey(type), jsonString, state));
            }
            while (cursor.moveToNext());

            // The returned list is immutable, so callers must copy it before changing it.
            return builder.build();
        }
        catch (Throwable e)
        {
            // Try-with-resources has already closed the cursor by the time this runs.
            Log.d("CacheStrategyForCacheFirstThenUpdateDao", "getRows", e);
            throw e;
        }
    }

    public static boolean updateState(@NonNull String guid, @NonNull CacheState state)
    {
        Objects.requireNonNull(guid, "guid can't be null");

        SQLiteDatabase db = getWritableDatabase();

        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            // Writes the same ordinal encoding that queryRows reads back.
            values.put("State", state.ordinal());
            long effectedRow = db.update(
                    "CacheStrategyForCacheFirstThenUpdate",
                    values,
                    "Guid=?",
                    new String[]{guid});
            db.setTransactionSuccessful();
            return !(effectedRow == -1);
        }
        catch (Throwable e)
        {
            Log.d("CacheStrategyForCacheFirstThenUpdateDao", "updateState guid=" + guid + ", state=" + state, e);
            throw e;
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Removes every row in a single transaction and returns true unless the delete throws.
     */
    public static boolean clearAll()
    {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            db.delete("CacheStrategyForCacheFirstThenUpdate", null, null);
            db.setTransactionSuccessful();
            return true;
        }
        catch (Throwable e)
        {
            Log.d("CacheStrategyForCacheFirstThenUpdateDao", "clear", e);
            throw e;
        }
        finally
        {
            db.endTransaction();
        }
    }

    public static boolean addOrUpdate(@NonNull CacheStrategyRow row)
    {
        Objects.requireNonNull(row, "row can't be null");

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try
        {
            ContentValues values = new ContentValues();
            values.put("Guid", row.guid);
            values.put("Type", row.type.key);
            values.put("JsonString", row.jsonString);
            values.put("State", row.state.ordinal());
            // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the
            // conflicting row instead of failing. insertWithOnConflict returns -1 on error, which
            // becomes false here.
            long rowId = db.insertWithOnConflict(
                    "CacheStrategyForCacheFirstThenUpdate",
                    null,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            return !(rowId == -1);
        }
        catch (Throwable e)
        {
            Log.d("CacheStrategyForCacheFirstThenUpdateDao", "addOrUpdate row=" + row, e);
            throw e;
        }
        finally
        {
            db.endTransaction();
        }
    }

    @NonNull
    public static Optional<CacheStrategyRow> findByGuid(@NonNull String guid)
    {
        List<CacheStrategyRow> row = queryRows(
                "Guid=?",
                new String[]{guid});
        // When several rows share the guid, only the first one the query returns is kept.
        return !row.isEmpty() ? Optional.of(row.get(0)) : Optional.absent();
    }

}
