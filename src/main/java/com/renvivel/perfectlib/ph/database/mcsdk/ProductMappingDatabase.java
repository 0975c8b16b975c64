/*
 * Keeps a local SQLite table that maps between identifiers (type, skuGuid, productId, skuItemGuid,
 * shadetId) and answers lookups on any of them. Readers go through queryFirst for single matches,
 * or through queryByColumnIn and findByType for lists, and each row is turned into an IdRow by
 * readRow. Writers call clear to empty the table, or insert, which builds multi-row INSERT
 * statements from IdRow.appendTo and retries with smaller batches when an attempt fails. A single
 * shared instance comes from getInstance. SQLiteOpenHelper opens the database on the first read or
 * write and runs onCreate the first time.
 */
package com.renvivel.perfectlib.ph.database.mcsdk;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.google.common.base.Optional;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.renvivel.common.utility.AppContext;

public final class ProductMappingDatabase extends SQLiteOpenHelper {
    /**
     * Batch sizes that insert tries in order before its final attempt with 125 rows per statement.
     */
    private static final List<Integer> ROW_LIMITS = ImmutableList.of(500, 250);

    public final List<IdRow> findBySkuItemGuids(List<String> skuItemGuids) {
        return queryByColumnIn(IdRow.FIELD_SKU_ITEM_GUID, skuItemGuids);
    }

    /**
     * Shared by the list lookups: returns every row whose columnName matches one of ids, or an
     * empty list when nothing matches or the query fails.
     */
    private List<IdRow> queryByColumnIn(String columnName, List<String> ids) {
        Objects.requireNonNull(columnName, "columnName can't be null");
        Objects.requireNonNull(ids, "ids can't be null");
        // The ids are put into the SQL text through DBUtility.joinIdsWithQuote rather than bound
        // as arguments, so the selection is built entirely here.
        final String selection = columnName + " IN (" + DBUtility.joinIdsWithQuote(ids) + ")";
        final SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = null;
            try {
                c = database.query(
                        TABLE_NAME,
                        null, // all columns
                        selection,
                        null,
                        null,
                        null,
                        null,
                        null);
                // An empty cursor returns the shared empty list and never creates a builder.
                if (!c.moveToFirst()) {
                    return Collections.emptyList();
                }
                final ImmutableList.Builder<IdRow> rows = ImmutableList.builder();
                do {
                    rows.add(readRow(c));
                } while (c.moveToNext());
                // The result is immutable, so callers can't add to or change it.
                return rows.build();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Throwable tr) {
            Log.d(
                    TAG,
                    "get " + columnName + " failed. " +
                            "ids=" + ids, tr);
            return Collections.emptyList();
        }
    }

    /**
     * Reads columns by name with getColumnIndexOrThrow, so the column order in the cursor doesn't
     * matter, but a missing column throws IllegalArgumentException, which the callers catch.
     */
    private static IdRow readRow(Cursor c) {
        final String type = c.getString(c.getColumnIndexOrThrow(IdRow.FIELD_TYPE));
        final String skuGuid = c.getString(c.getColumnIndexOrThrow(IdRow.FIELD_SKU_GUID));
        final String productId = c.getString(c.getColumnIndexOrThrow(IdRow.FIELD_PRODUCT_ID));
        final String skuItemGuid = c.getString(c.getColumnIndexOrThrow(IdRow.FIELD_SKU_ITEM_GUID));
        final String shadetId = c.getString(c.getColumnIndexOrThrow(IdRow.FIELD_SHADET_ID));
        return new IdRow(type, skuGuid, productId, skuItemGuid, shadetId);
    }

    // ==========================================================

    public static ProductMappingDatabase getInstance() {
        // The holder class is only initialised on first access, so the helper is created lazily,
        // and the JVM's class initialisation makes sure only one instance is built even if several
        // threads call this at once.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the first row that matches the bound selection, or absent when there is none or the
     * query throws.
     */
    private Optional<IdRow> queryFirst(
            String selection,
            String[] selectionArgs) {
        final SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = null;
            try {
                c = database.query(
                        TABLE_NAME,
                        null, // all columns
                        selection,
                        selectionArgs,
                        null, // groupBy
                        null, // having
                        null, // orderBy
                        "1"); // limit
                return c.moveToFirst()
                        ? Optional.of(readRow(c))
                        : Optional.absent();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Throwable tr) {
            Log.d(
                    TAG,
                    "get selection=" + selection + " " +
                            "selectionArgs=" + Arrays.asList(selectionArgs), tr);
            return Optional.absent();
        }
    }

    /**
     * Single-row lookups bind their values with "?" placeholders instead of putting them into the
     * SQL text.
     */
    public final Optional<IdRow> findByProductId(String productId) {
        Objects.requireNonNull(productId, "productId can't be null");
        final String selection = IdRow.FIELD_PRODUCT_ID + "=?";
        final String selectionArgs[] = new String[] {
                productId,
        };
        return queryFirst(selection, selectionArgs);
    }

    public final Optional<IdRow> findByShadetId(String shadetId) {
        Objects.requireNonNull(shadetId, "shadetId can't be null");
        final String selection = IdRow.FIELD_SHADET_ID + "=?";
        final String selectionArgs[] = new String[] {
                shadetId,
        };
        return queryFirst(selection, selectionArgs);
    }

    /**
     * Both values must match on the same row; for example skuGuid "A" with skuItemGuid "B" doesn't
     * match a row that holds "A" and "C".
     */
    public final Optional<IdRow> findBySkuGuidAndSkuItemGuid(
            String skuGuid,
            String skuItemGuid) {
        Objects.requireNonNull(skuGuid, "skuGuid can't be null");
        Objects.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
        final String selection =
                IdRow.FIELD_SKU_GUID + "=? AND " + IdRow.FIELD_SKU_ITEM_GUID + "=?";
        final String selectionArgs[] = new String[] {
                skuGuid,
                skuItemGuid,
        };
        return queryFirst(selection, selectionArgs);
    }

    public final Optional<IdRow> findByProductIdAndShadetId(
            String productId,
            String shadetId) {
        Objects.requireNonNull(productId, "productId can't be null");
        Objects.requireNonNull(shadetId, "shadetId can't be null");
        final String selection =
                IdRow.FIELD_PRODUCT_ID + "=? AND " + IdRow.FIELD_SHADET_ID + "=?";
        final String selectionArgs[] = new String[] {
                productId,
                shadetId,
        };
        return queryFirst(selection, selectionArgs);
    }

    /**
     * Unlike the other lookups this returns every row of the given type, built the same way as in
     * queryByColumnIn, and an empty list on no match or failure.
     */
    public final List<IdRow> findByType(String type) {
        Objects.requireNonNull(type, "type can't be null");
        final String selection = IdRow.FIELD_TYPE + "=?";
        final String selectionArgs[] = new String[] {
                type,
        };
        final SQLiteDatabase database = getReadableDatabase();
        try {
            Cursor c = null;
            try {
                c = database.query(
                        TABLE_NAME,
                        null, // all columns
                        selection,
                        selectionArgs,
                        null,
                        null,
                        null,
                        null);
                if (!c.moveToFirst()) {
                    return Collections.emptyList();
                }
                final ImmutableList.Builder<IdRow> rows = ImmutableList.builder();
                do {
                    rows.add(readRow(c));
                } while (c.moveToNext());
                return rows.build();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } catch (Throwable tr) {
            Log.d(TAG, "get type=" + type, tr);
            return Collections.emptyList();
        }
    }

    public final List<IdRow> findByProductIds(List<String> productIds) {
        return queryByColumnIn(IdRow.FIELD_PRODUCT_ID, productIds);
    }

    public final List<IdRow> findByShadetIds(List<String> shadetIds) {
        return queryByColumnIn(IdRow.FIELD_SHADET_ID, shadetIds);
    }

    // ==========================================================

    public final boolean clear() {
        // The delete runs in a transaction, so a failure rolls back and the table stays as it was.
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete(TABLE_NAME, null, null);
            database.setTransactionSuccessful();
            return true;
        } catch (Throwable tr) {
            Log.d(TAG, "clear", tr);
            return false;
        } finally {
            database.endTransaction();
        }
    }

    // ==========================================================

    public final void insert(List<IdRow> value) {
        // Null or empty input is logged and skipped without opening the database.
        if (CollectionUtils.isNullOrEmpty(value)) {
            Log.i(TAG, "[insert] insert value is empty");
            return;
        }
        final SQLiteDatabase database = getWritableDatabase();
        // Each attempt runs in its own transaction and rolls back when it fails, so the next,
        // smaller attempt starts from the unchanged table. For example, 1200 rows are first tried
        // as statements of 500, 500 and 200; if that fails, as 250 ×4 plus 200.
        for (int rowLimit : ROW_LIMITS) {
            try {
                insertInBatches(value, database, rowLimit);
                return;
            } catch (Throwable t) {
                // keep silent
            }
        }
        // last attempt with the smallest row limit
        insertInBatches(value, database, 125);
    }

    /**
     * Writes idRows in consecutive chunks of at most rowLimit rows, one INSERT ... VALUES
     * statement per chunk, all inside one transaction, so either every chunk is stored or none is.
     */
    private static void insertInBatches(
            List<IdRow> idRows,
            SQLiteDatabase database,
            int rowLimit) {
        database.beginTransaction();
        try {
            Log.d(
                    TAG,
                    "[tryToInsert] " +
                            "idRows.size()=" + idRows.size() + ", rowLimit=" + rowLimit);
            // Lists.partition gives consecutive sublists where only the last one may be shorter,
            // so no chunk is ever empty.
            for (List<IdRow> partial : Lists.partition(idRows, rowLimit)) {
                Log.d(
                        TAG,
                        "[tryToInsert] partial size=" + partial.size());
                // VALUES without a column list fills the columns by position, so IdRow.appendTo
                // must write its values in the same order as the columns in onCreate.
                final StringBuilder sql = new StringBuilder("INSERT INTO " + TABLE_NAME + " VALUES ");
                {
                    final Iterator<IdRow> iterator = partial.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().appendTo(sql);
                        while (iterator.hasNext()) {
                            // The comma goes between tuples only, giving "(...),(...)" with
                            // nothing trailing.
                            sql.append(",");
                            iterator.next().appendTo(sql);
                        }
                    }
                }
                database.execSQL(sql.toString());
            }
            // Only marking the transaction successful here commits it; any throw above skips this
            // line and endTransaction rolls back.
            database.setTransactionSuccessful();
            Log.d(TAG, "[tryToInsert] done");
        } catch (Throwable t) {
            Log.d(TAG, "[tryToInsert] failed. rowLimit=" + rowLimit, t);
            // Rethrown so that insert can move on to the next row limit.
            throw t;
        } finally {
            database.endTransaction();
        }
    }

    // ==========================================================

    private ProductMappingDatabase() {
        // No cursor factory is given, so SQLite's default cursors are used.
        super(
                AppContext.get(),
                DATABASE_NAME,
                null, // factory
                DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Every column is NOT NULL with default '', and the UNIQUE constraint over all five
        // columns with ON CONFLICT IGNORE makes the plain INSERTs in insertInBatches skip exact
        // duplicate rows silently instead of failing the batch.
        db.execSQL(
                "CREATE TABLE " + TABLE_NAME + "(" +
                        IdRow.FIELD_TYPE                    + " TEXT NOT NULL DEFAULT ''," +
                        IdRow.FIELD_SKU_GUID                + " TEXT NOT NULL DEFAULT ''," +
                        IdRow.FIELD_PRODUCT_ID              + " TEXT NOT NULL DEFAULT ''," +
                        IdRow.FIELD_SKU_ITEM_GUID           + " TEXT NOT NULL DEFAULT ''," +
                        IdRow.FIELD_SHADET_ID               + " TEXT NOT NULL DEFAULT ''," +
                        " UNIQUE (" +
                        IdRow.FIELD_TYPE                    + "," +
                        IdRow.FIELD_SKU_GUID                + "," +
                        IdRow.FIELD_PRODUCT_ID              + "," +
                        IdRow.FIELD_SKU_ITEM_GUID           + "," +
                        IdRow.FIELD_SHADET_ID               + ") " +
                        "ON CONFLICT IGNORE" +
                        ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // ==========================================================

    private static final String TAG = "ProductMappingDatabase";

    /*package*/ static final String DATABASE_NAME = "PRODUCT_MAPPING";

    /*package*/ static final int DATABASE_VERSION = 1;

    /*package*/ static final String TABLE_NAME = "ProductMapping";

    /**
     * Lazy-holder for the single database helper returned by getInstance.
     */
    public static final class InstanceHolder {
        static final ProductMappingDatabase INSTANCE = new ProductMappingDatabase();
    }

    /**
     * One mapping row; the constructor rejects null for every field, which matches the NOT NULL
     * columns.
     */
    public static final class IdRow {

        public IdRow(
                String type,
                String skuGuid,
                String productId,
                String skuItemGuid,
                String shadetId) {
            Objects.requireNonNull(type, "type can't be null");
            this.type = type;
            Objects.requireNonNull(skuGuid, "skuGuid can't be null");
            this.skuGuid = skuGuid;
            Objects.requireNonNull(productId, "productId can't be null");
            this.productId = productId;
            Objects.requireNonNull(skuItemGuid, "skuItemGuid can't be null");
            this.skuItemGuid = skuItemGuid;
            Objects.requireNonNull(shadetId, "shadetId can't be null");
            this.shadetId = shadetId;
        }

        private String type;
        private String skuGuid;
        private String productId;
        private String skuItemGuid;
        private String shadetId;

        public final String getSkuGuid() {
            return skuGuid;
        }

        public final String getSkuItemGuid() {
            return skuItemGuid;
        }

        public final String getShadetId() {
            return shadetId;
        }

        public final String getProductId() {
            return productId;
        }

        @Override
        public final String toString() {
            final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(IdRow.class.getSimpleName());
            helper.add(FIELD_TYPE, type);
            helper.add(FIELD_SKU_GUID, skuGuid);
            helper.add(FIELD_PRODUCT_ID, productId);
            helper.add(FIELD_SKU_ITEM_GUID, skuItemGuid);
            helper.add(FIELD_SHADET_ID, shadetId);
            return helper.toString();
        }

        /**
         * Writes the row as a quoted SQL tuple in the table's column order; appendEscapedSQLString
         * wraps each value in single quotes and doubles any quote inside, so O'Neil becomes
         * 'O''Neil'.
         */
        public final void appendTo(StringBuilder sb) {
            sb.append('(');
            DatabaseUtils.appendEscapedSQLString(sb, type);
            sb.append(',');
            DatabaseUtils.appendEscapedSQLString(sb, skuGuid);
            sb.append(',');
            DatabaseUtils.appendEscapedSQLString(sb, productId);
            sb.append(',');
            DatabaseUtils.appendEscapedSQLString(sb, skuItemGuid);
            sb.append(',');
            DatabaseUtils.appendEscapedSQLString(sb, shadetId);
            sb.append(')');
        }

        // ==========================================================
        /*package*/ static final String FIELD_TYPE = "type";

        /*package*/ static final String FIELD_SKU_GUID = "skuGuid";

        /*package*/ static final String FIELD_PRODUCT_ID = "productId";

        /*package*/ static final String FIELD_SKU_ITEM_GUID = "skuItemGuid";

        /*package*/ static final String FIELD_SHADET_ID = "shadetId";
    }
}
