/*
 * Function that hands each Pair emission, with the captured boolean, to
 * SkuHandler.buildSkuSetDetail. Unlike the buildSkuPack adapter, it captures no SkuHandler
 * instance.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$86 implements Function {
    private final boolean flag;

    private SkuHandler$$Lambda$86(boolean z) {
        this.flag = z;
    }

    public static Function create(boolean z) {
        return new SkuHandler$$Lambda$86(z);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.buildSkuSetDetail(this.flag, (Pair) obj);
    }
}
