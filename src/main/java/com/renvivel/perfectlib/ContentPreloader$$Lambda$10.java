package com.renvivel.perfectlib;

/**
 * Stateless error mapper. It captures nothing, so one shared instance is reused for every caller.
 */
final /* synthetic */ class ContentPreloader$$Lambda$10 implements tk.e_2 {
    private static final ContentPreloader$$Lambda$10 instance = new ContentPreloader$$Lambda$10();

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$10() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onIdSystemError((Throwable) obj);
    }
}
