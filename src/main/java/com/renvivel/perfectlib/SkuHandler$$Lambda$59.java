/*
 * Action that calls onComplete on the captured DeleteProductsCallback each time run() is invoked.
 * A null callback makes run throw NullPointerException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$59 implements Action {
    private final SkuHandler.DeleteProductsCallback callback;

    private SkuHandler$$Lambda$59(SkuHandler.DeleteProductsCallback deleteProductsCallback) {
        this.callback = deleteProductsCallback;
    }

    public static Action lambdaFactory$(SkuHandler.DeleteProductsCallback deleteProductsCallback) {
        return new SkuHandler$$Lambda$59(deleteProductsCallback);
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        this.callback.onComplete();
    }
}
