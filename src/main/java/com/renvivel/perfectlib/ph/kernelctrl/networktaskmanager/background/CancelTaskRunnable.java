/*
 * Wraps one DownloadTask as a Runnable whose only job is to cancel that task's future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.network.DownloadTask;

final class CancelTaskRunnable implements Runnable {

    private final DownloadTask holder;

    @Override
    public final void run() {
        // Passing false does not interrupt a thread already running the task, but the future is
        // still marked cancelled if it has not completed yet.
        holder.future.cancel(false);
    }

    private CancelTaskRunnable(final DownloadTask holder) {
        this.holder = holder;
    }

    public static Runnable create(final DownloadTask holder) {
        return new CancelTaskRunnable(holder);
    }
}
