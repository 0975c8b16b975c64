/*
 * Maps each server response through SkinCare3RecommendationHandler.parseResponse as an RxJava
 * Function, binding one cancelable download task at creation so every response is parsed with that
 * same task.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

final class SkinCare3RecommendationHandler$$Lambda$9
implements Function {
    private final DownloadTaskCancelable arg$1;

    private SkinCare3RecommendationHandler$$Lambda$9(DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = downloadTaskCancelable;
    }

    public static Function create(DownloadTaskCancelable downloadTaskCancelable) {
        return new SkinCare3RecommendationHandler$$Lambda$9(downloadTaskCancelable);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // A non-Response input fails the cast with ClassCastException before parseResponse runs.
        return SkinCare3RecommendationHandler.parseResponse(this.arg$1, (RequestTask.Response)object);
    }
}
