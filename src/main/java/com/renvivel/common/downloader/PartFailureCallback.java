/*
 * Logs the end or failure of one part of a MultiPartTaskManager download, tagged with the
 * manager's id, the part index and the URI; it changes no state.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;

public final class PartFailureCallback extends DefaultFutureCallback {

    public final MultiPartTaskManager manager;
    public final int partIndex;

    public PartFailureCallback(MultiPartTaskManager manager, int partIndex) {
        this.manager = manager;
        this.partIndex = partIndex;
    }

    @Override
    public void onSuccess(Object o) {
        Log.println(3, "MultiPartTaskManager", "[part#" + manager.managerId + "] part=" + partIndex + " end, downloadUri=" + manager.downloadUri);
    }

    @Override
    public void onFailure(Throwable t) {
        // The throwable is passed to Log.error so the failure cause is logged together with the
        // message.
        Log.error("MultiPartTaskManager", "[part#" + manager.managerId + "] part=" + partIndex + " failed, downloadUri=" + manager.downloadUri, t);
    }
}
