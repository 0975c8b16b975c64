/*
 * Singleton data access for the ProductMaskList table, with one row per product mask holding
 * product guid, last-modified time and feature type. BaseDao is set up with the table name and
 * columns and runs the queries. It calls makeItem to turn each cursor row into a ProductMaskInfo,
 * and toContentValues for the reverse.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.ymk.BaseDao;
import com.google.common.base.Optional;

import java.util.List;

public final class ProductMaskInfoDao
extends BaseDao {
    public static final ProductMaskInfoDao instance = new ProductMaskInfoDao();

    private ProductMaskInfoDao() {
        super("ProductMaskInfoDao", "ProductMaskList", Contract.ProductMaskList.ALL_COLUMNS);
    }

    public final Optional<ProductMaskInfo> getByProductGuid(SQLiteDatabase database, String productGuid) {
        List list = this.getByTextColumn(database, "productGuid", productGuid);
        // When several rows share the guid, only the first one returned is used. No rows gives
        // Optional.absent rather than null.
        if (!list.isEmpty()) {
            return Optional.of((ProductMaskInfo)list.get(0));
        }
        return Optional.absent();
    }

    public final List<ProductMaskInfo> getByFeatureType(SQLiteDatabase database, String featureType) {
        return this.getByTextColumn(database, "featureType", featureType);
    }

    public final void deleteByProductGuid(SQLiteDatabase database, String productGuid) {
        this.deleteByTextColumn(database, "productGuid", productGuid);
    }

    @Override
    public final Object makeItem(Cursor cursor) {
        String productGuid = cursor.getString(cursor.getColumnIndex("productGuid"));
        long lastModified = cursor.getLong(cursor.getColumnIndex("lastModified"));
        String featureType = cursor.getString(cursor.getColumnIndex("featureType"));
        // Going through the builder re-applies its checks. A stored row with an empty or null
        // productGuid or featureType therefore throws while being read instead of yielding an
        // item.
        return new ProductMaskInfo.ProductMaskInfoBuilder().setProductGuid(productGuid).setLastModified(lastModified).setFeatureType(featureType).build();
    }

    @Override
    public final ContentValues toContentValues(Object object) {
        ProductMaskInfo productMaskInfo = (ProductMaskInfo)object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("productGuid", productMaskInfo.getProductGuid());
        contentValues.put("lastModified", productMaskInfo.getLastModified());
        contentValues.put("featureType", productMaskInfo.getFeatureType());
        return contentValues;
    }
}
