/*
 * Adapts a Kotlin lambda to an RxJava Consumer callback.
 */
package com.elvalia.filebox.downloader

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(val function: ((T) -> Unit)) : Consumer<T> {
    override fun accept(item: T) = function(item)
}
