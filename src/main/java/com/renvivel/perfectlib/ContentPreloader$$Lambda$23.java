/*
 * Wraps ContentPreloader.logSkuDone as an RxJava Action with no captured state, so every
 * lambdaFactory$ call returns the same shared instance.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$23 implements io.reactivex.functions.Action {
    private static final ContentPreloader$$Lambda$23 instance = new ContentPreloader$$Lambda$23();

    public static io.reactivex.functions.Action lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$23() {
    }

    @Override
    public void run() {
        ContentPreloader.logSkuDone();
    }
}
