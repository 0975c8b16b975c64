/*
 * RxJava Consumer bound to one string that calls LookCacheFirstThenUpdateStrategy.acceptById with
 * that string for each item.
 */
package com.renvivel.perfectlib;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5 implements io.reactivex.functions.Consumer {
    private final String arg$1;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5(String str) {
        this.arg$1 = str;
    }

    public static io.reactivex.functions.Consumer of(String str) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$5(str);
    }

    @Override
    public final void accept(Object obj) {
        // The received item is ignored, and only the captured string reaches acceptById.
        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.acceptById(this.arg$1);
    }
}
