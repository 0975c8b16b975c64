/*
 * RxJava Function that binds one string and, given a Throwable, returns whatever
 * ApplyEffectUtility.resumeOnError produces for that string and error.
 */
package com.renvivel.perfectlib;

final class ApplyEffectUtility$$Lambda$72 implements io.reactivex.functions.Function {
    private final String arg$1;

    private ApplyEffectUtility$$Lambda$72(String str) {
        this.arg$1 = str;
    }

    public static io.reactivex.functions.Function of(String str) {
        return new ApplyEffectUtility$$Lambda$72(str);
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to Throwable, so any other type fails with ClassCastException.
        return ApplyEffectUtility.resumeOnError(this.arg$1, (Throwable) obj);
    }
}
