/*
 * Exposes ContentPreloader.hasGuid as a stateless RxJava Predicate over fun sticker templates,
 * shared as a single instance. An element that is not a template fails the cast with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$14 implements Predicate {
    private static final ContentPreloader$$Lambda$14 instance = new ContentPreloader$$Lambda$14();

    public static Predicate lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$14() {
    }

    @Override
    public boolean test(Object obj) {
        return ContentPreloader.hasGuid((ContentPreloader.FunStickerMetadata.Template) obj);
    }
}
