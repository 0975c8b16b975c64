/*
 * Shared Function that casts its input to SkuSetResponse.SkuItemRef and returns
 * SkuHandler.responseSkuGuidOnly for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$120 implements Function {
    private static final SkuHandler$$Lambda$120 instance = new SkuHandler$$Lambda$120();

    private SkuHandler$$Lambda$120() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        // An input of any other type fails the cast with ClassCastException before the helper is
        // called.
        return SkuHandler.responseSkuGuidOnly((SkuSetResponse.SkuItemRef) obj);
    }
}
