/*
 * RxJava Predicate that tests each GenericTag with TagHandler.shouldIncludeTag, using a TagType
 * and an includeAll flag fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;

import io.reactivex.functions.Predicate;

final class TagHandler$$Lambda$33 implements Predicate {
    private final TagType type;
    private final boolean includeAll;

    private TagHandler$$Lambda$33(TagType tagType, boolean includeAll) {
        this.type = tagType;
        this.includeAll = includeAll;
    }

    public static Predicate create(TagType tagType, boolean includeAll) {
        return new TagHandler$$Lambda$33(tagType, includeAll);
    }

    @Override
    public boolean test(Object obj) {
        // The element is cast to GenericTag, so any other type throws ClassCastException.
        return TagHandler.shouldIncludeTag(this.type, this.includeAll, (GenericTag) obj);
    }
}
