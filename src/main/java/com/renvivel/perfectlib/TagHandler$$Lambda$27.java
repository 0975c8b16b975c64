/*
 * RxJava Predicate that judges each GenericTagGroup with TagHandler.shouldIncludeGroup, using a
 * TagType and an includeAll flag fixed at creation. In a filter, an element is kept when the
 * result is true.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroup;

import io.reactivex.functions.Predicate;

final class TagHandler$$Lambda$27 implements Predicate {
    private final TagType type;
    private final boolean includeAll;

    private TagHandler$$Lambda$27(TagType tagType, boolean includeAll) {
        this.type = tagType;
        this.includeAll = includeAll;
    }

    public static Predicate create(TagType tagType, boolean includeAll) {
        return new TagHandler$$Lambda$27(tagType, includeAll);
    }

    @Override
    public boolean test(Object obj) {
        // A non-GenericTagGroup element throws ClassCastException.
        return TagHandler.shouldIncludeGroup(this.type, this.includeAll, (GenericTagGroup) obj);
    }
}
