/*
 * Callable that defers TagHandler.queryTagsForGuids with a TagType and a string fixed at creation.
 * The query runs only when call is invoked and runs again on each call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$38 implements Callable {
    private final TagType type;
    private final String str;

    private TagHandler$$Lambda$38(TagType tagType, String str) {
        this.type = tagType;
        this.str = str;
    }

    public static Callable create(TagType tagType, String str) {
        return new TagHandler$$Lambda$38(tagType, str);
    }

    @Override
    public Object call() {
        return TagHandler.queryTagsForGuids(this.type, this.str);
    }
}
