/*
 * RxJava Function that takes a downloaded File and returns the result of the downloader's
 * buildTemplateSingle for the captured request, linking the download step to the template-building
 * step.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import java.io.File;

final class UnzipAndParseFunction implements io.reactivex.functions.Function {

    private final BackgroundDownloads.BackgroundDownloader task;
    private final BackgroundRequest metadata;

    public static io.reactivex.functions.Function create(final BackgroundDownloads.BackgroundDownloader task,
                                             final BackgroundRequest metadata) {
        return new UnzipAndParseFunction(task, metadata);
    }

    private UnzipAndParseFunction(final BackgroundDownloads.BackgroundDownloader task,
                                  final BackgroundRequest metadata) {
        this.task = task;
        this.metadata = metadata;
    }

    @Override
    public final Object apply(final Object input) {
        // The input is cast to File, so the upstream step must emit the file itself, while the
        // request metadata comes from creation time.
        return BackgroundDownloads.BackgroundDownloader.buildTemplateSingle(task, metadata, (File) input);
    }
}
