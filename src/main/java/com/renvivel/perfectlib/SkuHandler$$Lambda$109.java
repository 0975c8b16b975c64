package com.renvivel.perfectlib;

import Functions2.Function5;

final class SkuHandler$$Lambda$109 implements Function5 {
    private static final SkuHandler$$Lambda$109 instance = new SkuHandler$$Lambda$109();

    private SkuHandler$$Lambda$109() {
    }

    public static Function5 getInstance() {
        return instance;
    }

    /**
     * The input is ignored, so every value maps to whatever emptyCompletable returns.
     */
    public Object apply(Object obj) {
        return SkuHandler.emptyCompletable();
    }
}
