/*
 * Maps each Integer input to SkuHandler.queryBackgroundMetadataFlow with the i_2 value captured at
 * creation; an input that is not an Integer throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.i_2;

final class SkuHandler$$Lambda$205 implements io.reactivex.functions.Function {
    private final i_2 ids;

    private SkuHandler$$Lambda$205(i_2 ids) {
        this.ids = ids;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.queryBackgroundMetadataFlow(this.ids, (Integer) obj);
    }

    public static io.reactivex.functions.Function create(i_2 ids) {
        return new SkuHandler$$Lambda$205(ids);
    }
}
