/*
 * Packages ContentPreloader.loadFunStickerTemplates, bound to one captured preloader, as a
 * Callable, so the load runs only when call is invoked. A FileNotFoundException from it propagates
 * to the caller.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$13 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$13(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$13(contentPreloader);
    }

    @Override
    public Object call() throws FileNotFoundException {
        return ContentPreloader.loadFunStickerTemplates(this.arg$1);
    }
}
