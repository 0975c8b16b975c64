/*
 * Per-task counters for attempts made, timeout failures, and the timeout values in effect when
 * each timeout happened.
 */
package com.renvivel.common.downloader;

import java.util.ArrayList;

/** Download task execution statistics. */
public final class DownloadStats {
    public final ArrayList<Integer> connectTimeoutSamples = new ArrayList<>();
    public final ArrayList<Integer> readTimeoutSamples = new ArrayList<>();
    public int downloadCount;
    public int failureCount;
}
