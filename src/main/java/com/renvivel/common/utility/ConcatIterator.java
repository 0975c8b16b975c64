/*
 * Iterates the elements of a sequence of iterables in order, skipping empty ones. After the
 * constructor and after each next or remove, current is either null or an iterator with elements
 * left, which lets hasNext simply ask it; advance restores this. remove goes to the inner iterator
 * that produced the last element.
 */
package com.renvivel.common.utility;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator<E> implements Iterator<E> {

    /**
     * Null means iteration is over. It starts null only if the outer sequence is empty.
     */
    public Iterator<? extends E> current;
    public final Iterator<? extends Iterable<? extends E>> iterables;
    private Iterator<? extends E> lastReturned;

    public ConcatIterator(Iterable<? extends Iterable<? extends E>> iterable) {
        this.iterables = iterable.iterator();
        advance();
    }

    // Moves to the next non-empty iterable, or clears the current iterator when none is left
    public void advance() {
        // For [[], [a]] the first pass takes [] and loops because it is empty; the second pass
        // takes [a] and stops.
        do {
            Iterator<? extends Iterable<? extends E>> outer = this.iterables;
            if (outer.hasNext()) {
                this.current = outer.next().iterator();
            } else {
                Iterator<? extends E> currentIterator = this.current;
                if (currentIterator == null || currentIterator.hasNext()) {
                    return;
                }
                this.current = null;
                return;
            }
        } while (!this.current.hasNext());
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        Iterator<? extends E> currentIterator = this.current;
        return currentIterator != null && currentIterator.hasNext();
    }

    @Override // java.util.Iterator
    public E next() {
        Iterator<? extends E> currentIterator = this.current;
        if (currentIterator == null) {
            throw new NoSuchElementException();
        }
        E next = currentIterator.next();
        // Kept separately because advance may already have moved current past this iterator.
        this.lastReturned = currentIterator;
        if (!this.current.hasNext()) {
            advance();
        }
        return next;
    }

    @Override // java.util.Iterator
    public void remove() {
        Iterator<? extends E> lastIterator = this.lastReturned;
        if (lastIterator == null) {
            throw new IllegalStateException();
        }
        lastIterator.remove();
        if (this.current != null && !this.current.hasNext()) {
            advance();
        }
    }
}
