/*
 * Holds shared closed Guava ranges, both ends included, for whole percentages from 0 to 100 or
 * -100 to 100 and for unit fractions from 0 to 1 or -1 to 1.
 */
package com.renvivel.common.utility;

import com.google.common.collect.Range;

public final class ValueRanges {
    public static final Range<Integer> percentRange = Range.closed(0, 100);
    public static final Range<Integer> signedPercentRange = Range.closed(-100, 100);
    public static final Range<Float> unitRange = Range.closed(0F, 1F);
    public static final Range<Float> signedUnitRange = Range.closed(-1F, 1F);

    static {
        // These ranges are built but not kept.
        Range.closed(0, 255);
        Range.closed(0.5F, 1.5F);
        Range.closed(-100, 100);
    }
}
