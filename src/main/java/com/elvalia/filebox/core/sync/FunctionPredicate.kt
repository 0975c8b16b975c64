/*
 * Adapts a Kotlin lambda returning Boolean to an RxJava Predicate.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Predicate

internal class FunctionPredicate<T : Any>(val function: ((T) -> Boolean)) : Predicate<T> {
    override fun test(item: T): Boolean = function(item)
}
