/*
 * Adapts a download-and-apply callback to a ProgressListener, so that reported network progress
 * reaches the callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class MakeupCamInternal$$Lambda$145 implements ProgressListener {
    private final VtoApplier.DownloadAndApplyCallback callback;

    private MakeupCamInternal$$Lambda$145(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.callback = downloadAndApplyCallback;
    }

    public static ProgressListener create(VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$145(downloadAndApplyCallback);
    }

    @Override
    public void onProgressChange(double d) {
        // The value is forwarded unchanged, on the same thread that reported it; no scaling or
        // throttling happens here.
        this.callback.downloadProgress(d);
    }
}
