package com.renvivel.common.downloader;

import java.util.concurrent.TimeUnit;

/**
 * Priority of a download part in the TaskQueue. TaskComparator orders tasks by creation time plus
 * offsetNanos, so a background task waits behind every foreground task created up to a day later.
 */
public enum DownloadPriority {
    FOREGROUND(0L),
    BACKGROUND(TimeUnit.DAYS.toNanos(1L));

    public final long offsetNanos;

    DownloadPriority(long offsetNanos) {
        this.offsetNanos = offsetNanos;
    }
}
