package com.renvivel.perfectlib;

/**
 * Stateless, so one shared instance is reused; each run calls logDownloadSkuSetsEnd.
 */
final class LogDownloadSkuSetsEndAction implements tk.a_2 {
    private static final LogDownloadSkuSetsEndAction INSTANCE = new LogDownloadSkuSetsEndAction();
    @Override
    public void run() {
        ApplyEffectUtility.logDownloadSkuSetsEnd();
    }
    public static tk.a_2 get() {
        return INSTANCE;
    }
    private LogDownloadSkuSetsEndAction() {
    }
}
