/*
 * Shared, stateless RxJava Function that hands a received Throwable to
 * LookHandler.logDownloadedInfoFailure and returns whatever that method returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$44 implements Function {
    /**
     * Nothing is captured, so this one instance serves every caller.
     */
    private static final LookHandler$$Lambda$44 instance = new LookHandler$$Lambda$44();

    private LookHandler$$Lambda$44() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.logDownloadedInfoFailure((Throwable) obj);
    }
}
