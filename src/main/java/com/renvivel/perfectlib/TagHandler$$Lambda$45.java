/*
 * RxJava Action that calls the static TagHandler.markEnabled with the TagHandler instance captured
 * at creation, so that static method acts on one specific handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class TagHandler$$Lambda$45 implements Action {
    private final TagHandler handler;

    private TagHandler$$Lambda$45(TagHandler tagHandler) {
        this.handler = tagHandler;
    }

    public static Action create(TagHandler tagHandler) {
        return new TagHandler$$Lambda$45(tagHandler);
    }

    @Override
    public void run() {
        TagHandler.markEnabled(this.handler);
    }
}
