/*
 * Wraps TagHandler.queryRefData for a fixed TagHandler.Type in a Callable, so the query waits
 * until call runs and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$12 implements Callable {
    private final TagHandler.Type type;

    private TagHandler$$Lambda$12(TagHandler.Type tagType) {
        this.type = tagType;
    }

    public static Callable create(TagHandler.Type tagType) {
        return new TagHandler$$Lambda$12(tagType);
    }

    @Override
    public Object call() {
        return TagHandler.queryRefData(this.type);
    }
}
