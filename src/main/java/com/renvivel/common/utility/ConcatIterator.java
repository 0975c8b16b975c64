package com.renvivel.common.utility;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator<E> implements Iterator<E> {

    public Iterator<? extends E> current;
    public final Iterator<? extends Iterable<? extends E>> iterables;
    private Iterator<? extends E> lastReturned;

    /**
     * Moves to the first non-empty iterable right away, so hasNext is correct before the first
     * next.
     */
    public ConcatIterator(Iterable<? extends Iterable<? extends E>> iterable) {
        this.iterables = iterable.iterator();
        advance();
    }

    // Moves to the next non-empty iterable, or clears the current iterator when none is left
    public void advance() {
        do {
            Iterator<? extends Iterable<? extends E>> it2 = this.iterables;
            if (it2.hasNext()) {
                this.current = it2.next().iterator();
            } else {
                Iterator<? extends E> it3 = this.current;
                // After the outer iterator runs out, a current that still has elements is kept.
                // Otherwise current becomes null.
                if (it3 == null || it3.hasNext()) {
                    return;
                }
                this.current = null;
                return;
            }
        } while (!this.current.hasNext());
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        Iterator<? extends E> it2 = this.current;
        return it2 != null && it2.hasNext();
    }

    @Override // java.util.Iterator
    public E next() {
        Iterator<? extends E> it2 = this.current;
        if (it2 == null) {
            throw new NoSuchElementException();
        }
        E next = it2.next();
        this.lastReturned = it2;
        // Advancing eagerly after each element keeps current non-null only while an element
        // remains.
        if (!this.current.hasNext()) {
            advance();
        }
        return next;
    }

    @Override // java.util.Iterator
    public void remove() {
        Iterator<? extends E> it2 = this.lastReturned;
        if (it2 == null) {
            throw new IllegalStateException();
        }
        // Removal goes to the inner iterator, so the underlying iterable must support it.
        it2.remove();
        if (this.current != null && !this.current.hasNext()) {
            advance();
        }
    }
}
