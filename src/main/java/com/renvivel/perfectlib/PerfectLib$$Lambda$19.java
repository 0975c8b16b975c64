package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;
import functions.Consumer;

final /* synthetic */ class PerfectLib$$Lambda$19 implements Consumer {
    private final e_2 arg$1;

    private PerfectLib$$Lambda$19(e_2 future) {
        this.arg$1 = future;
    }

    public static Consumer lambdaFactory$(e_2 future) {
        return new PerfectLib$$Lambda$19(future);
    }

    @Override
    public void accept(Object obj) {
        // Forwards the failure and the captured future to onReleaseFailed; the argument must be a
        // Throwable.
        PerfectLib.onReleaseFailed(this.arg$1, (Throwable) obj);
    }
}
