package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;
import functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$14 implements Consumer {
    private final e_2 arg$1;

    private PerfectLib$$Lambda$14(e_2 future) {
        this.arg$1 = future;
    }

    public static Consumer lambdaFactory$(e_2 future) {
        return new PerfectLib$$Lambda$14(future);
    }

    @Override
    public void accept(Object obj) {
        // Passes the failure to onInitFailed with the future captured at creation; non-Throwable
        // input throws ClassCastException.
        PerfectLib.onInitFailed(this.arg$1, (Throwable) obj);
    }
}
