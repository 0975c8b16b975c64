/*
 * Consumer with no state that ignores the value it receives and calls PerfectLib.flushEvents. The
 * factory always hands out the same shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$11 implements Consumer {
    private static final PerfectLib$$Lambda$11 instance = new PerfectLib$$Lambda$11();

    private PerfectLib$$Lambda$11() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        PerfectLib.flushEvents();
    }
}
