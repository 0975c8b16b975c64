/*
 * RxJava error Consumer that sends each Throwable to TaskState.onDownloadError for the TaskState
 * bound at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

final class CanvasClipper implements io.reactivex.functions.Consumer {

    private final NetworkTaskManager2.TaskState state;

    public static io.reactivex.functions.Consumer create(NetworkTaskManager2.TaskState state) {
        return new CanvasClipper(state);
    }

    private CanvasClipper(NetworkTaskManager2.TaskState state) {
        this.state = state;
    }

    @Override
    public final void accept(Object t) {
        // The cast requires the emitted value to be a Throwable.
        NetworkTaskManager2.TaskState.onDownloadError(state, (Throwable) t);
    }
}
