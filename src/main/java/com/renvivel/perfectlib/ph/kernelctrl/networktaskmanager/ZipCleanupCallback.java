/*
 * Future callback that removes downloaded zip files once a step ends: on failure it always deletes
 * them, and on success only when NetworkTaskManager2.Operations.shouldDelete returns true. Two
 * files are covered, the one produced by the task holder's future and the one passed at
 * construction, and each delete is attempted on its own.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;

import java.io.File;

final class ZipCleanupCallback extends DefaultFutureCallback {
    private NetworkTaskManager2.Operations manager;
    private File zipFile;

    /**
     * Each delete sits in its own try block, so a failure on the first, including get throwing,
     * does not skip the second; errors are only logged.
     */
    private void deleteZipFiles() {
        if (NetworkTaskManager2.Operations.getTaskHolder(this.manager) != null) {
            try {
                // Future.get blocks until the holder's future completes, and if that future
                // failed, get throws and the error is logged instead.
                IOUtils.delete(NetworkTaskManager2.Operations.getTaskHolder(this.manager).future.get());
            } catch (Throwable e) {
                Log.b("DownloadMakeupHandle", "delete zip file failed", e);
            }
        }

        // A null zipFile means there is only the holder's file to remove.
        if (this.zipFile != null) {
            try {
                IOUtils.delete(zipFile);
            } catch (Throwable e) {
                Log.b("DownloadMakeupHandle", "delete zip file failed", e);
            }
        }

    }

    public ZipCleanupCallback(NetworkTaskManager2.Operations manager, File file) {
        this.manager = manager;
        this.zipFile = file;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        this.deleteZipFiles();
    }

    @Override
    public final void onSuccess(Object result) {
        // On success the files are kept unless shouldDelete asks for their removal.
        if (NetworkTaskManager2.Operations.shouldDelete(this.manager)) {
            this.deleteZipFiles();
        }

    }
}
