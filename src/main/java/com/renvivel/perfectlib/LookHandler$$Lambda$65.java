/*
 * RxJava Function that passes the captured DownloadTaskCancelable and an incoming List to
 * LookHandler.checkCanceledThenList, in that order. It returns whatever that method yields for the
 * list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$65 implements Function {
    private final DownloadTaskCancelable arg$1;

    private LookHandler$$Lambda$65(DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = downloadTaskCancelable;
    }

    public static Function lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable) {
        // Returns a new instance per cancelable, because each task carries its own.
        return new LookHandler$$Lambda$65(downloadTaskCancelable);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.checkCanceledThenList(this.arg$1, (List) obj);
    }
}
