package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * In AbstractDownload, toSingle completes only when a progress value equals exactly 1.0, so an
 * implementation must report that value when it finishes. The shorter toSingle overloads pass null
 * for the consumer and for the scheduler.
 */
public interface Download {
    /**
     * Returns true if this Download was cancelled.
     *
     * @return true if this Download was cancelled
     */
    boolean isCancelled();

    /**
     * Returns the current progress of this download.
     *
     * @return the current progress of this download
     */
    double getProgress();

    /**
     * Converts this download to a future.
     *
     * @param listener a {@link ProgressListener} to receive progress notifications, may be null
     * @return the created future
     */
    ListenableFuture<KeyValuePair.FilePair> toFuture(ProgressListener listener);

    /**
     * Converts this download to a Single observable.
     *
     * @return the created single observable
     */
    io.reactivex.Single<KeyValuePair.FilePair> toSingle();

    /**
     * Converts this download to a Single observable with a progress consumer.
     *
     * @param consumer a consumer to receive progress notifications
     * @return the created single observable
     */
    io.reactivex.Single<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer);

    /**
     * Converts this download to a Single observable with a progress consumer.
     *
     * @param consumer  a consumer to receive progress notifications
     * @param scheduler a scheduler applied to the progress stream
     * @return the created single observable
     */
    io.reactivex.Single<KeyValuePair.FilePair> toSingle(io.reactivex.functions.Consumer<KeyValuePair.ProgressPair> consumer, io.reactivex.Scheduler scheduler);

    /**
     * Cancel this download.
     *
     * @return true if this Download was cancelled
     */
    boolean cancel();
}
