/*
 * Wraps SkuHandler's downloadSkuSetWithId mapping step as an RxJava Function. A boolean flag is
 * fixed when the instance is made, and each emitted item is cast to SkuSet before the step runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$41 implements Function {
    private final boolean arg$1;

    private SkuHandler$$Lambda$41(boolean z) {
        this.arg$1 = z;
    }

    public static Function lambdaFactory$(boolean z) {
        return new SkuHandler$$Lambda$41(z);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object skuSet) {
        return SkuHandler.lambda$downloadSkuSetWithId$28(this.arg$1, (SkuSet) skuSet);
    }
}
