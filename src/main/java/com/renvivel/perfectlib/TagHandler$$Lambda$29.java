/*
 * Consumer that delivers each received List to TagHandler.notifyListGroupsSuccess with the
 * ListGroupsCallback fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$29 implements Consumer {
    private final TagHandler.ListGroupsCallback callback;

    private TagHandler$$Lambda$29(TagHandler.ListGroupsCallback listGroupsCallback) {
        this.callback = listGroupsCallback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback listGroupsCallback) {
        return new TagHandler$$Lambda$29(listGroupsCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the cast to the raw List type is checked; the element types inside it are not
        // checked here.
        TagHandler.notifyListGroupsSuccess(this.callback, (List) obj);
    }
}
