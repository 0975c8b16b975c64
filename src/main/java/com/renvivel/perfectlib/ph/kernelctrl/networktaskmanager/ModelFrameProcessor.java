/*
 * Guava AsyncFunction that starts work for a MakeupItemMetadata through Operations.startMakeupItem
 * and returns that ListenableFuture, so an async chain moves from a metadata value to the result
 * of that future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class ModelFrameProcessor implements AsyncFunction {

    private final NetworkTaskManager2.Operations operations;

    private ModelFrameProcessor(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static AsyncFunction create(NetworkTaskManager2.Operations operations) {
        return new ModelFrameProcessor(operations);
    }

    @Override
    public final ListenableFuture apply(Object input) {
        // The cast requires the input to be MakeupItemMetadata.
        return NetworkTaskManager2.Operations.startMakeupItem(operations, (MakeupItemMetadata) input);
    }
}
