/*
 * Callable that defers building a call over a list. call() passes the captured
 * DownloadTaskCancelable and raw List to SkinCare3RecommendationHandler.createListCall and returns
 * its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$20 implements Callable {
    private final DownloadTaskCancelable arg$1;
    /**
     * The list is held by reference, so createListCall sees any items added or removed after the
     * factory call.
     */
    private final List arg$2;

    private SkinCare3RecommendationHandler$$Lambda$20(DownloadTaskCancelable downloadTaskCancelable, List list) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = list;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, List list) {
        return new SkinCare3RecommendationHandler$$Lambda$20(downloadTaskCancelable, list);
    }

    @Override
    public Object call() throws Exception {
        return SkinCare3RecommendationHandler.createListCall(this.arg$1, this.arg$2);
    }
}
