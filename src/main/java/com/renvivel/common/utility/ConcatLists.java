package com.renvivel.common.utility;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ConcatLists {

    /**
     * A live view: changes to the underlying lists show through. size and get walk every list on
     * each call.
     */
    public static final class ConcatList<E> extends AbstractList<E> {
        public final Iterable<? extends List<? extends E>> lists;

        public ConcatList(List list) {
            this.lists = list;
        }

        @Override // java.util.AbstractList, java.util.List
        public E get(int i) {
            // Walks the lists in order, with i2 counting the elements before the current list.
            // With sizes 2 and 3, index 3 maps to index 1 of the second list.
            if (i >= 0) {
                int i2 = 0;
                for (List<? extends E> list : this.lists) {
                    int size = list.size() + i2;
                    if (i < size) {
                        return list.get(i - i2);
                    }
                    i2 = size;
                }
                // The index is at or past the total size.
                throw new IndexOutOfBoundsException("Invalid index " + i + ", size is " + i2);
            }
            throw new IndexOutOfBoundsException("Invalid index " + i);
        }

        @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.List
        public Iterator<E> iterator() {
            return new ConcatIterator(this.lists);
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public int size() {
            Iterator<? extends List<? extends E>> it2 = this.lists.iterator();
            int i = 0;
            while (it2.hasNext()) {
                i += it2.next().size();
            }
            return i;
        }
    }

    @SafeVarargs
    public static ConcatList concat(List... listArr) {
        // Arrays.asList wraps listArr without copying, so later writes to the array change the
        // view.
        List list = Arrays.asList(listArr);
        return new ConcatList<>((List) list);
    }
}
