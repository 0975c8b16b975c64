/*
 * Consumer that passes each received Throwable to TagHandler.notifyClearAllFailure with the
 * ClearAllCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$42 implements Consumer {
    private final TagHandler.ClearAllCallback callback;

    private TagHandler$$Lambda$42(TagHandler.ClearAllCallback clearAllCallback) {
        this.callback = clearAllCallback;
    }

    public static Consumer create(TagHandler.ClearAllCallback clearAllCallback) {
        return new TagHandler$$Lambda$42(clearAllCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element throws ClassCastException before the callback is reached.
        TagHandler.notifyClearAllFailure(this.callback, (Throwable) obj);
    }
}
