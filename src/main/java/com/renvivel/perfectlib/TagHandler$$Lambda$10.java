/*
 * Wraps TagHandler.createRefDataRequest for a fixed TagHandler.Type in a Callable, so the request
 * is built only when call runs and not at creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$10 implements Callable {
    private final TagHandler.Type type;

    private TagHandler$$Lambda$10(TagHandler.Type tagType) {
        this.type = tagType;
    }

    public static Callable create(TagHandler.Type tagType) {
        return new TagHandler$$Lambda$10(tagType);
    }

    @Override
    public Object call() {
        return TagHandler.createRefDataRequest(this.type);
    }
}
