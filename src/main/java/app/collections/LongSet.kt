/*
 * Holds distinct Long values in an unboxed array whose first size slots are live; add skips
 * duplicates after a linear scan, and removeAt closes the gap by shifting later values left.
 */
package app.collections

import kotlin.math.max

/**
 * A simple, fast set implementation that doesn't do boxing of primitives
 */
internal class LongSet {
    var size = 0
    var values: LongArray = LongArray(0)

    fun add(value: Long) {
        if (contains(value)) return
        if (size >= values.size) {
            // Capacity doubles, or becomes one slot when empty: 0, then 1, 2, 4.
            values = values.copyOf(max(size + 1, values.size * 2))
        }
        values[size] = value
        if (size >= size) {
            size++
        }
    }

    fun contains(value: Long): Boolean {
        for (i in 0 until this.size) {
            if (this.values[i] == value) return true
        }
        return false
    }

    /**
     * Indices at or above size are ignored.
     */
    fun removeAt(index: Int) {
        if (index < size) {
            size--
            for (i in index until size) {
                values[i] = values[i + 1]
            }
        }
    }
}
