/*
 * Single shared, stateless RxJava Function that turns a Throwable into whatever
 * InternalErrorRetriever.onErrorResumeSingle returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalErrorRetriever;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7 INSTANCE = new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$7() {
    }

    @Override
    public final Object apply(Object obj) {
        // Nothing is captured, so one INSTANCE serves every caller, and an input that is not a
        // Throwable fails with ClassCastException.
        return InternalErrorRetriever.onErrorResumeSingle((Throwable) obj);
    }
}
