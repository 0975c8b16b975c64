/*
 * Action that, when run, calls SkuHandler.notifyDownloadSkuSetsComplete with the captured callback
 * and both Maps. It has the shape RxJava completion hooks such as doOnComplete take.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Action;

final /* synthetic */ class SkuHandler$$Lambda$95 implements Action {
    private final Map otherMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final Map map;

    private SkuHandler$$Lambda$95(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, Map map, Map map2) {
        this.callback = downloadSkuSetsCallback;
        this.map = map;
        this.otherMap = map2;
    }

    public static Action create(SkuHandler.DownloadSkuSetsCallback downloadSkuSetsCallback, Map map, Map map2) {
        return new SkuHandler$$Lambda$95(downloadSkuSetsCallback, map, map2);
    }

    @Override
    public void run() {
        // The fields are declared in a different order from the constructor. Even so, map (the
        // constructor's second argument) is passed second and otherMap (map2) third.
        SkuHandler.notifyDownloadSkuSetsComplete(this.callback, this.map, this.otherMap);
    }
}
