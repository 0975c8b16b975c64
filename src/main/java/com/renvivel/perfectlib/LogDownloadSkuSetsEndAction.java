/*
 * Stateless RxJava Action whose run() calls ApplyEffectUtility.logDownloadSkuSetsEnd, with get()
 * returning one shared instance.
 */
package com.renvivel.perfectlib;

final class LogDownloadSkuSetsEndAction implements io.reactivex.functions.Action {
    private static final LogDownloadSkuSetsEndAction INSTANCE = new LogDownloadSkuSetsEndAction();
    @Override
    public void run() {
        ApplyEffectUtility.logDownloadSkuSetsEnd();
    }
    public static io.reactivex.functions.Action get() {
        return INSTANCE;
    }
    private LogDownloadSkuSetsEndAction() {
    }
}
