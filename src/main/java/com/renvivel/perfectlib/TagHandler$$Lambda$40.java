/*
 * Consumer that delivers each received List to TagHandler.notifyListGuidsSuccess with the
 * ListGuidsCallback fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$40 implements Consumer {
    private final TagHandler.ListGuidsCallback callback;

    private TagHandler$$Lambda$40(TagHandler.ListGuidsCallback listGuidsCallback) {
        this.callback = listGuidsCallback;
    }

    public static Consumer create(TagHandler.ListGuidsCallback listGuidsCallback) {
        return new TagHandler$$Lambda$40(listGuidsCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the cast to the raw List type is checked; the element types inside it are not
        // checked here.
        TagHandler.notifyListGuidsSuccess(this.callback, (List) obj);
    }
}
