/*
 * Error Consumer that passes each Throwable to LookHandler.onDownloadLooksError, together with a
 * DownloadLooksCallback and two maps captured at create time.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$34 implements Consumer {
    private final LookHandler.DownloadLooksCallback callback;
    private final Map map;
    private final Map otherMap;

    private LookHandler$$Lambda$34(LookHandler.DownloadLooksCallback downloadLooksCallback, Map map, Map map2) {
        this.callback = downloadLooksCallback;
        this.map = map;
        this.otherMap = map2;
    }

    public static Consumer create(LookHandler.DownloadLooksCallback downloadLooksCallback, Map map, Map map2) {
        return new LookHandler$$Lambda$34(downloadLooksCallback, map, map2);
    }

    @Override
    public final void accept(Object obj) {
        // The maps are passed as they stand when the error arrives, so anything already collected
        // in them reaches the error handler along with the failure.
        LookHandler.onDownloadLooksError(this.callback, this.map, this.otherMap, (Throwable) obj);
    }
}
