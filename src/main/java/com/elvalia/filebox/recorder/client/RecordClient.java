package com.elvalia.filebox.recorder.client;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Record operations keyed by url. Reads return a Single, which does its work only on
 * subscription.
 */
public interface RecordClient {
    @NotNull
    Completable deleteRecord(@NotNull String url);

    @NotNull
    Completable deleteRecords(@NotNull List<String> urls);

    @NotNull
    Single<Integer> findRecord(String url);

    @NotNull
    Single<List<RecordEntity>> getAllRecords();

    @NotNull
    Single<RecordEntity> getRecord(String url);

    @NotNull
    Completable insertRecord(@NotNull RecordEntity recordEntity);

    /**
     * The timestamp comes before the url, matching the update statement's parameter order.
     */
    @NotNull
    Completable updateLastReadAt(long lastReadAt, @NotNull String url);
}
