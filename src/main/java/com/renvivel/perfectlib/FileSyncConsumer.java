/*
 * Adapts SkinCare3RecommendationHandler.a to an RxJava Consumer. The key, shared counter, index
 * and sync callback are fixed at creation, and each accepted item is cast to File and passed on
 * with them.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class FileSyncConsumer implements Consumer
{
    private final String key;
    /**
     * The counter is stored by reference, so consumers created with the same AtomicInteger share
     * one counter.
     */
    private final AtomicInteger count;
    private final int index;
    private final RecommendationHandler.SyncServerCallback callback;

    private FileSyncConsumer(String key, AtomicInteger count, int index, RecommendationHandler.SyncServerCallback callback)
    {
        this.key = key;
        this.count = count;
        this.index = index;
        this.callback = callback;
    }

    public static Consumer create(String key, AtomicInteger count, int index, RecommendationHandler.SyncServerCallback callback)
    {
        return new FileSyncConsumer(key, count, index, callback);
    }

    @Override
    public void accept(Object file)
        throws Exception
    {
        SkinCare3RecommendationHandler.a(key, count, index, callback, (File) file);
    }
}
