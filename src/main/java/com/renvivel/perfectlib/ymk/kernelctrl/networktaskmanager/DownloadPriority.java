package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * How many parts the SDK's content downloads are split into. Integer.MAX_VALUE is the download
 * builders' "unset" value, so the downloader keeps its own part count.
 */
public final class DownloadPriority {
    private DownloadPriority() {
    }

    public static int getDownloadPriority() {
        return Integer.MAX_VALUE;
    }
}
