/*
 * Defers ContentPreloader.preloadSkuSet for one captured preloader behind a Callable, so nothing
 * runs until call is invoked. The method's result is returned, and a FileNotFoundException
 * propagates out.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$24 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$24(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$24(contentPreloader);
    }

    @Override
    public Object call() throws FileNotFoundException {
        return ContentPreloader.preloadSkuSet(this.arg$1);
    }
}
