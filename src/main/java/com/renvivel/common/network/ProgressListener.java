package com.renvivel.common.network;

/**
 * The listener receives the downloading progress.
 */
public interface ProgressListener {

    /**
     * @param progress the total downloaded progress
     */
    void onProgressChange(double progress);
}
