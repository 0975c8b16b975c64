/*
 * Shared, stateless RxJava Action whose run calls LookHandler.logDeleteSuccess. getInstance always
 * returns the same object, created when the class loads.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class LookHandler$$Lambda$38 implements Action {
    private static final LookHandler$$Lambda$38 instance = new LookHandler$$Lambda$38();

    private LookHandler$$Lambda$38() {
    }

    public static Action getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        LookHandler.logDeleteSuccess();
    }
}
