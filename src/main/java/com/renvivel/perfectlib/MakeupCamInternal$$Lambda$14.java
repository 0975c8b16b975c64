/*
 * RxJava consumer that calls MakeupCamInternal.notifyDownloaded with a captured name and
 * download-and-apply callback whenever it receives an item.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$14 implements io.reactivex.functions.Consumer {
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final String name;

    public static io.reactivex.functions.Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$14(str, downloadAndApplyCallback);
    }

    private MakeupCamInternal$$Lambda$14(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.name = str;
        this.callback = downloadAndApplyCallback;
    }

    @Override
    public void accept(Object obj) {
        // The received item is not passed on; only the captured name and callback reach
        // notifyDownloaded, so the call repeats once per emission.
        MakeupCamInternal.notifyDownloaded(this.name, this.callback);
    }
}
