/*
 * Wraps a progress listener and a progress pair into a Runnable, so the pair reaches
 * ApplyEffectUtility.deliverProgress later, on whichever thread runs it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.ProgressListener;

final class ApplyEffectUtility$$Lambda$70 implements Runnable {
    private final ProgressListener arg$1;
    private final KeyValuePair.ProgressPair arg$2;

    private ApplyEffectUtility$$Lambda$70(ProgressListener progressListener, KeyValuePair.ProgressPair progressPair) {
        this.arg$1 = progressListener;
        this.arg$2 = progressPair;
    }

    /**
     * Builds a new object on each call, and both captured values are held unchanged until run.
     */
    public static Runnable of(ProgressListener progressListener, KeyValuePair.ProgressPair progressPair) {
        return new ApplyEffectUtility$$Lambda$70(progressListener, progressPair);
    }

    @Override
    public final void run() {
        ApplyEffectUtility.deliverProgress(this.arg$1, this.arg$2);
    }
}
