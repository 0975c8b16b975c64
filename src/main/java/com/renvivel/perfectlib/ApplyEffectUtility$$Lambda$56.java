/*
 * Defers ApplyEffectUtility.subscribeSkuCacheStrategy on the Collection captured in of() until
 * call() runs. Only the reference is stored, so the method receives the collection's contents as
 * they are at call time.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$56 implements Callable {
    private final Collection collection;

    private ApplyEffectUtility$$Lambda$56(Collection collection) {
        this.collection = collection;
    }

    public static Callable of(Collection collection) {
        return new ApplyEffectUtility$$Lambda$56(collection);
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.subscribeSkuCacheStrategy(this.collection);
    }
}
