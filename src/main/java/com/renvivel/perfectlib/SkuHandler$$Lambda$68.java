/*
 * Stateless Function for fetchSkuEntityList that maps an emitted List of guids through a
 * SkuHandler static step; every lambdaFactory$ call returns the one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$68 implements Function {
    private static final SkuHandler$$Lambda$68 instance = new SkuHandler$$Lambda$68();

    private SkuHandler$$Lambda$68() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object guids) {
        return SkuHandler.lambda$fetchSkuEntityList$69((List) guids);
    }
}
