/*
 * Guava Function bound to one Operations that passes each Outcome to Operations.handleOutcome and
 * returns the result; ActiveToastState does the same with a boolean in place of the Operations.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.base.Function;

final class ShakeConfig implements Function {

    private final NetworkTaskManager2.Operations operations;

    private ShakeConfig(NetworkTaskManager2.Operations operations) {
        this.operations = operations;
    }

    public static Function create(NetworkTaskManager2.Operations operations) {
        return new ShakeConfig(operations);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.Operations.handleOutcome(operations, (NetworkTaskManager2.Operations.Outcome) input);
    }
}
