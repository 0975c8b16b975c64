/*
 * RxJava Action that calls onComplete directly on the captured DeleteLooksCallback, without going
 * through a LookHandler method. create builds one Action per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class LookHandler$$Lambda$37 implements Action {
    private final LookHandler.DeleteLooksCallback callback;

    private LookHandler$$Lambda$37(LookHandler.DeleteLooksCallback deleteLooksCallback) {
        this.callback = deleteLooksCallback;
    }

    public static Action create(LookHandler.DeleteLooksCallback deleteLooksCallback) {
        return new LookHandler$$Lambda$37(deleteLooksCallback);
    }

    @Override
    public final void run() {
        // A null callback given to create fails here with NullPointerException when the action
        // runs, not earlier.
        this.callback.onComplete();
    }
}
