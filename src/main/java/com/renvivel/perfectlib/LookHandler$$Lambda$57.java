/*
 * Runnable that calls LookHandler.deleteLooksById with the List captured at creation, so nothing
 * is deleted until run is invoked.
 */
package com.renvivel.perfectlib;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$57 implements Runnable {
    private final List arg$1;

    private LookHandler$$Lambda$57(List list) {
        this.arg$1 = list;
    }

    public static Runnable lambdaFactory$(List list) {
        return new LookHandler$$Lambda$57(list);
    }

    @Override
    public void run() {
        LookHandler.deleteLooksById(this.arg$1);
    }
}
