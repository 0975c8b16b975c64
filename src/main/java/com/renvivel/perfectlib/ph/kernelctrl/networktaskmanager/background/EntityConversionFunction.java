package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;

/**
 * Passes a BackgroundInfo to the downloader's database step. The input must be a BackgroundInfo,
 * or the cast throws.
 */
final class EntityConversionFunction implements Functions.Function5 {

    private final BackgroundDownloads.BackgroundDownloader task;

    public static Functions.Function5 create(final BackgroundDownloads.BackgroundDownloader task) {
        return new EntityConversionFunction(task);
    }

    private EntityConversionFunction(final BackgroundDownloads.BackgroundDownloader task) {
        this.task = task;
    }

    @Override
    public final Object apply(final Object input) {
        return BackgroundDownloads.BackgroundDownloader.createDbSingle(task, (BackgroundInfo) input);
    }
}
