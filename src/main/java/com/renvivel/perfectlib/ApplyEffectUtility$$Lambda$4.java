/*
 * Wraps a download as a Callable whose work is deferred. The path, progress listener, image source
 * and cancel handle are stored at creation, and nothing runs until call(), which hands all four to
 * ApplyEffectUtility.downloadWithProgress and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$4 implements Callable {
    private final String path;
    private final ProgressListener network;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;

    private ApplyEffectUtility$$Lambda$4(String path, ProgressListener network, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        this.path = path;
        this.network = network;
        this.source = source;
        this.cancelable = cancelable;
    }

    public static Callable of(String path, ProgressListener network, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        return new ApplyEffectUtility$$Lambda$4(path, network, source, cancelable);
    }

    @Override
    public Object call() {
        // Each call() invokes downloadWithProgress again with the same captured values, and
        // nothing is cached between calls.
        return ApplyEffectUtility.downloadWithProgress(path, network, source, cancelable);
    }
}
