package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and IntensitiesCallback fixed at creation to onGetIntensitiesFailure
 * each time it runs.
 */
final class PhotoMakeupInternal$$Lambda$78 implements Runnable {
    private final Throwable error;
    private final VtoApplier.IntensitiesCallback intensitiesCallback;

    private PhotoMakeupInternal$$Lambda$78(Throwable error, VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.error = error;
        this.intensitiesCallback = intensitiesCallback;
    }

    public static Runnable create(Throwable error, VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$78(error, intensitiesCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetIntensitiesFailure(this.error, this.intensitiesCallback);
    }
}
