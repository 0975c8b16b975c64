/*
 * Guava Predicate that tests each Long with TagHandler.filterId against a Set. The Set is held by
 * reference, so later changes to it affect later tests.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Set;

final class TagHandler$$Lambda$24 implements Predicate {
    private final Set ids;

    private TagHandler$$Lambda$24(Set set) {
        this.ids = set;
    }

    public static Predicate create(Set set) {
        return new TagHandler$$Lambda$24(set);
    }

    @Override
    public boolean apply(Object obj) {
        // A non-Long element throws ClassCastException.
        return TagHandler.filterId(this.ids, (Long) obj);
    }
}
