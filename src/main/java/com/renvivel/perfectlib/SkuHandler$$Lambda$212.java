/*
 * Guava Predicate that tests each String with SkuHandler.notContainedIn against the Set given to
 * create; the set is read by reference, so later changes to it affect the results.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Set;

final class SkuHandler$$Lambda$212 implements Predicate {
    private final Set keys;

    private SkuHandler$$Lambda$212(Set keys) {
        this.keys = keys;
    }

    @Override
    public boolean apply(Object obj) {
        return SkuHandler.notContainedIn(this.keys, (String) obj);
    }

    public static Predicate create(Set keys) {
        return new SkuHandler$$Lambda$212(keys);
    }
}
