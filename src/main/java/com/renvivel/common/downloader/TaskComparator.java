package com.renvivel.common.downloader;

import java.util.Comparator;

public final class TaskComparator implements Comparator<Runnable> {
    @Override
    public int compare(Runnable o1, Runnable o2) {
        AbstractDownloadTask r1 = (AbstractDownloadTask) o1;
        AbstractDownloadTask r2 = (AbstractDownloadTask) o2;
        // The smaller sum runs first, so a larger offset delays a task: created at 100 with offset
        // 0 precedes created at 50 with offset 80.
        long t1 = r1.createdNanos - AbstractDownloadTask.START_TIME_NANOS + r1.priority.offsetNanos;
        long t2 = r2.createdNanos - AbstractDownloadTask.START_TIME_NANOS + r2.priority.offsetNanos;
        return t1 < t2 ? -1 : t1 > t2 ? 1 : 0;
    }
}
