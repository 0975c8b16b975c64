/*
 * Hands each received List to ContentPreloader.logLookSuccess as an RxJava Consumer. It captures
 * nothing, so one shared instance serves every caller, and a value that is not a List fails the
 * cast.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class ContentPreloader$$Lambda$31 implements io.reactivex.functions.Consumer {
    private static final ContentPreloader$$Lambda$31 instance = new ContentPreloader$$Lambda$31();

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$31() {
    }

    @Override
    public void accept(Object obj) {
        ContentPreloader.logLookSuccess((List) obj);
    }
}
