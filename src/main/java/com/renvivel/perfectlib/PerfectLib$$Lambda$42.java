/*
 * Action that calls PerfectLib.logPreviewModeEnd with the isEnable flag captured by the factory.
 * The factory creates a separate instance on each call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$42 implements Action {
    private final boolean isEnable;

    private PerfectLib$$Lambda$42(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public static Action lambdaFactory$(boolean isEnable) {
        return new PerfectLib$$Lambda$42(isEnable);
    }

    @Override
    public void run() {
        PerfectLib.logPreviewModeEnd(this.isEnable);
    }
}
