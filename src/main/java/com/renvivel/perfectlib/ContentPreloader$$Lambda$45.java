/*
 * Runs ContentPreloader.removeLoadedLook for a captured preloader and one MakeupItemMetadata as an
 * RxJava Consumer. The received value is ignored, so each element, whatever it is, triggers the
 * same call for that one item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final /* synthetic */ class ContentPreloader$$Lambda$45 implements io.reactivex.functions.Consumer {
    private final ContentPreloader arg$1;
    private final MakeupItemMetadata arg$2;

    private ContentPreloader$$Lambda$45(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        this.arg$1 = contentPreloader;
        this.arg$2 = makeupItemMetadata;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(ContentPreloader contentPreloader, MakeupItemMetadata makeupItemMetadata) {
        return new ContentPreloader$$Lambda$45(contentPreloader, makeupItemMetadata);
    }

    @Override
    public void accept(Object obj) {
        ContentPreloader.removeLoadedLook(this.arg$1, this.arg$2);
    }
}
