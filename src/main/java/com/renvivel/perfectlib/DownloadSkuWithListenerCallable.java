/*
 * Callable that holds a guid, a progress listener, an image source and a cancelable, and returns
 * ApplyEffectUtility.downloadSkuWithListener for them when call() runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class DownloadSkuWithListenerCallable implements Callable {
    private final String guid;
    private final ProgressListener listener;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;
    public static Callable create(String guid, ProgressListener listener, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        return new DownloadSkuWithListenerCallable(guid, listener, source, cancelable);
    }
    @Override
    public Object call() {
        // Nothing is downloaded at creation time; each call() starts a new call with the same four
        // stored values, so calling it twice repeats the work.
        return ApplyEffectUtility.downloadSkuWithListener(this.guid, this.listener, this.source, this.cancelable);
    }
    private DownloadSkuWithListenerCallable(String guid, ProgressListener listener, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        this.guid = guid;
        this.listener = listener;
        this.source = source;
        this.cancelable = cancelable;
    }
}
