/*
 * RxJava Action that calls TagHandler.notifyClearAllSuccess with the ClearAllCallback stored at
 * creation. It takes no input, so it fits a completion hook.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class TagHandler$$Lambda$43 implements Action {
    private final TagHandler.ClearAllCallback callback;

    private TagHandler$$Lambda$43(TagHandler.ClearAllCallback clearAllCallback) {
        this.callback = clearAllCallback;
    }

    public static Action create(TagHandler.ClearAllCallback clearAllCallback) {
        return new TagHandler$$Lambda$43(clearAllCallback);
    }

    @Override
    public void run() {
        TagHandler.notifyClearAllSuccess(this.callback);
    }
}
