/*
 * RxJava Action that calls TagHandler.onRefDataComplete with the TagHandler.Type captured at
 * creation, so the completion call carries the type chosen when create was called.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class TagHandler$$Lambda$13 implements Action {
    private final TagHandler.Type type;

    private TagHandler$$Lambda$13(TagHandler.Type tagType) {
        this.type = tagType;
    }

    public static Action create(TagHandler.Type tagType) {
        return new TagHandler$$Lambda$13(tagType);
    }

    @Override
    public void run() {
        TagHandler.onRefDataComplete(this.type);
    }
}
