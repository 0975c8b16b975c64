/*
 * Logs how a MultiPartTaskManager's final future ended: on success the elapsed time since start,
 * on failure the error, each tagged with the manager id and URI.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.guava.DefaultFutureCallback;
import com.renvivel.common.utility.Log;

import java.util.concurrent.TimeUnit;

public final class StartCallback extends DefaultFutureCallback {

    public final MultiPartTaskManager manager;
    public final long startNanos;

    public StartCallback(MultiPartTaskManager manager, long startNanos) {
        this.manager = manager;
        this.startNanos = startNanos;
    }

    @Override
    public void onSuccess(Object o) {
        // The nanoTime difference is converted and truncated to whole milliseconds, e.g.
        // 2,500,900,000 ns gives 2500 ms.
        final long diff = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
        Log.println(3, "MultiPartTaskManager", "[start#" + manager.managerId + "] end elapsedMs=" + diff + ", downloadUri=" + manager.downloadUri);
    }

    @Override
    public void onFailure(Throwable t) {
        Log.error("MultiPartTaskManager", "[start#" + manager.managerId + "] failed downloadUri=" + manager.downloadUri, t);
    }
}
