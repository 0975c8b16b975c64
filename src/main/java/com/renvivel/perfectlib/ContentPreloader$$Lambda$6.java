/*
 * RxJava function kept as one shared stateless instance that maps each String to the result of
 * ContentPreloader.fileNameOf for it. A non-String input fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$6 implements Function {
    private static final ContentPreloader$$Lambda$6 instance = new ContentPreloader$$Lambda$6();

    private ContentPreloader$$Lambda$6() {
    }

    public static Function instance() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object str) {
        return ContentPreloader.fileNameOf((String) str);
    }
}
