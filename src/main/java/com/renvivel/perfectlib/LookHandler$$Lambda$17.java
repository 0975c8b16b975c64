package com.renvivel.perfectlib;

import Functions2.Function5;

final class LookHandler$$Lambda$17 implements Function5 {
    private static final LookHandler$$Lambda$17 instance = new LookHandler$$Lambda$17();

    private LookHandler$$Lambda$17() {
    }

    public static Function5 getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Argument must be a String; a different type throws ClassCastException before
        // findMetadata runs.
        return LookHandler.findMetadata((String) obj);
    }
}
