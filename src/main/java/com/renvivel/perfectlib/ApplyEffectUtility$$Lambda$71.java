/*
 * Supplies one shared, stateless RxJava Function that casts its input to a List and passes it to
 * ApplyEffectUtility.mapList.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class ApplyEffectUtility$$Lambda$71 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$71 INSTANCE = new ApplyEffectUtility$$Lambda$71();

    /**
     * Returns the same object on every call.
     */
    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$71() {
    }

    @Override
    public final Object apply(Object obj) {
        return ApplyEffectUtility.mapList((List) obj);
    }
}
