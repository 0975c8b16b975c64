/*
 * RxJava Consumer that binds one progress listener and forwards each ProgressPair it receives,
 * together with that listener, to ApplyEffectUtility.postProgress.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.KeyValuePair;
import com.renvivel.common.network.ProgressListener;

final class ApplyEffectUtility$$Lambda$9 implements io.reactivex.functions.Consumer {
    private final ProgressListener arg$1;

    private ApplyEffectUtility$$Lambda$9(ProgressListener progressListener) {
        this.arg$1 = progressListener;
    }

    public static io.reactivex.functions.Consumer of(ProgressListener progressListener) {
        return new ApplyEffectUtility$$Lambda$9(progressListener);
    }

    @Override
    public final void accept(Object obj) {
        // Items are cast to KeyValuePair.ProgressPair, so the stream it consumes must emit that
        // type.
        ApplyEffectUtility.postProgress(this.arg$1, (KeyValuePair.ProgressPair) obj);
    }
}
