/*
 * Single shared, stateless RxJava Function that casts its input to a List and returns
 * LookCacheFirstThenUpdateStrategy.mapList of it. It is distinct from ApplyEffectUtility.mapList.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3 INSTANCE = new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3();

    /**
     * Always returns the same instance.
     */
    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$3() {
    }

    @Override
    public final Object apply(Object obj) {
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.mapList((List) obj);
    }
}
