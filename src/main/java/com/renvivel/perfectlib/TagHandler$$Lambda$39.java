/*
 * RxJava Function that maps each List element through TagHandler.toGuids with a TagType and an
 * includeAll flag fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class TagHandler$$Lambda$39 implements Function {
    private final TagType type;
    private final boolean includeAll;

    private TagHandler$$Lambda$39(TagType tagType, boolean includeAll) {
        this.type = tagType;
        this.includeAll = includeAll;
    }

    public static Function create(TagType tagType, boolean includeAll) {
        return new TagHandler$$Lambda$39(tagType, includeAll);
    }

    @Override
    public Object apply(Object obj) {
        // Only the raw List type is checked by the cast, and whatever toGuids returns becomes the
        // mapped value.
        return TagHandler.toGuids(this.type, this.includeAll, (List) obj);
    }
}
