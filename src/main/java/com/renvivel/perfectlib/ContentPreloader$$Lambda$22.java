package com.renvivel.perfectlib;

/**
 * Shared stateless error mapper that passes the received Throwable to onSkuError.
 */
final /* synthetic */ class ContentPreloader$$Lambda$22 implements tk.e_2 {
    private static final ContentPreloader$$Lambda$22 instance = new ContentPreloader$$Lambda$22();

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$22() {
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onSkuError((Throwable) obj);
    }
}
