/*
 * Runs ContentPreloader.logFunStickerDone as an RxJava Action. It captures nothing, so
 * lambdaFactory$ returns the same single instance each time.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$18 implements io.reactivex.functions.Action {
    private static final ContentPreloader$$Lambda$18 instance = new ContentPreloader$$Lambda$18();

    public static io.reactivex.functions.Action lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$18() {
    }

    @Override
    public void run() {
        ContentPreloader.logFunStickerDone();
    }
}
