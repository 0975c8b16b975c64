package com.renvivel.perfectlib;

import io.reactivex.disposables.g_2;

import java.util.concurrent.Callable;

/**
 * Keeps the disposable and passes it to identityDisposableCopy only when call() runs, once for
 * each call.
 */
final /* synthetic */ class ApplyEffectUtility$$Lambda$5 implements Callable {
    private final g_2 disposable;

    private ApplyEffectUtility$$Lambda$5(g_2 disposable) {
        this.disposable = disposable;
    }

    public static Callable of(g_2 disposable) {
        return new ApplyEffectUtility$$Lambda$5(disposable);
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.identityDisposableCopy(this.disposable);
    }
}
