/*
 * Turns one SKU guid from a product mask into a ProductMaskDetail value. The product guid and
 * last-modified time are copied from the captured mask, and the captured guid string is written as
 * the feature type. PatternGuidMapper applies one of these to each guid of a mask.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;

final class PatternDetailMapper implements io.reactivex.functions.Function {
    private final SkuListTask.ProductMask pattern;
    private final String guid;

    public static io.reactivex.functions.Function create(SkuListTask.ProductMask productMask, String str) {
        return new PatternDetailMapper(productMask, str);
    }

    private PatternDetailMapper(SkuListTask.ProductMask productMask, String str) {
        this.pattern = productMask;
        this.guid = str;
    }

    @Override
    public final Object apply(Object object) {
        return new ProductMaskDetail.ProductMaskDetailBuilder().setProductGuid(this.pattern.getProductGuid()).setSkuGuid((String) object).setLastModified(this.pattern.getLastModified()).setFeatureType(this.guid).build();
    }

}
