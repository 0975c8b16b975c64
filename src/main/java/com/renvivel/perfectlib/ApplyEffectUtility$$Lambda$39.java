/*
 * Adapts a static handler into an RxJava Function. The three values captured at creation are
 * passed, together with each incoming item cast to android.util.Pair, to
 * ApplyEffectUtility.handleSkuPair, and its return value becomes the mapped result.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$39 implements io.reactivex.functions.Function {
    private final boolean enabled;
    private final DownloadTaskCancelable cancelable;
    private final boolean replace;

    public static io.reactivex.functions.Function of(boolean enabled, DownloadTaskCancelable cancelable, boolean replace) {
        return new ApplyEffectUtility$$Lambda$39(enabled, cancelable, replace);
    }

    private ApplyEffectUtility$$Lambda$39(boolean enabled, DownloadTaskCancelable cancelable, boolean replace) {
        this.enabled = enabled;
        this.cancelable = cancelable;
        this.replace = replace;
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than a Pair.
        return ApplyEffectUtility.handleSkuPair(enabled, cancelable, replace, (Pair) obj);
    }
}
