/*
 * Stateless RxJava Function that casts each item to a Collection and returns what
 * ApplyEffectUtility.asIterable gives for it, with get() handing out one shared instance.
 */
package com.renvivel.perfectlib;

import java.util.Collection;

final class AsIterableFunction implements io.reactivex.functions.Function {
    private static final AsIterableFunction INSTANCE = new AsIterableFunction();
    @Override
    public Object apply(Object collection) {
        return ApplyEffectUtility.asIterable((Collection)collection);
    }
    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }
    private AsIterableFunction() {
    }
}
