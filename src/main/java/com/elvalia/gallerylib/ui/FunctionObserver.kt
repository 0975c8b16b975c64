package com.elvalia.gallerylib.ui

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * An internal helper class that adapts a lambda to an [Observer] so it can
 * receive LiveData updates.
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality follows the wrapped lambda, so two adapters of the same lambda are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /**
     * Hashes the same lambda that equals compares, keeping both consistent.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: T) {
        function(t)
    }
}
