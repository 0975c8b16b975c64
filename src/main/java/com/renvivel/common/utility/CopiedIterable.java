package com.renvivel.common.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// Holds a copy of a list of iterables and iterates over their elements in sequence
public final class CopiedIterable<E> implements Iterable<E> {
    public final ArrayList items;

    /**
     * Copies at construction, so later changes to list do not affect iteration. The inner
     * iterables themselves are not copied.
     */
    public CopiedIterable(List list) {
        ArrayList arrayList = new ArrayList<>();
        this.items = arrayList;
        if (list instanceof Collection) {
            arrayList.addAll(list);
            return;
        }
        for (Object obj : list) {
            this.items.add(obj);
        }
    }

    @Override // java.lang.Iterable
    public Iterator<E> iterator() {
        return new ConcatIterator<>(this.items);
    }
}
