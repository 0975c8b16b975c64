/*
 * RxJava Consumer for an error path: it passes the captured list, the captured ApplyCallback and
 * the received Throwable to PhotoMakeupInternal.onDownloadSkusInternalError.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$33 implements io.reactivex.functions.Consumer {
    private final List list;
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$33(List list, VtoApplier.ApplyCallback applyCallback) {
        this.list = list;
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(List list, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$33(list, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The list is the one bound at creation, so the handler sees that list rather than
        // anything carried by the failing stream.
        PhotoMakeupInternal.onDownloadSkusInternalError(this.list, this.callback, (Throwable) obj);
    }
}
