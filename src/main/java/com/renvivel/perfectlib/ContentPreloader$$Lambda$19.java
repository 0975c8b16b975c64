/*
 * Holds one preloader and calls ContentPreloader.preloadSku with it only when call runs, returning
 * that method's result. FileNotFoundException and JSONException thrown there pass straight out of
 * call.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import org.json.JSONException;

final /* synthetic */ class ContentPreloader$$Lambda$19 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$19(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$19(contentPreloader);
    }

    @Override
    public Object call() throws FileNotFoundException, JSONException {
        return ContentPreloader.preloadSku(this.arg$1);
    }
}
