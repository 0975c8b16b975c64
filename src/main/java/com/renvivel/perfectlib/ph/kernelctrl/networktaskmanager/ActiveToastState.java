/*
 * Guava Function that passes each Outcome, with a boolean fixed at creation, to
 * Operations.handleOutcomeFlag and returns what that call returns.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.base.Function;

final class ActiveToastState implements Function {

    private final boolean flag;

    private ActiveToastState(boolean flag) {
        this.flag = flag;
    }

    public static Function create(boolean flag) {
        return new ActiveToastState(flag);
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.Operations.handleOutcomeFlag(flag, (NetworkTaskManager2.Operations.Outcome) input);
    }
}
