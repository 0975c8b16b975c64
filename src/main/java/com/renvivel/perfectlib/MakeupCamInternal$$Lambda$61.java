/*
 * Maps each value given to apply, cast to List, through MakeupCamInternal.toProductIds and returns
 * the result.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$61 implements io.reactivex.functions.Function {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$61 instance = new MakeupCamInternal$$Lambda$61();

    private MakeupCamInternal$$Lambda$61() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.toProductIds((List) obj);
    }
}
