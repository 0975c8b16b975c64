/*
 * Shared Function that casts its input to SkuSetResponse and returns that response's getPayloads
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$116 implements Function {
    private static final SkuHandler$$Lambda$116 instance = new SkuHandler$$Lambda$116();

    private SkuHandler$$Lambda$116() {
    }

    public static Function getInstance() {
        return instance;
    }

    public Object apply(Object obj) {
        // A null input throws NullPointerException at getPayloads; an input of another type throws
        // ClassCastException.
        return ((SkuSetResponse) obj).getPayloads();
    }
}
