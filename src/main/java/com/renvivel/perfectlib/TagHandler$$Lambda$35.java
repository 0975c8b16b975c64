/*
 * Consumer that delivers each received List to TagHandler.notifyListTagsSuccess with the
 * ListTagsCallback fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$35 implements Consumer {
    private final TagHandler.ListTagsCallback callback;

    private TagHandler$$Lambda$35(TagHandler.ListTagsCallback listTagsCallback) {
        this.callback = listTagsCallback;
    }

    public static Consumer create(TagHandler.ListTagsCallback listTagsCallback) {
        return new TagHandler$$Lambda$35(listTagsCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the cast to the raw List type is checked; the element types inside it are not
        // checked here.
        TagHandler.notifyListTagsSuccess(this.callback, (List) obj);
    }
}
