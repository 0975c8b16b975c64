/*
 * RxJava Consumer that hands each emitted Runnable to runOnGLThread of the captured
 * PhotoMakeupFrameProcessingThread; it never calls run() on the Runnable itself.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$55 implements io.reactivex.functions.Consumer {
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread thread;

    private PhotoMakeupInternal$$Lambda$55(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        this.thread = photoMakeupFrameProcessingThread;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        return new PhotoMakeupInternal$$Lambda$55(photoMakeupFrameProcessingThread);
    }

    @Override
    public void accept(Object obj) {
        // Any emission that is not a Runnable throws ClassCastException before reaching the
        // thread.
        this.thread.runOnGLThread((Runnable) obj);
    }
}
