/*
 * Wraps a function as a LiveData Observer. Its equality and hash code come from the wrapped
 * function, so two wrappers around the same function count as the same observer wherever observers
 * are compared by equals.
 */
package beauty.makeup.cosmo.app.utils

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit)
    : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function.invoke(value)
}
