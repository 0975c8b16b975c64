package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$42 implements Action {
    private final boolean isEnable;

    private PerfectLib$$Lambda$42(boolean z) {
        this.isEnable = z;
    }

    public static Action lambdaFactory$(boolean z) {
        return new PerfectLib$$Lambda$42(z);
    }

    @Override
    public void run() {
        // The boolean is fixed at creation and passed unchanged to PerfectLib.logPreviewModeEnd.
        PerfectLib.logPreviewModeEnd(this.isEnable);
    }
}
