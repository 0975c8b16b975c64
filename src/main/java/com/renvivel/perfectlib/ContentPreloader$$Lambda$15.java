/*
 * Turns ContentPreloader.needsFunStickerComponent into an RxJava Predicate bound to one preloader
 * instance. Each tested element is cast to a fun sticker template and passed along with that
 * preloader, and the boolean result decides the test.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$15 implements Predicate {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$15(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static Predicate lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$15(contentPreloader);
    }

    @Override
    public boolean test(Object obj) {
        return ContentPreloader.needsFunStickerComponent(this.arg$1, (ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
