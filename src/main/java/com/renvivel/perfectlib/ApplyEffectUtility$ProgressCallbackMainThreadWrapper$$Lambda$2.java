/*
 * Shared ProgressListener whose onProgressChange discards the value and calls
 * ProgressCallbackMainThreadWrapper.ignoreProgress.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2 implements ProgressListener {
    private static final ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2 INSTANCE = new ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2();

    private ApplyEffectUtility$ProgressCallbackMainThreadWrapper$$Lambda$2() {
    }

    public static ProgressListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onProgressChange(double d) {
        // The double argument is never read, so every progress value is handled the same way, and
        // one INSTANCE is enough because nothing is captured.
        ApplyEffectUtility.ProgressCallbackMainThreadWrapper.ignoreProgress();
    }
}
