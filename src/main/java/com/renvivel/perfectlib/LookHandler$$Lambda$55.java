/*
 * Guava Predicate built around a captured List. It tests each String against that list by calling
 * LookHandler.isNotInList.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$55 implements Predicate {
    private final List arg$1;

    private LookHandler$$Lambda$55(List list) {
        // Stores the reference, not a copy, so later changes to the list change the results.
        this.arg$1 = list;
    }

    public static Predicate lambdaFactory$(List list) {
        return new LookHandler$$Lambda$55(list);
    }

    @Override
    public boolean apply(Object obj) {
        return LookHandler.isNotInList(this.arg$1, (String) obj);
    }
}
