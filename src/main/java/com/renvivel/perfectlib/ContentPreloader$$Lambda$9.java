/*
 * RxJava function bound to one preloader that maps each String to the result of
 * ContentPreloader.preloadIdSystemComponent for that preloader and that string. Because the input
 * is cast, a non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$9 implements Function {
    private final ContentPreloader preloader;

    public static Function create(ContentPreloader preloader2) {
        return new ContentPreloader$$Lambda$9(preloader2);
    }

    private ContentPreloader$$Lambda$9(ContentPreloader preloader2) {
        this.preloader = preloader2;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object str) {
        return ContentPreloader.preloadIdSystemComponent(this.preloader, (String) str);
    }
}
