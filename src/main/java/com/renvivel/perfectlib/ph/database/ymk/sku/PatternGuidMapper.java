/*
 * Expands one product mask into an Observable of ProductMaskDetail values, one per SKU guid in its
 * guid list. Each guid is mapped through a PatternDetailMapper that shares the mask and this
 * mapper's guid string.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;

final class PatternGuidMapper implements io.reactivex.functions.Function {
    private final String guid;

    public static io.reactivex.functions.Function create(String guid) {
        return new PatternGuidMapper(guid);
    }

    private PatternGuidMapper(String guid) {
        this.guid = guid;
    }

    @Override
    public final Object apply(Object object) {
        return io.reactivex.Observable.fromIterable(((SkuListTask.ProductMask) object).getSkus().getGuids()).map(PatternDetailMapper.create((SkuListTask.ProductMask) object, this.guid));
    }
}
