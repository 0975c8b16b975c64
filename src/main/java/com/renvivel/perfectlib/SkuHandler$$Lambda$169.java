/*
 * Action that takes no input and calls SkuHandler.logDownloadSuccess with the single download
 * component captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SkuHandler$$Lambda$169 implements Action {
    private final SkuDataForProtocol.DownloadComponent arg$1;

    private SkuHandler$$Lambda$169(SkuDataForProtocol.DownloadComponent downloadComponent) {
        this.arg$1 = downloadComponent;
    }

    public static Action lambdaFactory$(SkuDataForProtocol.DownloadComponent downloadComponent) {
        return new SkuHandler$$Lambda$169(downloadComponent);
    }

    /**
     * Action.run may throw, but this override declares nothing, so logDownloadSuccess throws no
     * checked exception.
     */
    @Override
    public void run() {
        SkuHandler.logDownloadSuccess(this.arg$1);
    }
}
