package com.renvivel.common.utility;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

// Empty set that nevertheless reports every element as contained
public final class AnySet extends AbstractSet<Object> {
    @Override // java.util.Collection, java.util.Set
    public boolean contains(Object obj) {
        return true;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean containsAll(Collection<?> collection) {
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override // java.util.Collection, java.util.Set
    public int size() {
        // Size is 0 and iteration yields nothing, but contains is always true. AbstractSet
        // equality makes this equal to any empty set.
        return 0;
    }
}
