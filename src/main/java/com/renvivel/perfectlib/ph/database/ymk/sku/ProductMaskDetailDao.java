/*
 * Singleton data access for the ProductMaskDetail table, where each row pairs a product guid with
 * a SKU guid and adds a last-modified time and a feature type. The generic reads, deletes and
 * writes live in BaseDao, which the constructor gives the table name and columns. BaseDao calls
 * makeItem and toContentValues to convert between cursor rows, ContentValues and
 * ProductMaskDetail. The static hasSkuGuid check does not use the instance and queries the table
 * directly by name.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;

import java.util.List;
import java.util.Objects;

public final class ProductMaskDetailDao
extends BaseDao {
    public static final ProductMaskDetailDao instance = new ProductMaskDetailDao();

    private ProductMaskDetailDao() {
        super("ProductMaskDetailDao", "ProductMaskDetail", Contract.ProductMaskDetail.ALL_COLUMNS);
    }

    public final List<String> getSkuGuidsByProductGuid(SQLiteDatabase database, String productGuid) {
        // Reads the skuGuid column of the rows whose productGuid equals the argument.
        return this.getTextColumnByTextColumn(database, "skuGuid", "productGuid", productGuid);
    }

    public final void deleteByProductGuid(SQLiteDatabase database, String productGuid) {
        this.deleteByTextColumn(database, "productGuid", productGuid);
    }

    public static boolean hasSkuGuid(SQLiteDatabase database, String skuGuid) {
        // Both arguments are required: a null database or null guid throws NullPointerException
        // before any query runs.
        Objects.requireNonNull(database);
        Objects.requireNonNull(skuGuid);
        try {
            boolean hasRecord = DBUtility.hasRecord(database, "ProductMaskDetail", "skuGuid", skuGuid);
            return hasRecord;
        }
        catch (Throwable throwable) {
            Log.d("ProductMaskDetailDao", "[hasSkuGuid] failed", throwable);
            throw throwable;
        }
    }

    @Override
    public final Object makeItem(Cursor cursor) {
        // These column names must match the ones written by toContentValues, so that a row read
        // back yields the same four values.
        String productGuid = cursor.getString(cursor.getColumnIndex("productGuid"));
        String skuGuid = cursor.getString(cursor.getColumnIndex("skuGuid"));
        long lastModified = cursor.getLong(cursor.getColumnIndex("lastModified"));
        String featureType = cursor.getString(cursor.getColumnIndex("featureType"));
        return new ProductMaskDetail.ProductMaskDetailBuilder().setProductGuid(productGuid).setSkuGuid(skuGuid).setLastModified(lastModified).setFeatureType(featureType).build();
    }

    @Override
    public final ContentValues toContentValues(Object object) {
        ProductMaskDetail productMaskDetail = (ProductMaskDetail)object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("productGuid", productMaskDetail.getProductGuid());
        contentValues.put("skuGuid", productMaskDetail.getSkuGuid());
        contentValues.put("lastModified", productMaskDetail.getLastModified());
        contentValues.put("featureType", productMaskDetail.getFeatureType());
        return contentValues;
    }
}
