package com.elvalia.filebox.recorder.client;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Record operations keyed by url. Reads return SingleCreate, which does its work only on
 * subscription.
 */
public interface RecordClient {
    @NotNull
    io.reactivex.internal.operators.completable.b_2 deleteRecord(@NotNull String url);

    @NotNull
    io.reactivex.internal.operators.completable.b_2 deleteRecords(@NotNull ArrayList urls);

    @NotNull
    SingleCreate findRecord(@NotNull String url);

    @NotNull
    SingleCreate getAllRecords();

    @NotNull
    SingleCreate getRecord(@NotNull String url);

    @NotNull
    io.reactivex.internal.operators.completable.b_2 insertRecord(@NotNull RecordEntity recordEntity);

    /**
     * The timestamp comes before the url, matching the update statement's parameter order.
     */
    @NotNull
    io.reactivex.internal.operators.completable.b_2 updateLastReadAt(long lastReadAt, @NotNull String url);
}
