/*
 * RxJava error-mapping function for the id-system step. The Throwable it receives is forwarded,
 * with the captured preloader and name, to ContentPreloader.onIdSystemFailure, and that method's
 * return value becomes the function's result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$58 implements Function {
    private final ContentPreloader preloader;
    private final String name;

    public static Function create(ContentPreloader preloader2, String name2) {
        return new ContentPreloader$$Lambda$58(preloader2, name2);
    }

    private ContentPreloader$$Lambda$58(ContentPreloader preloader2, String name2) {
        this.preloader = preloader2;
        this.name = name2;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object th) {
        return ContentPreloader.onIdSystemFailure(this.preloader, this.name, (Throwable) th);
    }
}
