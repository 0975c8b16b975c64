/*
 * RxJava Function that passes an emitted List to TaskState.onPatternsLoaded for the bound
 * TaskState and returns that call's result, so the next stage receives that result in place of the
 * list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.List;

final class ColorValue implements io.reactivex.functions.Function {

    private final NetworkTaskManager2.TaskState state;

    public static io.reactivex.functions.Function create(NetworkTaskManager2.TaskState state) {
        return new ColorValue(state);
    }

    private ColorValue(NetworkTaskManager2.TaskState state) {
        this.state = state;
    }

    @Override
    public final Object apply(Object input) {
        return NetworkTaskManager2.TaskState.onPatternsLoaded(state, (List) input);
    }
}
