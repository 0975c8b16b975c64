/*
 * Adapts an RxJava Consumer so each emitted ResultPair goes to TaskState.onFileDownloaded for the
 * TaskState bound at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;

final class ActiveDialogState implements io.reactivex.functions.Consumer {

    private final NetworkTaskManager2.TaskState state;

    public static io.reactivex.functions.Consumer create(NetworkTaskManager2.TaskState state) {
        return new ActiveDialogState(state);
    }

    private ActiveDialogState(NetworkTaskManager2.TaskState state) {
        this.state = state;
    }

    @Override
    public final void accept(Object input) {
        // The cast requires each emitted item to be a ResultPair.
        NetworkTaskManager2.TaskState.onFileDownloaded(state, (KeyValuePair.ResultPair) input);
    }
}
