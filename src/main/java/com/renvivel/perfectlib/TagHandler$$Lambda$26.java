/*
 * Callable that defers TagHandler.queryTagGroups for a TagType fixed at creation. The query runs
 * each time call is invoked, and its result is returned as is.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$26 implements Callable {
    private final TagType type;

    private TagHandler$$Lambda$26(TagType tagType) {
        this.type = tagType;
    }

    public static Callable create(TagType tagType) {
        return new TagHandler$$Lambda$26(tagType);
    }

    @Override
    public Object call() {
        return TagHandler.queryTagGroups(this.type);
    }
}
