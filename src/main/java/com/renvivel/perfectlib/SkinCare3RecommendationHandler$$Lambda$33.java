/*
 * Callable that, when invoked, passes the captured string and DownloadTaskCancelable to
 * SkinCare3RecommendationHandler.createCallForId and returns its result. The string comes first
 * here, unlike the Callables that wrap createRecommendationCall and createProductCall.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$33 implements Callable {
    private final String arg$1;
    private final DownloadTaskCancelable arg$2;

    private SkinCare3RecommendationHandler$$Lambda$33(String str, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = str;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Callable lambdaFactory$(String str, DownloadTaskCancelable downloadTaskCancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$33(str, downloadTaskCancelable);
    }

    @Override
    public Object call() throws Exception {
        return SkinCare3RecommendationHandler.createCallForId(this.arg$1, this.arg$2);
    }
}
