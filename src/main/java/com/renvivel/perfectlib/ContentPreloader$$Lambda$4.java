/*
 * Defers ContentPreloader.listFolderEntries for one captured preloader behind a Callable and
 * returns its result when call runs. An IOException raised there propagates unchanged to the
 * caller.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$4 implements Callable {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$4(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$4(contentPreloader);
    }

    @Override
    public Object call() throws IOException {
        return ContentPreloader.listFolderEntries(this.arg$1);
    }
}
