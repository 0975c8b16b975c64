/*
 * Orders download tasks by creation time plus priority offset, with the smaller sum first.
 */
package com.renvivel.common.downloader;

import java.util.Comparator;

public final class TaskComparator implements Comparator<Runnable> {
    @Override
    public int compare(Runnable first, Runnable second) {
        AbstractDownloadTask firstTask = (AbstractDownloadTask) first;
        AbstractDownloadTask secondTask = (AbstractDownloadTask) second;
        long firstSortTime = firstTask.createdNanos - AbstractDownloadTask.START_TIME_NANOS + firstTask.priority.offsetNanos;
        long secondSortTime = secondTask.createdNanos - AbstractDownloadTask.START_TIME_NANOS + secondTask.priority.offsetNanos;
        // Example: a task created 100 ns after START_TIME_NANOS with offset 0 sorts before one
        // created 50 ns after with offset 1000, since 100 < 1050.
        return firstSortTime < secondSortTime ? -1 : firstSortTime > secondSortTime ? 1 : 0;
    }
}
