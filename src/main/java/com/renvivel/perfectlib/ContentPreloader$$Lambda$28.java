/*
 * Defers ContentPreloader.loadLookVersions for one captured preloader behind a Callable and
 * returns its result. FileNotFoundException and JSONException from it propagate out of call.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import org.json.JSONException;

final /* synthetic */ class ContentPreloader$$Lambda$28 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$28(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$28(contentPreloader);
    }

    @Override
    public Object call() throws FileNotFoundException, JSONException {
        return ContentPreloader.loadLookVersions(this.arg$1);
    }
}
