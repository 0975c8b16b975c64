/*
 * Guava Function bound to one Operations that passes a Throwable to Operations.handleError and
 * returns that call's result in place of the failure.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.base.Function;

final class EvictAllAction implements Function {

    private final NetworkTaskManager2.Operations operations;

    private EvictAllAction(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static Function create(NetworkTaskManager2.Operations operations) {
        return new EvictAllAction(operations);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.Operations.handleError(operations, (Throwable) input);
    }
}
