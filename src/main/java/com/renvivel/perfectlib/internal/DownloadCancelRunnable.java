/*
 * Turns cancelling a Download into a Runnable so it can be passed where a Runnable is taken; run
 * hands the held task to DownloadTaskCancelable.cancelHandle.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.network.Download;

final class DownloadCancelRunnable implements Runnable {

    private final Download task;

    private DownloadCancelRunnable(Download task) {
        this.task = task;
    }

    public static Runnable create(Download task) {
        return new DownloadCancelRunnable(task);
    }

    @Override
    public final void run() {
        DownloadTaskCancelable.cancelHandle(task);
    }

}
