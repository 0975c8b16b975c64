/*
 * Shared Runnable that only invokes PerfectLib.getInitCompletable. Nothing is done with any value
 * that call returns.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PerfectLib$$Lambda$43 implements Runnable {
    private static final PerfectLib$$Lambda$43 instance = new PerfectLib$$Lambda$43();

    private PerfectLib$$Lambda$43() {
    }

    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.getInitCompletable();
    }
}
