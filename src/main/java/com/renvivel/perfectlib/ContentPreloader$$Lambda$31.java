package com.renvivel.perfectlib;

import java.util.List;

/**
 * Shared stateless consumer that passes the received List to logLookSuccess. Other types fail the
 * cast.
 */
final /* synthetic */ class ContentPreloader$$Lambda$31 implements tk.d_2 {
    private static final ContentPreloader$$Lambda$31 instance = new ContentPreloader$$Lambda$31();

    public static tk.d_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$31() {
    }

    @Override
    public void accept(Object obj) {
        ContentPreloader.logLookSuccess((List) obj);
    }
}
