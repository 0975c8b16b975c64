/*
 * Presents several lists as one List view without copying. size sums the lists' current sizes, get
 * walks them to find the index, and iteration uses ConcatIterator, so later changes to the lists
 * show through. set and add fall back to AbstractList, which throws UnsupportedOperationException.
 */
package com.renvivel.common.utility;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ConcatLists {

    public static final class ConcatList<E> extends AbstractList<E> {
        /**
         * Holds the varargs array wrapped by Arrays.asList, so it refers to the same list objects.
         */
        public final Iterable<? extends List<? extends E>> lists;

        public ConcatList(List list) {
            this.lists = list;
        }

        @Override // java.util.AbstractList, java.util.List
        public E get(int index) {
            // Walks the lists in order, with offset counting the elements before the current list.
            // With sizes 2 and 3, index 3 maps to index 1 of the second list.
            if (index >= 0) {
                int offset = 0;
                for (List<? extends E> list : this.lists) {
                    int size = list.size() + offset;
                    if (index < size) {
                        return list.get(index - offset);
                    }
                    offset = size;
                }
                // Past the end, offset holds the total size, e.g. "Invalid index 7, size is 5".
                throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + offset);
            }
            throw new IndexOutOfBoundsException("Invalid index " + index);
        }

        @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.List
        public Iterator<E> iterator() {
            return new ConcatIterator(this.lists);
        }

        @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
        public int size() {
            // Recomputed on every call by walking all lists, not cached.
            Iterator<? extends List<? extends E>> iterator = this.lists.iterator();
            int total = 0;
            while (iterator.hasNext()) {
                total += iterator.next().size();
            }
            return total;
        }
    }

    @SafeVarargs
    public static ConcatList concat(List... listArr) {
        return new ConcatList<>(Arrays.asList(listArr));
    }
}
