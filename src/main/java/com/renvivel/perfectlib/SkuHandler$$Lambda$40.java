/*
 * Maps an emitted List of guids to the result of TemplateCacheDao.SkuSets.querySkuSets, for use as
 * an RxJava Function step.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.TemplateCacheDao;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class SkuHandler$$Lambda$40 implements Function {
    /**
     * Holds no state, so one shared instance is made once and every lambdaFactory$ call returns
     * it.
     */
    private static final SkuHandler$$Lambda$40 instance = new SkuHandler$$Lambda$40();

    private SkuHandler$$Lambda$40() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object guids) {
        return TemplateCacheDao.SkuSets.querySkuSets((List) guids);
    }
}
