/*
 * Guava AsyncFunction that chains a MakeupItemMetadata into the future returned by
 * Operations.loadMakeupItem.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONException;

final class MakeupItemsAsyncFunction implements AsyncFunction {

    /**
     * There are no fields, so this one instance can be shared between any number of chains.
     */
    private static final MakeupItemsAsyncFunction INSTANCE = new MakeupItemsAsyncFunction();

    public static AsyncFunction getInstance() {
        return INSTANCE;
    }

    private MakeupItemsAsyncFunction() {

    }

    @Override
    public final ListenableFuture apply(Object input) throws JSONException {
        MakeupItemMetadata value = (MakeupItemMetadata) input;
        // A JSONException from loadMakeupItem is declared and propagates to the caller of apply.
        return MakeupDownloader.Operations.loadMakeupItem(value);
    }
}
