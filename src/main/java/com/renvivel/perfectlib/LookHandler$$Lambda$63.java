/*
 * Runnable that calls LookHandler.reportLooksProgress with the DownloadLooksCallback and int fixed
 * when it was built. The int is copied, so each Runnable reports its own value even when run
 * later.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class LookHandler$$Lambda$63 implements Runnable {
    private final LookHandler.DownloadLooksCallback arg$1;
    private final int arg$2;

    private LookHandler$$Lambda$63(LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        this.arg$1 = downloadLooksCallback;
        this.arg$2 = i;
    }

    public static Runnable lambdaFactory$(LookHandler.DownloadLooksCallback downloadLooksCallback, int i) {
        return new LookHandler$$Lambda$63(downloadLooksCallback, i);
    }

    @Override
    public void run() {
        LookHandler.reportLooksProgress(this.arg$1, this.arg$2);
    }
}
