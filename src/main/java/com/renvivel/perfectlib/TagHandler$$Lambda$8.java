/*
 * RxJava Action bound to one TagHandler. Running it passes that handler to
 * TagHandler.releaseSyncingTaskOnError, and the action keeps no other state.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$8 implements io.reactivex.functions.Action {
    private final TagHandler handler;

    public static io.reactivex.functions.Action create(TagHandler handler) {
        return new TagHandler$$Lambda$8(handler);
    }

    private TagHandler$$Lambda$8(TagHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        TagHandler.releaseSyncingTaskOnError(this.handler);
    }
}
