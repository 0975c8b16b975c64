/*
 * Feeds each product List into SkinCare3RecommendationHandler.handleProducts through an RxJava
 * Function. At creation it binds a cancelable download task, a sync callback, a boolean flag and
 * an AtomicReference. apply returns whatever handleProducts returns for the incoming list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$72
implements Function {
    private final DownloadTaskCancelable arg$1;
    private final RecommendationHandler.SyncServerCallback arg$2;
    private final boolean arg$3;
    private final AtomicReference arg$4;

    private SkinCare3RecommendationHandler$$Lambda$72(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean flag, AtomicReference atomicReference) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = syncServerCallback;
        this.arg$3 = flag;
        this.arg$4 = atomicReference;
    }

    public static Function create(DownloadTaskCancelable downloadTaskCancelable, RecommendationHandler.SyncServerCallback syncServerCallback, boolean flag, AtomicReference atomicReference) {
        return new SkinCare3RecommendationHandler$$Lambda$72(downloadTaskCancelable, syncServerCallback, flag, atomicReference);
    }

    @Override
    public Object apply(Object object) throws Exception {
        // The AtomicReference is the creator's own object, so anything handleProducts stores in it
        // is visible to the creator. The raw List cast checks no element types.
        return SkinCare3RecommendationHandler.handleProducts(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (List)object);
    }
}
