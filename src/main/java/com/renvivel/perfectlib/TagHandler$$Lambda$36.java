/*
 * Consumer that passes each received Throwable to TagHandler.notifyListTagsFailure with the
 * ListTagsCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$36 implements Consumer {
    private final TagHandler.ListTagsCallback callback;

    private TagHandler$$Lambda$36(TagHandler.ListTagsCallback listTagsCallback) {
        this.callback = listTagsCallback;
    }

    public static Consumer create(TagHandler.ListTagsCallback listTagsCallback) {
        return new TagHandler$$Lambda$36(listTagsCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element throws ClassCastException.
        TagHandler.notifyListTagsFailure(this.callback, (Throwable) obj);
    }
}
