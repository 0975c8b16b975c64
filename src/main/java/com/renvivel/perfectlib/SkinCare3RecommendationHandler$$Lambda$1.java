/*
 * Wraps a sync callback and a throwable in a Runnable. Its run passes both to
 * SkinCare3RecommendationHandler.postSyncFailure, so the failure report can go to anything that
 * executes Runnables.
 */
package com.renvivel.perfectlib;

final class SkinCare3RecommendationHandler$$Lambda$1 implements Runnable {
    private final RecommendationHandler.SyncServerCallback arg$1;
    private final Throwable arg$2;

    private SkinCare3RecommendationHandler$$Lambda$1(RecommendationHandler.SyncServerCallback callback, Throwable throwable) {
        this.arg$1 = callback;
        this.arg$2 = throwable;
    }

    /**
     * Each call returns a fresh wrapper that holds exactly the two values given.
     */
    public static Runnable lambdaFactory$(RecommendationHandler.SyncServerCallback callback, Throwable throwable) {
        return new SkinCare3RecommendationHandler$$Lambda$1(callback, throwable);
    }

    @Override
    public void run() {
        SkinCare3RecommendationHandler.postSyncFailure(this.arg$1, this.arg$2);
    }
}
