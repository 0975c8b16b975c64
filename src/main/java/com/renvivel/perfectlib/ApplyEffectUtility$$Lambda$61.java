/*
 * Consumer with one shared instance. It casts each received object to Throwable and passes it to
 * ApplyEffectUtility.logQueryForCacheFirstThenUpdateFailed, and a non-Throwable argument fails the
 * cast.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$61 implements io.reactivex.functions.Consumer {
    private static final ApplyEffectUtility$$Lambda$61 INSTANCE = new ApplyEffectUtility$$Lambda$61();

    public static io.reactivex.functions.Consumer get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$61() {
    }

    @Override
    public void accept(Object obj) {
        ApplyEffectUtility.logQueryForCacheFirstThenUpdateFailed((Throwable) obj);
    }
}
