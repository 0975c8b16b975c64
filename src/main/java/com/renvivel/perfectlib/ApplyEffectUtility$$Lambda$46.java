/*
 * Single shared mapper that casts each item to List and forwards it to
 * ApplyEffectUtility.queryCacheByGuids, emitting that method's return value as the next item.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class ApplyEffectUtility$$Lambda$46 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$46 INSTANCE = new ApplyEffectUtility$$Lambda$46();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$46() {
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.queryCacheByGuids((List) obj);
    }
}
