/*
 * Guava Function bound to one Operations that passes a ChainableFuture to
 * Operations.handleChainable and returns the result; ImageSize does the same but routes to
 * handleChainableDone.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;
import com.google.common.base.Function;

final class ShareFile implements Function {

    private final NetworkTaskManager2.Operations operations;

    private ShareFile(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static Function create(NetworkTaskManager2.Operations operations) {
        return new ShareFile(operations);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.Operations.handleChainable(operations, (ChainableFuture) input);
    }
}
