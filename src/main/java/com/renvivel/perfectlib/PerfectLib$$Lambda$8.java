package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$8 implements Action {
    private final Configuration arg$1;

    private PerfectLib$$Lambda$8(Configuration configuration) {
        this.arg$1 = configuration;
    }

    public static Action lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$8(configuration);
    }

    @Override
    public void run() {
        // Runs initProductHandlers with the Configuration captured at creation; each factory call
        // makes a new instance.
        PerfectLib.initProductHandlers(this.arg$1);
    }
}
