/*
 * Packages a MakeupCamInternal, a Runnable and a Guava ListenableFuture into a Callable. When
 * call() runs, it calls MakeupCamInternal.runAfterFuture with all three and returns its result.
 * Building the object neither runs the Runnable nor touches the future, so all of that work
 * happens at call time.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$83 implements Callable {
    private final MakeupCamInternal makeupCamInternal;
    private final Runnable runnable;
    private final ListenableFuture future;

    private MakeupCamInternal$$Lambda$83(MakeupCamInternal makeupCamInternal, Runnable runnable, ListenableFuture future) {
        this.makeupCamInternal = makeupCamInternal;
        this.runnable = runnable;
        this.future = future;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.runAfterFuture(this.makeupCamInternal, this.runnable, this.future);
    }

    public static Callable create(MakeupCamInternal makeupCamInternal, Runnable runnable, ListenableFuture future) {
        return new MakeupCamInternal$$Lambda$83(makeupCamInternal, runnable, future);
    }
}
