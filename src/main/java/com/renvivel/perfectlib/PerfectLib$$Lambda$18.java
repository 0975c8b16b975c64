package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;
import functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$18 implements Action {
    private final e_2 arg$1;

    private PerfectLib$$Lambda$18(e_2 future) {
        this.arg$1 = future;
    }

    public static Action lambdaFactory$(e_2 future) {
        return new PerfectLib$$Lambda$18(future);
    }

    @Override
    public void run() {
        // Runs onReleased2 with the future captured at creation; each factory call makes a new
        // instance.
        PerfectLib.onReleased2(this.arg$1);
    }
}
