/*
 * Function that holds a SkuHandler and a cancel handle and, for each String it receives, returns
 * SkuHandler.syncServerForType called with the handler, the handle and that string.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$121 implements Function {
    private final SkuHandler handler;
    /**
     * The same cancel handle is passed on every apply, so all strings mapped by one instance share
     * it.
     */
    private final DownloadTaskCancelable cancelable;

    private SkuHandler$$Lambda$121(SkuHandler handler, DownloadTaskCancelable cancelable) {
        this.handler = handler;
        this.cancelable = cancelable;
    }

    public static Function create(SkuHandler handler, DownloadTaskCancelable cancelable) {
        return new SkuHandler$$Lambda$121(handler, cancelable);
    }

    public Object apply(Object obj) {
        // A null input passes the String cast and reaches the helper as null.
        return SkuHandler.syncServerForType(this.handler, this.cancelable, (String) obj);
    }
}
