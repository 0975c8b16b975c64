/*
 * Runnable that disposes the CompositeDisposable passed to its factory. This lets the teardown of
 * every disposable it holds be queued as an ordinary task.
 */
package com.renvivel.perfectlib;

import io.reactivex.disposables.CompositeDisposable;

final /* synthetic */ class PerfectLib$$Lambda$31 implements Runnable {
    private final CompositeDisposable disposable;

    private PerfectLib$$Lambda$31(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public static Runnable lambdaFactory$(CompositeDisposable disposable) {
        return new PerfectLib$$Lambda$31(disposable);
    }

    @Override
    public void run() {
        this.disposable.dispose();
    }
}
