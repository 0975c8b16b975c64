/*
 * Consumer that passes each received Throwable to TagHandler.notifyListGroupsFailure with the
 * ListGroupsCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$30 implements Consumer {
    private final TagHandler.ListGroupsCallback callback;

    private TagHandler$$Lambda$30(TagHandler.ListGroupsCallback listGroupsCallback) {
        this.callback = listGroupsCallback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback listGroupsCallback) {
        return new TagHandler$$Lambda$30(listGroupsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element throws ClassCastException before the callback is reached.
        TagHandler.notifyListGroupsFailure(this.callback, (Throwable) obj);
    }
}
