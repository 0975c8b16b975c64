package com.renvivel.perfectlib;

/**
 * Shared stateless error mapper. apply returns whatever onFunStickerError produces for the given
 * Throwable.
 */
final /* synthetic */ class ContentPreloader$$Lambda$17 implements tk.e_2 {
    private static final ContentPreloader$$Lambda$17 instance = new ContentPreloader$$Lambda$17();

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$17() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onFunStickerError((Throwable) obj);
    }
}
