/*
 * Uses ContentPreloader.isDefinedType as a stateless RxJava Predicate over
 * SkuBeautyMode.FeatureType values, shared as one instance. An element of another type fails the
 * cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

import io.reactivex.functions.Predicate;

final /* synthetic */ class ContentPreloader$$Lambda$34 implements Predicate {
    private static final ContentPreloader$$Lambda$34 instance = new ContentPreloader$$Lambda$34();

    public static Predicate lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$34() {
    }

    @Override
    public boolean test(Object obj) {
        return ContentPreloader.isDefinedType((SkuBeautyMode.FeatureType) obj);
    }
}
