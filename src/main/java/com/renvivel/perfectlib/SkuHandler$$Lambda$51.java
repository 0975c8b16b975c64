/*
 * Stateless Action that runs a fixed downloadProductsAsync step in SkuHandler with no inputs;
 * lambdaFactory$ returns the same instance on every call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$51 implements Action {
    private static final SkuHandler$$Lambda$51 instance = new SkuHandler$$Lambda$51();

    private SkuHandler$$Lambda$51() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        SkuHandler.lambda$downloadProductsAsync$35();
    }
}
