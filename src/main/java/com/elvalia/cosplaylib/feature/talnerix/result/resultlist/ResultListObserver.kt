/*
 * Adapts a lambda to a LiveData Observer. Equality and hash code go by the wrapped function
 * through FunctionAdapter, so two wrappers of the same lambda compare equal.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ResultListObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
