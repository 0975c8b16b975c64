/*
 * Stateless Function that casts its input to List and returns SkuHandler.firstFile of it;
 * get$Lambda hands out the one shared instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$186 implements Function {
    private static final SkuHandler$$Lambda$186 instance = new SkuHandler$$Lambda$186();

    private SkuHandler$$Lambda$186() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.firstFile((List) obj);
    }
}
