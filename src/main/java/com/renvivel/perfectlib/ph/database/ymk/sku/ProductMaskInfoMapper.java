/*
 * Maps one price-task product to a ProductMaskInfo, taking the guid and last-modified time from
 * the product. The string captured at creation, held in the field named productGuid, is written as
 * the feature type. ProductMaskInfo.fromNetworkList applies this mapper to each product.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;

final class ProductMaskInfoMapper implements io.reactivex.functions.Function {
    private final String productGuid;

    public static io.reactivex.functions.Function create(String string) {
        return new ProductMaskInfoMapper(string);
    }

    private ProductMaskInfoMapper(String string) {
        this.productGuid = string;
    }

    @Override
    public final Object apply(Object object) {
        SkuPriceTask.Product product = (SkuPriceTask.Product)object;
        return new ProductMaskInfo.ProductMaskInfoBuilder().setProductGuid(product.getProductGuid()).setLastModified(product.getLastModified()).setFeatureType(this.productGuid).build();
    }

}
