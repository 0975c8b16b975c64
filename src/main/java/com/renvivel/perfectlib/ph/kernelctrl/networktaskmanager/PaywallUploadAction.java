/*
 * Guava AsyncFunction that takes a downloaded File and continues the chain through
 * Operations.handleFileFuture, passing the Operations and ChainableFuture bound at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

final class PaywallUploadAction implements AsyncFunction {

    private final NetworkTaskManager2.Operations operations;

    /**
     * The ChainableFuture is fixed per instance, so create builds a new action for each chain.
     */
    private final ChainableFuture chainable;

    private PaywallUploadAction(NetworkTaskManager2.Operations operations, ChainableFuture chainable) {
        this.operations = operations;
        this.chainable = chainable;
    }

    public static AsyncFunction create(NetworkTaskManager2.Operations operations, ChainableFuture chainable) {
        return new PaywallUploadAction(operations, chainable);
    }

    @Override
    public final ListenableFuture apply(Object input) {
        // Returns the future from handleFileFuture; the input must be a File.
        return NetworkTaskManager2.Operations.handleFileFuture(operations, chainable, (File) input);
    }
}
