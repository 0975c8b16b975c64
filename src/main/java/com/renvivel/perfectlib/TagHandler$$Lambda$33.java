package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;

import Functions2.PredicateFunction;

/**
 * Filter over GenericTag values. The captured type and includeAll flag decide through
 * TagHandler.shouldIncludeTag.
 */
final class TagHandler$$Lambda$33 implements PredicateFunction {
    private final TagType type;
    private final boolean includeAll;

    private TagHandler$$Lambda$33(TagType tagType, boolean includeAll) {
        this.type = tagType;
        this.includeAll = includeAll;
    }

    public static PredicateFunction create(TagType tagType, boolean includeAll) {
        return new TagHandler$$Lambda$33(tagType, includeAll);
    }

    @Override
    public boolean test(Object obj) {
        return TagHandler.shouldIncludeTag(this.type, this.includeAll, (GenericTag) obj);
    }
}
