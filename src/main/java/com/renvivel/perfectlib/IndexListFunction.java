/*
 * Guava Function that maps an Integer position to the element at that position in the list
 * captured at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class IndexListFunction implements Function
{
    private final List list;

    private IndexListFunction(List list)
    {
        this.list = list;
    }

    public static Function create(List list)
    {
        return new IndexListFunction(list);
    }

    @Override // Function
    public final Object apply(Object obj)
    {
        // A null input fails on unboxing; an out-of-range position throws
        // IndexOutOfBoundsException.
        return list.get((Integer) obj);
    }
}
