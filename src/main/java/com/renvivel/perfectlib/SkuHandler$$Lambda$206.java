/*
 * Function that casts its input to Integer and returns SkuHandler.queryMakeupMetadataFlow for it
 * and the i_2 value stored by create; a null passes the cast unchanged.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.i_2;

final class SkuHandler$$Lambda$206 implements io.reactivex.functions.Function {
    private final i_2 ids;

    private SkuHandler$$Lambda$206(i_2 ids) {
        this.ids = ids;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.queryMakeupMetadataFlow(this.ids, (Integer) obj);
    }

    public static io.reactivex.functions.Function create(i_2 ids) {
        return new SkuHandler$$Lambda$206(ids);
    }
}
