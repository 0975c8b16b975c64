/*
 * Runnable that holds a Throwable and a VtoApplier.ApplyCallback and, when run, passes both to
 * notifyMappingSkusFailed. Reporting that failure can therefore be deferred to whichever thread
 * runs it.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$22 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$22(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = throwable;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$22(throwable, applyCallback);
    }

    @Override
    public void run() {
        PhotoMakeupInternal.notifyMappingSkusFailed(this.throwable, this.applyCallback);
    }
}
