/*
 * RxJava Action that calls onCleared on the ClearCallback captured at creation. It runs no
 * LookHandler code itself.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$49 implements Action {
    private final LookHandler.ClearCallback arg$1;

    private LookHandler$$Lambda$49(LookHandler.ClearCallback clearCallback) {
        this.arg$1 = clearCallback;
    }

    /**
     * Returns a new Action per callback, and it fires once per run.
     */
    public static Action lambdaFactory$(LookHandler.ClearCallback clearCallback) {
        return new LookHandler$$Lambda$49(clearCallback);
    }

    @Override
    public void run() {
        this.arg$1.onCleared();
    }
}
