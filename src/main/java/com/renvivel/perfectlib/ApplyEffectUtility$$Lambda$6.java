/*
 * Wraps ApplyEffectUtility.identityDisposable as a Callable bound to the Disposable given to of().
 * Nothing runs at creation, and every call() passes that same Disposable again.
 */
package com.renvivel.perfectlib;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$6 implements Callable {
    private final Disposable disposable;

    private ApplyEffectUtility$$Lambda$6(Disposable disposable) {
        this.disposable = disposable;
    }

    public static Callable of(Disposable disposable) {
        return new ApplyEffectUtility$$Lambda$6(disposable);
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.identityDisposable(this.disposable);
    }
}
