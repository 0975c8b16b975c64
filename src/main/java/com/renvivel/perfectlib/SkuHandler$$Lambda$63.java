/*
 * Stateless Function for downloadTemplateListAsync that maps an emitted List of sku ids through a
 * SkuHandler static step; every lambdaFactory$ call returns the one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$63 implements Function {
    private static final SkuHandler$$Lambda$63 instance = new SkuHandler$$Lambda$63();

    private SkuHandler$$Lambda$63() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object skuIdList) {
        return SkuHandler.lambda$downloadTemplateListAsync$63((List) skuIdList);
    }
}
