/*
 * Shared, stateless RxJava Consumer that casts each emitted object to Throwable and passes it to
 * LookHandler.logDeleteLooksFailure. No callback is captured.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$39 implements Consumer {
    private static final LookHandler$$Lambda$39 instance = new LookHandler$$Lambda$39();

    private LookHandler$$Lambda$39() {
    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.logDeleteLooksFailure((Throwable) obj);
    }
}
