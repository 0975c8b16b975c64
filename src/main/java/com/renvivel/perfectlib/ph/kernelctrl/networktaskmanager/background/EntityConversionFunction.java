/*
 * RxJava Function used as a mapping step: it takes a BackgroundInfo emitted upstream and returns
 * the object that createDbSingle builds for it with the captured downloader.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;

final class EntityConversionFunction implements io.reactivex.functions.Function {

    private final BackgroundDownloads.BackgroundDownloader task;

    public static io.reactivex.functions.Function create(final BackgroundDownloads.BackgroundDownloader task) {
        return new EntityConversionFunction(task);
    }

    private EntityConversionFunction(final BackgroundDownloads.BackgroundDownloader task) {
        this.task = task;
    }

    @Override
    public final Object apply(final Object input) {
        // The raw-typed input is cast to BackgroundInfo, so any other upstream type fails here
        // with ClassCastException.
        return BackgroundDownloads.BackgroundDownloader.createDbSingle(task, (BackgroundInfo) input);
    }
}
