package com.renvivel.perfectlib;

import java.util.Arrays;

import Functions2.Function5;

/**
 * Stateless, so a single instance is shared.
 */
final class ContentPreloader$$Lambda$5 implements Function5 {
    private static final ContentPreloader$$Lambda$5 instance = new ContentPreloader$$Lambda$5();

    private ContentPreloader$$Lambda$5() {
    }

    public static Function5 instance() {
        return instance;
    }

    /**
     * Arrays.asList gives a fixed-size view over the array: add or remove throws, and set writes
     * through to it.
     */
    @Override // Functions2.Function5
    public Object apply(Object strArr) {
        return Arrays.asList((String[]) strArr);
    }
}
