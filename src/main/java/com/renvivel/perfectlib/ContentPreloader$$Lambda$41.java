/*
 * Captures a preloader and one MakeupItemMetadata so that ContentPreloader.downloadLook runs for
 * that item only when call is invoked. The result is returned, and a FileNotFoundException
 * propagates out of call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$41 implements Callable {
    private final ContentPreloader arg$1;
    /**
     * Set once in the constructor, so each Callable is tied to exactly one item; each item needs
     * its own instance.
     */
    private final MakeupItemMetadata arg$2;

    private ContentPreloader$$Lambda$41(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        this.arg$1 = contentPreloader;
        this.arg$2 = makeupItemMetadata;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        return new ContentPreloader$$Lambda$41(contentPreloader, makeupItemMetadata);
    }

    @Override
    public Object call() throws FileNotFoundException {
        return ContentPreloader.downloadLook(this.arg$1, this.arg$2);
    }
}
