/*
 * Guava Function bound to one Operations that passes a ChainableFuture to
 * Operations.handleChainableDone and returns the result, so it can sit in a Guava transform step.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;
import com.google.common.base.Function;

final class ImageSize implements Function {

    private final NetworkTaskManager2.Operations operations;

    private ImageSize(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static Function create(NetworkTaskManager2.Operations operations) {
        return new ImageSize(operations);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.Operations.handleChainableDone(operations, (ChainableFuture) input);
    }
}
