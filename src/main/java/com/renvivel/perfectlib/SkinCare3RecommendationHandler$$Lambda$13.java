/*
 * Callable that defers building a recommendation call. call() passes the captured
 * DownloadTaskCancelable and string to SkinCare3RecommendationHandler.createRecommendationCall and
 * returns its result, so nothing happens until a caller invokes call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkinCare3RecommendationHandler$$Lambda$13 implements Callable {
    private final DownloadTaskCancelable arg$1;
    private final String arg$2;

    private SkinCare3RecommendationHandler$$Lambda$13(DownloadTaskCancelable downloadTaskCancelable, String str) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable, String str) {
        return new SkinCare3RecommendationHandler$$Lambda$13(downloadTaskCancelable, str);
    }

    @Override
    public Object call() throws Exception {
        // Any exception from the handler propagates out of call unchanged.
        return SkinCare3RecommendationHandler.createRecommendationCall(this.arg$1, this.arg$2);
    }
}
