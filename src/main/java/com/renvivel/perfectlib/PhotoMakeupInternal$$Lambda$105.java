/*
 * Adapts a VtoApplier.DownloadAndApplyCallback to the ProgressListener interface. Every progress
 * change is forwarded straight to the callback's downloadProgress with the same double, untouched.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$105 implements ProgressListener {
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$105(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static ProgressListener create(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$105(downloadAndApplyCallback);
    }

    @Override
    public void onProgressChange(double d) {
        // This runs on whatever thread calls the ProgressListener, and no thread switch happens
        // here.
        this.downloadAndApplyCallback.downloadProgress(d);
    }
}
