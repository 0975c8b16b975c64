/*
 * Function that receives a Map emission and passes it, with the captured List, to
 * SkuHandler.matchSkuSets, returning that method's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$90 implements Function {
    private final List list;

    private SkuHandler$$Lambda$90(List list) {
        this.list = list;
    }

    public static Function create(List list) {
        return new SkuHandler$$Lambda$90(list);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.matchSkuSets(this.list, (Map) obj);
    }
}
