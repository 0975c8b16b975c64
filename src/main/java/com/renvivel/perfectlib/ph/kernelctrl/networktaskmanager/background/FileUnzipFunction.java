/*
 * RxJava Function that turns a File emitted upstream into the result of the downloader's
 * createUnzipSingle. It also passes along an AtomicReference, and this instance hands the same
 * reference object to every call.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

final class FileUnzipFunction implements io.reactivex.functions.Function {

    private final BackgroundDownloads.BackgroundDownloader task;
    /**
     * Raw AtomicReference shared with the creator and with createUnzipSingle; this class only
     * passes it on and never reads or sets it.
     */
    private final AtomicReference reference;

    public static io.reactivex.functions.Function create(final BackgroundDownloads.BackgroundDownloader task,
                                             final AtomicReference reference) {
        return new FileUnzipFunction(task, reference);
    }

    private FileUnzipFunction(final BackgroundDownloads.BackgroundDownloader task,
                              final AtomicReference reference) {
        this.task = task;
        this.reference = reference;
    }

    @Override
    public final Object apply(final Object input) {
        // The input must be a File, and any other type throws ClassCastException.
        return BackgroundDownloads.BackgroundDownloader.createUnzipSingle(task, reference, (File) input);
    }
}
