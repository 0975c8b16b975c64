/*
 * Feeds each received List to ContentPreloader.logSkuSuccess as an RxJava Consumer. It captures
 * nothing and is shared as one instance; a value that is not a List fails the cast.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class ContentPreloader$$Lambda$21 implements io.reactivex.functions.Consumer {
    private static final ContentPreloader$$Lambda$21 instance = new ContentPreloader$$Lambda$21();

    public static io.reactivex.functions.Consumer lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$21() {
    }

    @Override
    public void accept(Object obj) {
        ContentPreloader.logSkuSuccess((List) obj);
    }
}
