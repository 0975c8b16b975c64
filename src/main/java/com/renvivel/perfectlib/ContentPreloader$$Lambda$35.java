/*
 * Maps each SkuBeautyMode.FeatureType to its toString text as a stateless RxJava Function shared
 * as one instance. An element of another type fails the cast before toString is reached.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

final /* synthetic */ class ContentPreloader$$Lambda$35 implements io.reactivex.functions.Function {
    private static final ContentPreloader$$Lambda$35 instance = new ContentPreloader$$Lambda$35();

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$35() {
    }

    @Override
    public Object apply(Object obj) {
        return ((SkuBeautyMode.FeatureType) obj).toString();
    }
}
