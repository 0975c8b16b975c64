/*
 * BiConsumer bound to a progress listener and a double captured in of(). Each accept casts its
 * first argument to AtomicInteger and calls ApplyEffectUtility.reportProgress with the listener,
 * the double and that counter.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final /* synthetic */ class ApplyEffectUtility$$Lambda$65 implements io.reactivex.functions.BiConsumer {
    private final ProgressListener network;
    private final double progress;

    public static io.reactivex.functions.BiConsumer of(ProgressListener network, double progress) {
        return new ApplyEffectUtility$$Lambda$65(network, progress);
    }

    private ApplyEffectUtility$$Lambda$65(ProgressListener network, double progress) {
        this.network = network;
        this.progress = progress;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The second argument is ignored, so only the first one feeds reportProgress.
        ApplyEffectUtility.reportProgress(this.network, this.progress, (AtomicInteger) obj);
    }
}
