/*
 * Implements the sync callback for one handler and keeps a TaskListener to relay through. Of its
 * three methods only progress does any work; onFailure and onSuccess have empty bodies.
 */
package com.renvivel.perfectlib;

import events.TaskListener;

class SkinCare3RecommendationHandler$1
implements RecommendationHandler.SyncServerCallback {
    final SkinCare3RecommendationHandler handler;
    final TaskListener bus;

    public SkinCare3RecommendationHandler$1(SkinCare3RecommendationHandler skinCare3RecommendationHandler, TaskListener taskListener) {
        this.handler = skinCare3RecommendationHandler;
        this.bus = taskListener;
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onSuccess() {
    }

    /**
     * The value is passed on unchanged, so a listener receives exactly what this callback was
     * given.
     */
    @Override
    public void progress(double valueOfProgress) {
        // Forwards the progress to every registered sync callback.
        this.bus.dispatch(RecommendationHandler.SyncServerCallback.class,
                listener -> ((RecommendationHandler.SyncServerCallback) listener).progress(valueOfProgress));
    }
}
