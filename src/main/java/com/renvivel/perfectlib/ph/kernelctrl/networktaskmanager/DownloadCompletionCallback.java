/*
 * Callback for a File future that, when onFinish runs, releases the Download that
 * NetworkTaskManager2.Operations.getDownload returns for the bound manager.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.DefaultFutureCallback;

import java.io.File;

final class DownloadCompletionCallback extends DefaultFutureCallback<File> {
    private NetworkTaskManager2.Operations manager;

    public DownloadCompletionCallback(NetworkTaskManager2.Operations manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        // There is no null check, so getDownload must return a Download here or a
        // NullPointerException is thrown.
        NetworkTaskManager2.Operations.getDownload(this.manager).release();
    }
}
