/*
 * Adapts a PhotoMakeup.PhotoMakeupFrameProcessingThread to a Guava AsyncFunction. A Guava future
 * chain can then feed an ApplyEffectCtrl.Configuration to applyConfiguration and continue with the
 * ListenableFuture it returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$108 implements AsyncFunction {
    private final PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread;

    private PhotoMakeupInternal$$Lambda$108(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        this.photoMakeupFrameProcessingThread = photoMakeupFrameProcessingThread;
    }

    public static AsyncFunction create(PhotoMakeup.PhotoMakeupFrameProcessingThread photoMakeupFrameProcessingThread) {
        return new PhotoMakeupInternal$$Lambda$108(photoMakeupFrameProcessingThread);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The returned future is passed on as is, and a non-Configuration input makes the cast
        // throw before applyConfiguration runs.
        return this.photoMakeupFrameProcessingThread.applyConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
