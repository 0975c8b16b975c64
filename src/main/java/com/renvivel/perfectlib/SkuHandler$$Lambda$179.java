package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;

import io.reactivex.functions.Function;

/**
 * Function that builds SkuSet info from each Pair, always combined with the one SkuSet captured at
 * creation.
 */
final class SkuHandler$$Lambda$179 implements Function {
    private final SkuSet arg$1;

    private SkuHandler$$Lambda$179(SkuSet skuSet) {
        this.arg$1 = skuSet;
    }

    public static Function lambdaFactory$(SkuSet skuSet) {
        return new SkuHandler$$Lambda$179(skuSet);
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.createSkuSetInfo(this.arg$1, (Pair) obj);
    }
}
