/*
 * Shared RxJava Consumer that passes a received Throwable to LookHandler.logClearAllFailure. It
 * holds no state, so the factory hands out a single instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$51 implements Consumer {
    private static final LookHandler$$Lambda$51 instance = new LookHandler$$Lambda$51();

    private LookHandler$$Lambda$51() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        LookHandler.logClearAllFailure((Throwable) obj);
    }
}
