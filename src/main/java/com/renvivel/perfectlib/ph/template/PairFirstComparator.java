/*
 * A shared comparator that sorts android.util.Pair objects in ascending order of their first
 * element, which must be an Integer.
 */
package com.renvivel.perfectlib.ph.template;

import android.util.Pair;

import java.util.Comparator;

final class PairFirstComparator implements Comparator {
    private static final PairFirstComparator INSTANCE = new PairFirstComparator();

    private PairFirstComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public final int compare(Object left, Object right) {
        Pair leftPair = (Pair) left;
        Pair rightPair = (Pair) right;
        // The difference gives the order: firsts 3 and 7 give -4, so the left pair sorts first. A
        // null first throws when it is unboxed.
        return (Integer) leftPair.first - (Integer) rightPair.first;
    }
}
