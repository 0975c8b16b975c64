package com.renvivel.perfectlib;

import io.reactivex.disposables.f_2;

final /* synthetic */ class PerfectLib$$Lambda$31 implements Runnable {
    private final f_2 arg$1;

    private PerfectLib$$Lambda$31(f_2 disposable) {
        this.arg$1 = disposable;
    }

    public static Runnable lambdaFactory$(f_2 disposable) {
        return new PerfectLib$$Lambda$31(disposable);
    }

    @Override
    public void run() {
        // Disposes the disposable captured at creation; running again calls dispose again on the
        // same object.
        this.arg$1.dispose();
    }
}
