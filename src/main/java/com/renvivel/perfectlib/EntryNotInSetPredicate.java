/*
 * Guava predicate that passes each Map.Entry, with a Set captured at creation, to
 * SkuHandler.isEntryNotInSet and returns its answer; input that is not an entry throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Map;
import java.util.Set;

final class EntryNotInSetPredicate implements Predicate {
    private final Set set;
    private EntryNotInSetPredicate(final Set set) { super(); this.set = set; }
    public static Predicate create(final Set set) { return new EntryNotInSetPredicate(set); }
    @Override public final boolean apply(Object o) { return SkuHandler.isEntryNotInSet(set, (Map.Entry)o); }
}
