/*
 * Keeps locally stored product mask rows in step with the server's product list for each feature
 * type. checkNeedToUpdate fetches each feature type's server list and compares it with the local
 * rows by count, GUID and last-modified time, then reports true if any feature type differs.
 * syncServer fetches the same lists and keeps a queue of GUIDs per feature type to refresh. It
 * fetches masks only for new or newer products, in groups of 30, and turns each feature type's
 * result into a database consumer. updateDatabase then runs every consumer against one writable
 * database in a single transaction.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.Sets;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskDetail;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskDetailDao;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.ProductMaskInfoDao;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;
import com.renvivel.perfectlib.ph.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import rk.a_2;
import rk.e_2;
import rk.h_2;
import rk.j_2;
import io.reactivex.functions.Consumer;

/**
 * Holds only static members and has a private constructor, so it is never instantiated.
 */
final class ProductMaskHelper
{
    private static final String LOG_TAG = "ProductMaskHelper";

    private ProductMaskHelper()
    {
    }

    /**
     * Returns true at the first difference found, checked in this order: row count, a server GUID
     * with no local row, then an older local timestamp. Example: local rows A(100), B(100) and
     * server A(100), B(120) have equal counts and matching GUIDs, but B's 100 < 120 gives true.
     */
    private static Boolean needsUpdate(final String skuTypeLabel, final SkuPriceTask skuPriceTask)
    {
        ConcatLogger.concatAndLog(
                "[checkNeedToUpdate] query product list from DB for featureType=", skuTypeLabel, 3, LOG_TAG);
        List<ProductMaskInfo> localProductList = ProductMaskInfoDao.INSTANCE
                .getByFeatureType(YMKDatabase.getReadableDatabase(), skuTypeLabel);
        List<SkuPriceTask.Product> serverProductList = skuPriceTask.getProducts();

        // A count mismatch alone is enough, so GUIDs and timestamps are only compared when both
        // sides hold the same number of products.
        if (localProductList.size() != serverProductList.size()) {
            ConcatLogger.concatAndLog(
                    "[checkNeedToUpdate] product count is different between server and DB. featureType=", skuTypeLabel, 3, LOG_TAG);
            return true;
        }

        Log.g(3, LOG_TAG, "[checkNeedToUpdate] compare modified date for featureType=" + skuTypeLabel);

        // Indexes local rows by product GUID so each server product is matched with one lookup; if
        // a GUID appeared twice locally, the later row wins.
        Map<String, ProductMaskInfo> localProductMap = (Map) e_2.s(localProductList)
                .g(new HashMap<>(), (map, product) -> ((HashMap) map).put(((ProductMaskInfo) product).getProductGuid(), product))
                .d();

        for (SkuPriceTask.Product serverProduct : serverProductList) {
            ProductMaskInfo localProduct = localProductMap.get(serverProduct.getGuid());
            if (localProduct == null) {
                ConcatLogger.concatAndLog(
                        "[checkNeedToUpdate] have the same product count but contains different GUID for featureType=", skuTypeLabel, 3, LOG_TAG);
                return true;
            }
            long localLastModified = localProduct.getLastModified();
            long serverLastModified = serverProduct.getLastModified();
            // Only a strictly older local time counts as outdated; a local time equal to or newer
            // than the server's is treated as current.
            if (localLastModified < serverLastModified) {
                ConcatLogger.concatAndLog(
                        "[checkNeedToUpdate] have outdated product for featureType=", skuTypeLabel, 3, LOG_TAG);
                return true;
            }
        }

        ConcatLogger.concatAndLog(
                "[checkNeedToUpdate] products are up-to-date for featureType=", skuTypeLabel, 3, LOG_TAG);
        return false;
    }

    /**
     * @param dbConsumerList the list of consumers (which accept {@link android.database.sqlite.SQLiteDatabase}). These
     * consumers would be executed inside one database transaction.
     */
    static void updateDatabase(List<Consumer> dbConsumerList)
    {
        // Every consumer receives the same writable database handle and runs in list order, so a
        // consumer added later sees the writes of earlier ones.
        Log.g(3, LOG_TAG, "[syncServer] ready to update DB");
        Log.g(3, LOG_TAG, "[runInTransaction] start");
        SQLiteDatabase db = YMKDatabase.getWritableDatabase();

        DBUtility.runInTransaction(db, () -> {
            Log.g(3, LOG_TAG, "[runInTransaction] enter transaction");
            for (Consumer dbConsumer: dbConsumerList) {
                dbConsumer.accept(db);
            }
            Log.g(3, LOG_TAG, "[runInTransaction] exit transaction");
        });

        Log.g(3, LOG_TAG, "[runInTransaction] end");
        Log.g(3, LOG_TAG, "[syncServer] DB updated for feature types");
    }

    /**
     * Builds the mask request for one group of at most 30 GUIDs, as split in queryProductMasks.
     */
    private static j_2 buildProductCache(List<String> productGuidSubList)
    {
        return new NetworkRequestBuilders.ProductMaskRequestBuilder(productGuidSubList).build();
    }

    /**
     * Checks every feature type that SkuManager reports as supported.
     */
    public static h_2<Boolean> checkNeedToUpdate()
    {
        Log.g(3, LOG_TAG, "[checkNeedToUpdate] start");
        return checkNeedToUpdate(SkuManager.getSupportedFeatureTypes());
    }

    /**
     * Each feature type yields one Boolean, and the results are gathered into a set. Example:
     * results false, true, false give the set {false, true}, which contains TRUE, so the answer is
     * true. Failures are logged here.
     */
    public static h_2<Boolean> checkNeedToUpdate(List<String> featureTypeList)
    {
        Log.g(3, LOG_TAG, "[checkNeedToUpdate] start. featureTypes=" + featureTypeList);
        return e_2.s(featureTypeList)
                .p(featureType -> queryProductListForUpdateCheck((String) featureType))
                .g(Sets.newHashSet(), (set, needToUpdate) -> ((Set) set).add((Boolean) needToUpdate))
                .u(prodRefreshSet -> ((Set) prodRefreshSet).contains(Boolean.TRUE))
                .k(needToUpdate -> Log.g(3, LOG_TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate))
                .j(throwable -> Log.d(LOG_TAG, "[checkNeedToUpdate] failed", (Throwable) throwable));
    }

    /**
     * Fetches the server product list for one feature type and hands it to collectProductGuids,
     * whose result is the database consumer for that feature type.
     */
    private static j_2 queryProductList(final String featureLabel)
    {
        Log.g(3, LOG_TAG, "[syncServer] query product list for featureType=" + featureLabel);
        return new NetworkRequestBuilders.ProductMaskListRequestBuilder(featureLabel)
                .build()
                .n(skuPriceTask -> collectProductGuids(featureLabel, (SkuPriceTask) skuPriceTask));
    }

    public static a_2 syncServer()
    {
        Log.g(3, LOG_TAG, "[syncServer] start");
        return syncServer(SkuManager.getSupportedFeatureTypes());
    }

    /**
     * The consumers of all feature types are gathered into one list before updateDatabase runs, so
     * no feature type is written until every fetch has produced its consumer.
     */
    public static a_2 syncServer(List<String> featureTypeList)
    {
        Log.g(3, LOG_TAG, "[syncServer] start. featureTypes=" + featureTypeList);
        return e_2.s(featureTypeList)
                .p(featureType -> queryProductList((String) featureType))
                .B()
                .k(dbConsumerList -> ProductMaskHelper.updateDatabase((List) dbConsumerList))
                .j(throwable -> Log.d(LOG_TAG, "[syncServer] failed", (Throwable) throwable))
                .s();
    }

    /**
     * Each call creates its own queue. Building the GUID map seeds it with every local GUID, and
     * needsRefresh then drops the GUIDs whose server product is up to date. What remains is the
     * changed products plus local products the server no longer lists, and these are the rows
     * later deleted.
     */
    private static j_2 collectProductGuids(final String featureType, final SkuPriceTask skuPriceTask)
    {
        ConcatLogger.concatAndLog("[syncServer] collect all product GUIDs for featureType=", featureType, 3, LOG_TAG);
        List<ProductMaskInfo> localProductList = ProductMaskInfoDao.INSTANCE
                .getByFeatureType(YMKDatabase.getReadableDatabase(), featureType);
        ConcurrentLinkedQueue<String> itemsToRefresh = new ConcurrentLinkedQueue<>();
        ImmutableMap<String, ProductMaskInfo> localProductMap =
                com.google.common.collect.h_2.a((Collection) localProductList,
                        product -> collectGuid(itemsToRefresh, (ProductMaskInfo) product));

        Log.g(3, LOG_TAG, "[syncServer] has " + skuPriceTask.getProducts().size() + " products in featureType=" + featureType);

        // Keeps only server products that are new or newer than their local row and collects their
        // GUIDs for the mask fetch.
        return e_2.s(skuPriceTask.getProducts())
                .n(serverProduct -> needsRefresh(localProductMap, itemsToRefresh, (SkuPriceTask.Product) serverProduct))
                .v(serverProduct -> ((SkuPriceTask.Product) serverProduct).getGuid())
                .B()
                .n(productGuidList -> queryProductMasks(featureType, itemsToRefresh, skuPriceTask, (List) productGuidList));
    }

    private static j_2 queryProductMasks(final String featureType, final Queue<String> itemsToRefresh,
                                         final SkuPriceTask productListResponse, final List<String> productGuidList)
    {
        // With nothing to fetch, every server product is already current locally, so the queue
        // holds only local GUIDs the server no longer lists, and the consumer just deletes those
        // rows.
        if (productGuidList.isEmpty()) {
            ConcatLogger.concatAndLog("[syncServer] has no product need to be queried in featureType=", featureType, 3, LOG_TAG);
            return h_2.t((Consumer) db -> refreshProductRows(itemsToRefresh, (SQLiteDatabase) db));
        } else {
            ConcatLogger.concatAndLog("[syncServer] query product mask by GUIDs for featureType=", featureType, 3, LOG_TAG);
            // Splits the GUIDs into groups of 30 per request; for example, 65 GUIDs give groups of
            // 30, 30 and 5, so three requests are made.
            return e_2.s(Lists.partition(productGuidList, 30))
                    .k(productGuidSubList -> ProductMaskHelper.buildProductCache((List) productGuidSubList))
                    .v(request -> ((SkuListTask) request).fetch())
                    .j(vk.a_2.a)
                    .B()
                    .u(productMaskList -> createDbConsumer(featureType, itemsToRefresh, productListResponse, (List) productMaskList));
        }
    }

    private static Consumer createDbConsumer(final String featureType, Queue<String> itemsToRefresh,
                                        final SkuPriceTask productListResponse, final List productMaskList)
    {
        ConcatLogger.concatAndLog("[syncServer] create DB consumer for featureType=", featureType, 3, LOG_TAG);
        // Deletes the queued GUIDs before inserting, so products dropped by the server disappear,
        // while insertOrReplace rewrites info rows for every server product. Detail rows are
        // replaced only for the queued GUIDs, so up-to-date products keep their existing details.
        // Example: local A, B and C with server A(current) and B(newer) leaves the queue {B, C}. A
        // and B info rows are inserted, and only B's details are fetched and written.
        return db -> {
            Log.g(3, LOG_TAG, "[syncServer] update product list for featureType=" + featureType);
            for (String itemToRefresh: itemsToRefresh) {
                ProductMaskInfoDao.INSTANCE.deleteByProductGuid((SQLiteDatabase) db, itemToRefresh);
            }
            List<ProductMaskInfo> productMaskInfoList =
                    ProductMaskInfo.fromNetworkList(productListResponse.getProducts(), featureType);
            ProductMaskInfoDao.INSTANCE.insertOrReplace((SQLiteDatabase) db, productMaskInfoList);

            Log.g(3, LOG_TAG, "[syncServer] update product mask for featureType=" + featureType);
            for (String itemToRefresh: itemsToRefresh) {
                ProductMaskDetailDao.INSTANCE.deleteByProductGuid((SQLiteDatabase) db, itemToRefresh);
            }
            List<ProductMaskDetail> productMaskDetailList =
                    ProductMaskDetail.fromNetworkList(productMaskList, featureType);
            ProductMaskDetailDao.INSTANCE.insertOrReplace((SQLiteDatabase) db, productMaskDetailList);

            StringBuilderLogger.appendAndLog(new StringBuilder("[syncServer] DB updated for featureType="), featureType, 3, LOG_TAG);
        };
    }

    /**
     * Deletes each queued GUID from both the info and the detail tables without inserting
     * anything.
     */
    private static void refreshProductRows(Queue<String> itemsToRefresh, SQLiteDatabase db)
    {
        for (String itemToRefresh: itemsToRefresh) {
            ProductMaskInfoDao.INSTANCE.deleteByProductGuid(db, itemToRefresh);
        }
        for (String itemToRefresh: itemsToRefresh) {
            ProductMaskDetailDao.INSTANCE.deleteByProductGuid(db, itemToRefresh);
        }
    }

    /**
     * Builds the server list request and passes the response to needsUpdate, which compares it
     * against the local rows.
     */
    private static j_2 queryProductListForUpdateCheck(final String skuTypeLabel)
    {
        Log.g(3, LOG_TAG, "[checkNeedToUpdate] query product list for featureType=" + skuTypeLabel);
        NetworkRequestBuilders.ProductMaskListRequestBuilder productMaskListRequestBuilder =
                new NetworkRequestBuilders.ProductMaskListRequestBuilder(skuTypeLabel);
        return productMaskListRequestBuilder.build()
                .u(product -> needsUpdate(skuTypeLabel, (SkuPriceTask) product));
    }

    /**
     * Used as the key function while building the local map, so that every local GUID is also
     * queued for refresh.
     */
    private static String collectGuid(Queue<String> itemsToRefresh,
                                      ProductMaskInfo productMaskInfo)
    {
        String productGuid = productMaskInfo.getProductGuid();
        itemsToRefresh.add(productGuid);
        return productGuid;
    }

    private static boolean needsRefresh(Map<String, ProductMaskInfo> localProductMap,
                                        Queue<String> itemsToRefresh,
                                        SkuPriceTask.Product serverProduct)
    {
        final ProductMaskInfo localProduct = localProductMap.get(serverProduct.getGuid());
        // A server product with no local row, or with a local timestamp below the server's, needs
        // refreshing. Examples: local 100 against server 120 is true, and 120 against 120 is
        // false.
        final boolean needRefresh = (localProduct == null) || localProduct.getLastModified() < serverProduct.getLastModified();
        if (!needRefresh) {
            // An up-to-date product is taken off the queue, so its rows are neither deleted nor
            // rewritten.
            itemsToRefresh.remove(serverProduct.getGuid());
        }
        return needRefresh;
    }
}
