/*
 * Callable that holds one string and, when invoked, returns
 * LookCacheFirstThenUpdateStrategy.callById for it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2 implements Callable {
    private final String arg$1;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2(String str) {
        this.arg$1 = str;
    }

    public static Callable of(String str) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$2(str);
    }

    @Override
    public final Object call() {
        // This call declares no checked exception, so callById can throw only unchecked ones here.
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.callById(this.arg$1);
    }
}
