/*
 * Wraps a download-and-apply request as a Callable: the MakeupCamInternal instance, an int mode, a
 * name string, a cache strategy, the callback and a cancel handle are captured at creation and
 * passed unchanged to MakeupCamInternal.downloadAndApplyLookInternal when call() runs. Nothing is
 * downloaded at construction; the work happens on whatever thread invokes call(), and that
 * method's return value becomes the Callable's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$13 implements Callable {
    /**
     * Only stored and forwarded; this class does not cancel anything itself.
     */
    private final DownloadTaskCancelable cancelable;
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final MakeupCamInternal internal;
    private final int mode;
    private final String name;
    private final DownloadCacheStrategy strategy;

    public static Callable create(MakeupCamInternal makeupCamInternal, int i, String str, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        return new MakeupCamInternal$$Lambda$13(makeupCamInternal, i, str, downloadCacheStrategy, downloadAndApplyCallback, downloadTaskCancelable);
    }

    private MakeupCamInternal$$Lambda$13(MakeupCamInternal makeupCamInternal, int i, String str, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        this.internal = makeupCamInternal;
        this.mode = i;
        this.name = str;
        this.strategy = downloadCacheStrategy;
        this.callback = downloadAndApplyCallback;
        this.cancelable = downloadTaskCancelable;
    }

    @Override
    public Object call() {
        return MakeupCamInternal.downloadAndApplyLookInternal(this.internal, this.mode, this.name, this.strategy, this.callback, this.cancelable);
    }
}
