/*
 * RxJava predicate bound to one preloader. Each String it tests is passed, with that preloader, to
 * ContentPreloader.shouldPreloadIdComponent, and the boolean that comes back decides whether the
 * item passes the filter.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class ContentPreloader$$Lambda$8 implements Predicate {
    private final ContentPreloader preloader;

    public static Predicate create(ContentPreloader preloader2) {
        return new ContentPreloader$$Lambda$8(preloader2);
    }

    private ContentPreloader$$Lambda$8(ContentPreloader preloader2) {
        this.preloader = preloader2;
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        return ContentPreloader.shouldPreloadIdComponent(this.preloader, (String) obj);
    }
}
