/*
 * Shared Runnable whose run calls SkuHandler.resetMessageDigestsAndClear with no arguments;
 * getInstance returns the one instance made at class load.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$110 implements Runnable {
    private static final SkuHandler$$Lambda$110 instance = new SkuHandler$$Lambda$110();

    private SkuHandler$$Lambda$110() {
    }

    public static Runnable getInstance() {
        return instance;
    }

    public void run() {
        SkuHandler.resetMessageDigestsAndClear();
    }
}
