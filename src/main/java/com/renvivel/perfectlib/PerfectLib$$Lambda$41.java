/*
 * Action that calls PerfectLib.clearTutorial with the forceRefresh flag fixed at construction. The
 * factory builds a new instance on each call rather than sharing one.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$41 implements Action {
    private final boolean forceRefresh;

    private PerfectLib$$Lambda$41(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public static Action lambdaFactory$(boolean forceRefresh) {
        return new PerfectLib$$Lambda$41(forceRefresh);
    }

    @Override
    public void run() {
        PerfectLib.clearTutorial(this.forceRefresh);
    }
}
