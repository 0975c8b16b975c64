/*
 * Success Consumer that ignores the emitted value and calls LookHandler.onDownloadLooksSuccess
 * with two maps and a DownloadLooksCallback captured at create time.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$33 implements Consumer {
    private final Map map;
    private final LookHandler.DownloadLooksCallback callback;
    private final Map otherMap;

    private LookHandler$$Lambda$33(Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, Map map2) {
        this.map = map;
        this.callback = downloadLooksCallback;
        this.otherMap = map2;
    }

    public static Consumer create(Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, Map map2) {
        return new LookHandler$$Lambda$33(map, downloadLooksCallback, map2);
    }

    @Override
    public final void accept(Object obj) {
        // The maps are passed when accept runs, not when create ran, so they carry whatever
        // entries were added to them in between.
        LookHandler.onDownloadLooksSuccess(this.map, this.callback, this.otherMap);
    }
}
