/*
 * RxJava Consumer bound to one string that passes each received Throwable, with that string, to
 * LookCacheFirstThenUpdateStrategy.acceptError.
 */
package com.renvivel.perfectlib;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6 implements io.reactivex.functions.Consumer {
    private final String arg$1;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6(String str) {
        this.arg$1 = str;
    }

    public static io.reactivex.functions.Consumer of(String str) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$6(str);
    }

    @Override
    public final void accept(Object obj) {
        // Only the received value is cast, while the string stays the same for every call.
        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.acceptError(this.arg$1, (Throwable) obj);
    }
}
