/*
 * Callable that captures one string and, on call(), returns whatever
 * SkinCare3RecommendationHandler.loadForId produces for it. Nothing is loaded until call() runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$34 implements Callable {
    private final String arg$1;

    private SkinCare3RecommendationHandler$$Lambda$34(String str) {
        this.arg$1 = str;
    }

    public static Callable lambdaFactory$(String str) {
        return new SkinCare3RecommendationHandler$$Lambda$34(str);
    }

    @Override
    public Object call() throws Exception {
        return SkinCare3RecommendationHandler.loadForId(this.arg$1);
    }
}
