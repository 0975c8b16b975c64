/*
 * Maps each String to SkuHandler.updateIdSystemItems with the DownloadTaskCancelable and
 * ProgressListener captured at creation, so every string in the stream is handled with the same
 * cancelable and listener.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class SkuHandler$$Lambda$201 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final ProgressListener progressListener;

    private SkuHandler$$Lambda$201(DownloadTaskCancelable cancelable, ProgressListener progressListener) {
        this.cancelable = cancelable;
        this.progressListener = progressListener;
    }

    @Override
    public Object apply(Object obj) {
        // Any input other than a String throws ClassCastException, while a null passes the cast
        // and reaches updateIdSystemItems.
        return SkuHandler.updateIdSystemItems(this.cancelable, this.progressListener, (String) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, ProgressListener progressListener) {
        return new SkuHandler$$Lambda$201(cancelable, progressListener);
    }
}
