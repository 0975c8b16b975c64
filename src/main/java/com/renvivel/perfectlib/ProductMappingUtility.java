/*
 * Maintains a local table that maps SKU GUIDs and SKU item GUIDs to product IDs and shade IDs, and
 * answers lookups against it. fetchProductMappings requests one mapping list per type from the
 * network and tags each list with its type. Once every request succeeds, it hands the combined
 * list to updateProductMappingTable, which flattens it into rows and replaces the whole table.
 * Lookups either build an in-memory map per feature type (SkuToProductMapper) or query single
 * rows, throwing ProductMappingFailedException when an ID is empty or no row matches. The direct
 * database lookups run a thread check first, and the mappers fall back to the "N/A" string that
 * isNa tests for.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SdkSkuListResponse;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

final class ProductMappingUtility {
  /**
   * Shared hook passed to doOnSuccess in fetchProductMappings, so the table is rewritten only
   * after every type's request has succeeded.
   */
  static final Consumer<List<Pair<String, List<SdkSkuListResponse.SkuProduct>>>>
      mappingUpdateConsumer = ProductMappingUtility::updateProductMappingTable;

  public interface SkuToProductMapperInterface {
    /**
     * Fallback mapper that never consults the table: both methods log the key and return the "N/A"
     * sentinel.
     */
    SkuToProductMapperInterface DEFAULT =
        new SkuToProductMapperInterface() {
          private static final String TAG = "ProductMappingUtility";

          @Override
          public String getProductIdBySkuGuid(String skuGuid) {
            ConcatPairLogger.concatAndLog(
                "can not get mapped productId for skuGuid ", skuGuid, TAG);
            return "N/A";
          }

          @Override
          public String getShadeIdBySkuGuid(String skuGuid, String skuItemGuid) {
            ConcatPairLogger.concatAndLog("can not get mapped shadeId for skuGuid ", skuGuid, TAG);
            return "N/A";
          }
        };

    /**
     * Returns the product ID mapped to the SKU GUID; the implementations here return "N/A" when
     * there is none.
     */
    String getProductIdBySkuGuid(String skuGuid);

    /**
     * Returns the shade ID for a SKU item under the given SKU GUID, with the same "N/A" fallback.
     */
    String getShadeIdBySkuGuid(String skuGuid, String skuItemGuid);
  }

  /**
   * Mapper backed by a snapshot of one feature type's rows, loaded once when it is constructed.
   */
  public static class SkuToProductMapper implements SkuToProductMapperInterface {
    /**
     * Keyed by SKU GUID; each value pairs the product ID with a map from SKU item GUID to shade
     * ID.
     */
    private final Map<String, Pair<String, Map<String, String>>> productMap;

    public SkuToProductMapper(SkuBeautyMode.FeatureType featureType) {
      // The database is queried here, so construction must happen where the thread check in
      // getSkuMappingsByFeatureType passes. Table updates made after this point are not seen by
      // this instance.
      productMap = ProductMappingUtility.getSkuMappingsByFeatureType(featureType);
    }

    @Override
    public final String getProductIdBySkuGuid(String skuGuid) {
      final Pair<String, Map<String, String>> productPair = productMap.get(skuGuid);
      // An unknown SKU GUID and an empty product ID are both reported as "N/A".
      if (productPair != null && !TextUtils.isEmpty(productPair.first)) {
        return productPair.first;
      } else {
        ConcatPairLogger.concatAndLog("can not get productId by skuGuid=", skuGuid, "ProductMappingUtility");
        return "N/A";
      }
    }

    @Override
    public final String getShadeIdBySkuGuid(String skuGuid, String skuItemGuid) {
      // A shade ID is returned only after three checks pass: a known SKU GUID with a non-empty
      // product ID, a non-empty shade map, and a non-empty shade ID for the item. If any check
      // fails, the method logs and yields "N/A".
      final Pair<String, Map<String, String>> productPair = productMap.get(skuGuid);
      if (productPair != null && !TextUtils.isEmpty(productPair.first)) {
        if (productPair.second != null && !productPair.second.isEmpty()) {
          String shadeId = productPair.second.get(skuItemGuid);
          if (!TextUtils.isEmpty(shadeId)) {
            return shadeId;
          } else {
            Log.message(
                "ProductMappingUtility",
                "can not get productId by skuGuid="
                    + skuGuid
                    + " and skuItemGuid="
                    + skuItemGuid);
            return "N/A";
          }
        } else {
          ConcatPairLogger.concatAndLog("can not get shadetId by skuGuid=",
                  skuGuid, "ProductMappingUtility");
          return "N/A";
        }
      } else {
        ConcatPairLogger.concatAndLog("can not get shadetId by skuGuid=",
                skuGuid, "ProductMappingUtility");
        return "N/A";
      }
    }
  }

  /**
   * Builds the request for one type and tags its response with that type, so results from several
   * types stay distinguishable after they are merged.
   */
  public static SingleSource<Pair<String, List<SdkSkuListResponse.SkuProduct>>> queryProductMappingFromNetwork(String type) {
    return new NetworkRequestBuilders.ProductMappingRequestBuilder(type).build()
        .map(response -> onNetworkQuerySucceeded(type, response));
  }

  /**
   * Only the result list is kept; the type travels as the pair's first element and becomes the
   * first IdRow argument in updateProductMappingTable.
   */
  public static Pair<String, List<SdkSkuListResponse.SkuProduct>> onNetworkQuerySucceeded(String type, SdkSkuListResponse response) {
    Log.println(3, "ProductMappingUtility", "type: " + type + ", query from network succeed");
    return new Pair<>(type, response.getResult());
  }

  /**
   * Clears before inserting so the table ends with exactly the given rows and none left from
   * earlier.
   */
  public static void saveProductMappings(List<ProductMappingDatabase.IdRow> rows) {
    final ProductMappingDatabase productMappingDatabase = ProductMappingDatabase.getInstance();
    productMappingDatabase.clear();
    productMappingDatabase.insert(rows);
  }

  public static Map<String, Pair<String, Map<String, String>>> getSkuMappingsByFeatureType(
          SkuBeautyMode.FeatureType featureType) {
    ThreadAssertions.assertWorkerThread();
    // Only rows whose type matches featureType.toString() are read.
    List<ProductMappingDatabase.IdRow> allIds = ProductMappingDatabase.getInstance().findByType(featureType.toString());
    Map<String, Pair<String, Map<String, String>>> map = new HashMap<>();
    // Groups rows by SKU GUID. The first row for a GUID fixes the product ID, later rows only add
    // item-to-shade entries, and a repeated item GUID keeps the last shade ID. For example, rows
    // (S1,P1,I1,D1) and (S1,P1,I2,D2) give S1 -> (P1, {I1: D1, I2: D2}).
    for (ProductMappingDatabase.IdRow idRow : allIds) {
      Pair<String, Map<String, String>> tempPair = map.get(idRow.getSkuGuid());
      if (tempPair != null) {
        tempPair.second.put(idRow.getSkuItemGuid(), idRow.getShadetId());
      } else {
        Map<String, String> productMap = new HashMap<>();
        productMap.put(idRow.getSkuItemGuid(), idRow.getShadetId());
        map.put(idRow.getSkuGuid(), new Pair<>(idRow.getProductId(), productMap));
      }
    }
    return map;
  }

  public static SkuToProductMapper createSkuToProductMapper(SkuBeautyMode.FeatureType featureType) {
    return new SkuToProductMapper(featureType);
  }

  /**
   * Returns a new immutable list in input order; the input list is not changed.
   */
  public static List<EffectId> mapEffectIdsToProducts(List<EffectId> usedEffectIds) {
    ThreadAssertions.assertWorkerThread();
    ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
    for (EffectId effectId : usedEffectIds) {
      PerfectEffect perfectEffect = effectId.type;
      // Skin smoother effects and effects carrying a valid SKU set ID are kept without mapping.
      if (BeautyMode.SKIN_SMOOTHER == perfectEffect.beautyMode ||
              SkuSetUtils.isValidSkuSetId(effectId.skuSetGuid)) {
        builder.add(effectId);
        continue;
      }
      try {
        // The effect's productGuid is looked up as the row's SKU GUID and its skuGuid as the SKU
        // item GUID; the row's product ID and shade ID then replace them.
        String skuGuid = effectId.productGuid;
        String skuItemGuid = effectId.skuGuid;
        ProductMappingDatabase.IdRow mappedId = getIdRowBySku(skuGuid, skuItemGuid).call();
        effectId =
            EffectId.toBuilder(effectId)
                .setProductGuid(mappedId.getProductId())
                .setSkuGuid(mappedId.getShadetId())
                .build();
        builder.add(effectId);
      } catch (Throwable throwable) {
        Log.d("ProductMappingUtility", "perfectEffect=" + perfectEffect, throwable);
      }
    }
    return builder.build();
  }

  /**
   * Throws ProductMappingFailedException when either argument is empty or no row matches.
   * productGuid is matched against the row's SKU GUID and skuGuid against its SKU item GUID.
   */
  public static ProductMappingDatabase.IdRow getIdRowByProductGuidAndSkuGuid(String productGuid, String skuGuid) {
    ThreadAssertions.assertWorkerThread();
    if (TextUtils.isEmpty(productGuid) || TextUtils.isEmpty(skuGuid)) {
      throw new ProductMappingFailedException("Product GUID and SKU GUID can not be empty");
    }
    Optional<ProductMappingDatabase.IdRow> result = ProductMappingDatabase.getInstance().findBySkuGuidAndSkuItemGuid(productGuid, skuGuid);
    if (result.isPresent()) {
        return result.get();
    }
    throw new ProductMappingFailedException("can not get mapped id");
  }

  /**
   * Needs both IDs to be non-empty, then finds the row by product ID and shade ID or throws
   * ProductMappingFailedException.
   */
  public static ProductMappingDatabase.IdRow getIdRowByProductIdAndShadeId(String productId, String shadeId) {
    ThreadAssertions.assertWorkerThread();
    if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(shadeId)) {
      Optional<ProductMappingDatabase.IdRow> result = ProductMappingDatabase.getInstance().findByProductIdAndShadetId(productId, shadeId);
      if (result.isPresent()) {
          return result.get();
      }
      throw new ProductMappingFailedException("can not get mapped id for productId=" + productId + ", shadeId=" + shadeId);
    } else {
      throw new ProductMappingFailedException("productId and shadeId can not be empty");
    }
  }

  /**
   * Returns a row matching the product ID, or throws ProductMappingFailedException on an empty ID
   * or no match.
   */
  public static ProductMappingDatabase.IdRow getIdRowByProductId(String productId) {
    ThreadAssertions.assertWorkerThread();
    if (TextUtils.isEmpty(productId)) {
      throw new ProductMappingFailedException("productId is empty");
    }
    Optional<ProductMappingDatabase.IdRow> result = ProductMappingDatabase.getInstance().findByProductId(productId);
    if (result.isPresent()) {
        return result.get();
    }
    throw new ProductMappingFailedException("Can not get mapped id for productId=" + productId);
  }

  /**
   * Same contract as getIdRowByProductId, keyed by shade ID.
   */
  public static ProductMappingDatabase.IdRow getIdRowByShadeId(String shadeId) {
    ThreadAssertions.assertWorkerThread();
    if (!TextUtils.isEmpty(shadeId)) {
      Optional<ProductMappingDatabase.IdRow> result = ProductMappingDatabase.getInstance().findByShadetId(shadeId);
      if (result.isPresent()) {
          return result.get();
      }
      throw new ProductMappingFailedException("can not get mapped id for shadeId=" + shadeId);
    }
    throw new ProductMappingFailedException("shadeId is empty");
  }

  /**
   * Defers the lookup until call(), so the thread check and any ProductMappingFailedException
   * happen at that point, not here.
   */
  public static Callable<ProductMappingDatabase.IdRow> getIdRowBySku(String skuGuid, String skuItemGuid) {
    return new Callable<ProductMappingDatabase.IdRow>() {
      @Override
      public ProductMappingDatabase.IdRow call() {
        return getIdRowByProductGuidAndSkuGuid(skuGuid, skuItemGuid);
      }
    };
  }

  /**
   * flatMapSingle issues one request per type, and toList waits for all of them. If any request
   * fails, the Completable errors before doOnSuccess and the table is left as it was. An empty
   * types iterable yields an empty list, which updateProductMappingTable treats as an empty table
   * and clears.
   */
  public static Completable fetchProductMappings(Iterable<String> types) {
    return Flowable.fromIterable(types)
            .flatMapSingle(ProductMappingUtility::queryProductMappingFromNetwork)
            .toList()
            .doOnSuccess(ProductMappingUtility.mappingUpdateConsumer)
            .ignoreElement();
  }

  /**
   * The lookup is chosen when this method is called, based on which IDs are empty. An empty
   * productId uses the shade ID, so when both are empty the result is the "shadeId is empty"
   * error. An empty shadeId uses the product ID; otherwise both IDs are used. The query itself
   * runs on subscription, and its exception becomes the Single's error.
   */
  public static Single<ProductMappingDatabase.IdRow> getIdRowObservable(final String productId, final String shadeId) {
    return Single.fromCallable(TextUtils.isEmpty(productId) ? new Callable<ProductMappingDatabase.IdRow>() {
      @Override
      public ProductMappingDatabase.IdRow call() {
        return getIdRowByShadeId(shadeId);
      }
    } : TextUtils.isEmpty(shadeId) ? new Callable<ProductMappingDatabase.IdRow>() {
      @Override
      public ProductMappingDatabase.IdRow call() {
        return getIdRowByProductId(productId);
      }
    } : new Callable<ProductMappingDatabase.IdRow>() {
      @Override
      public ProductMappingDatabase.IdRow call() {
        return getIdRowByProductIdAndShadeId(productId, shadeId);
      }
    });
  }

  /**
   * Maps each found row's product ID to its SKU GUID. IDs with no row are absent from the result,
   * and a product ID with several rows keeps the last one read.
   */
  public static Map<String, String> getIdRowsBySkuIds(List<String> skuIds) {
    ThreadAssertions.assertWorkerThread();
    List<ProductMappingDatabase.IdRow> allIds = ProductMappingDatabase.getInstance().findByProductIds(skuIds);
    final Map<String, String> mappedIds = new HashMap<>(allIds.size());
    for (ProductMappingDatabase.IdRow idRow : allIds) {
      mappedIds.put(idRow.getProductId(), idRow.getSkuGuid());
    }
    return mappedIds;
  }

  /**
   * Tests for the "N/A" sentinel returned by the mappers; the argument must not be null, since
   * equals is called on it.
   */
  public static boolean isNa(String str) {
    return str.equals("N/A");
  }

  /**
   * Holds only static members, so no instance is created.
   */
  private ProductMappingUtility() {}
  /**
   * Flattens every type's products into rows of (type, SKU GUID, product ID, SKU item GUID, shade
   * ID), one row per shade item. Rows from all types replace the table together, so the update
   * must contain every type that should remain.
   */
  public static void updateProductMappingTable(List<Pair<String, List<SdkSkuListResponse.SkuProduct>>> update) {
      String TAG = "ProductMappingUtility";
      final LinkedList<ProductMappingDatabase.IdRow> idRows = new LinkedList<>();
      Log.println(3, TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] start");
      for (Pair<String, List<SdkSkuListResponse.SkuProduct>> pair : update) {
          for (SdkSkuListResponse.SkuProduct skuProduct : pair.second) {
              // A product with an empty SKU GUID or product ID is skipped along with all its
              // items; an item with an empty item GUID or shade ID is skipped on its own.
              if (TextUtils.isEmpty(skuProduct.skuGUID) || TextUtils.isEmpty(skuProduct.productId)) {
                  AppendLogger.appendAndLog(new StringBuilder("[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, skuGUID=")
                          .append(skuProduct.skuGUID).append(", productId="), skuProduct.productId, 5, "ProductMappingUtility");
              } else {
                  for (SdkSkuListResponse.SkuShadeItem skuShadeItem : skuProduct.items) {
                      if (TextUtils.isEmpty(skuShadeItem.skuItemGUID) || TextUtils.isEmpty(skuShadeItem.shadetId)) {
                          AppendLogger.appendAndLog(new StringBuilder("[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, skuItemGUID=")
                                  .append(skuShadeItem.skuItemGUID).append(", shadetId="), skuShadeItem.shadetId, 5, "ProductMappingUtility");
                      } else {
                          idRows.add(new ProductMappingDatabase.IdRow(pair.first, skuProduct.skuGUID, skuProduct.productId, skuShadeItem.skuItemGUID, skuShadeItem.shadetId));
                      }
                  }
              }
          }
      }
      // With nothing valid to write, the table is cleared directly rather than through the
      // transaction below.
      if (idRows.isEmpty()) {
          Log.println(3, TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] product mapping table is empty");
          ProductMappingDatabase.getInstance().clear();
          return;
      }
      Log.println(3, TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] update DB");
      // Both the clear and the insert in saveProductMappings run inside one transaction on the
      // writable database.
      DBUtility.runInTransaction(ProductMappingDatabase.getInstance().getWritableDatabase(), () -> ProductMappingUtility.saveProductMappings(idRows));
      Log.println(3, TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] end");
  }
}
