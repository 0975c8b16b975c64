/*
 * Wraps the static call ContentPreloader.logIdSystemDone as an RxJava Action. It holds no state,
 * so every lambdaFactory$ call hands out one shared instance.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$11 implements io.reactivex.functions.Action {
    private static final ContentPreloader$$Lambda$11 instance = new ContentPreloader$$Lambda$11();

    public static io.reactivex.functions.Action lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$11() {
    }

    @Override
    public void run() {
        ContentPreloader.logIdSystemDone();
    }
}
