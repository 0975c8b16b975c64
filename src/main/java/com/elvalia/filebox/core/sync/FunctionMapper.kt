package com.elvalia.filebox.core.sync

import em.e_2
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to RxJava's Function with result type e_2.
 */
internal class FunctionMapper<T>(val function: ((T) -> e_2)) : Function<T, e_2> {
    override fun apply(item: T): e_2 = function(item)
}
