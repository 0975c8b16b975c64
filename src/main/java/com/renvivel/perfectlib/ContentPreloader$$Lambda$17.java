/*
 * Adapts ContentPreloader.onFunStickerError to an RxJava Function that takes the error as a
 * Throwable. It keeps no state, so a single shared instance serves every caller.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$17 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$17 instance = new ContentPreloader$$Lambda$17();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$17() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onFunStickerError((Throwable) obj);
    }
}
