/*
 * Wraps SkinCare3RecommendationHandler.prepareSync as an RxJava Action bound to one handler
 * instance, so preparation can run as a step of a reactive chain.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkinCare3RecommendationHandler$$Lambda$7
implements Action {
    private final SkinCare3RecommendationHandler arg$1;

    private SkinCare3RecommendationHandler$$Lambda$7(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        this.arg$1 = skinCare3RecommendationHandler;
    }

    public static Action create(SkinCare3RecommendationHandler skinCare3RecommendationHandler) {
        return new SkinCare3RecommendationHandler$$Lambda$7(skinCare3RecommendationHandler);
    }

    @Override
    public void run() throws Exception {
        // run is declared to throw Exception, so anything prepareSync throws passes straight to
        // the caller of run.
        SkinCare3RecommendationHandler.prepareSync(this.arg$1);
    }
}
