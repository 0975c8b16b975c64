package com.elvalia.filebox.core.sync

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to RxJava's Function with result type CompletableSource.
 */
internal class FunctionMapper<T : Any>(val function: ((T) -> CompletableSource)) : Function<T, CompletableSource> {
    override fun apply(item: T): CompletableSource = function(item)
}
