/*
 * Consumer that passes each received Throwable to TagHandler.notifyListGuidsFailure with the
 * ListGuidsCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$41 implements Consumer {
    private final TagHandler.ListGuidsCallback callback;

    private TagHandler$$Lambda$41(TagHandler.ListGuidsCallback listGuidsCallback) {
        this.callback = listGuidsCallback;
    }

    public static Consumer create(TagHandler.ListGuidsCallback listGuidsCallback) {
        return new TagHandler$$Lambda$41(listGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element throws ClassCastException.
        TagHandler.notifyListGuidsFailure(this.callback, (Throwable) obj);
    }
}
