/*
 * Runnable that pairs a ProgressCallbackMainThreadWrapper with one progress value and, when run,
 * passes both to ProgressCallbackMainThreadWrapper.dispatchProgress. The value is stored as a
 * primitive double at creation, so later progress updates cannot change what this runnable
 * delivers.
 */
package com.renvivel.perfectlib;

final class ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1 implements Runnable {
    private final ApplyEffectUtility.ProgressCallbackMainThreadWrapper arg$1;
    private final double arg$2;

    private ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1(ApplyEffectUtility.ProgressCallbackMainThreadWrapper progressCallbackMainThreadWrapper, double d) {
        this.arg$1 = progressCallbackMainThreadWrapper;
        this.arg$2 = d;
    }

    /**
     * Each progress value gets its own object, so each step is delivered separately.
     */
    public static Runnable of(ApplyEffectUtility.ProgressCallbackMainThreadWrapper progressCallbackMainThreadWrapper, double d) {
        return new ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$1(progressCallbackMainThreadWrapper, d);
    }

    @Override
    public final void run() {
        ApplyEffectUtility.ProgressCallbackMainThreadWrapper.dispatchProgress(this.arg$1, this.arg$2);
    }
}
