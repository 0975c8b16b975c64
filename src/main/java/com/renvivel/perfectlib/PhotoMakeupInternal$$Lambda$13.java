/*
 * Runnable that holds a Throwable and a VtoApplier.ApplyCallback and, when run, passes both to
 * notifyFindFailure. This lets a failure report be handed to another thread or executor and
 * delivered later.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$13 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$13(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$13(throwable, applyCallback);
    }

    @Override
    public void run() {
        PhotoMakeupInternal.notifyFindFailure(this.throwable, this.applyCallback);
    }
}
