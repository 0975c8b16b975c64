/*
 * RxJava Action bound at creation to one TagHandler.SyncingTask. Running it passes that task to
 * TagHandler.removeSyncCallback, and it keeps no other state.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$5 implements io.reactivex.functions.Action {
    private final TagHandler.SyncingTask task;

    public static io.reactivex.functions.Action create(TagHandler.SyncingTask task) {
        return new TagHandler$$Lambda$5(task);
    }

    private TagHandler$$Lambda$5(TagHandler.SyncingTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        TagHandler.removeSyncCallback(this.task);
    }
}
