/*
 * RxJava function kept as one shared stateless instance that turns a String array into a
 * fixed-size List through Arrays.asList. The list is a view of the array, so writes through the
 * list change the array.
 */
package com.renvivel.perfectlib;

import java.util.Arrays;

import io.reactivex.functions.Function;

final class ContentPreloader$$Lambda$5 implements Function {
    private static final ContentPreloader$$Lambda$5 instance = new ContentPreloader$$Lambda$5();

    private ContentPreloader$$Lambda$5() {
    }

    public static Function instance() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object strArr) {
        return Arrays.asList((String[]) strArr);
    }
}
