/*
 * Action that calls SkuHandler.logSyncDownloadSuccess for the DownloadComponent given to create;
 * because each instance holds that one reference, create builds a new instance per component.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$198 implements io.reactivex.functions.Action {
    private final SkuDataForProtocol.DownloadComponent component;

    private SkuHandler$$Lambda$198(SkuDataForProtocol.DownloadComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        SkuHandler.logSyncDownloadSuccess(this.component);
    }

    public static io.reactivex.functions.Action create(SkuDataForProtocol.DownloadComponent component) {
        return new SkuHandler$$Lambda$198(component);
    }
}
