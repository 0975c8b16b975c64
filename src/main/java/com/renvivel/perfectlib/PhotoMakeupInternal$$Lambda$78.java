package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and IntensitiesCallback fixed at creation to onGetIntensitiesFailure
 * each time it runs.
 */
final class PhotoMakeupInternal$$Lambda$78 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.IntensitiesCallback arg$2;

    private PhotoMakeupInternal$$Lambda$78(Throwable th, VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.arg$1 = th;
        this.arg$2 = intensitiesCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$78(th, intensitiesCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetIntensitiesFailure(this.arg$1, this.arg$2);
    }
}
