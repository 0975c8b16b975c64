/*
 * Consumer that passes each received Throwable, together with the captured TagHandler.Type, to
 * TagHandler.onRefDataError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$14 implements Consumer {
    private final TagHandler.Type type;

    private TagHandler$$Lambda$14(TagHandler.Type tagType) {
        this.type = tagType;
    }

    public static Consumer create(TagHandler.Type tagType) {
        return new TagHandler$$Lambda$14(tagType);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element would throw ClassCastException before the call is made.
        TagHandler.onRefDataError(this.type, (Throwable) obj);
    }
}
