package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.SkuBeautyMode;

import tk.f_2;

/**
 * Shared stateless filter that keeps only the feature types for which isDefinedType returns true.
 */
final /* synthetic */ class ContentPreloader$$Lambda$34 implements f_2 {
    private static final ContentPreloader$$Lambda$34 instance = new ContentPreloader$$Lambda$34();

    public static f_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$34() {
    }

    @Override
    public boolean test(Object obj) {
        return ContentPreloader.isDefinedType((SkuBeautyMode.FeatureType) obj);
    }
}
