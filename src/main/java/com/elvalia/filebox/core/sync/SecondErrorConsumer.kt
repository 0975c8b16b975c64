/*
 * RxJava error consumer that hands each throwable unchanged to its callback.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Consumer

internal class SecondErrorConsumer(private val onSecondError: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onSecondError(t)
    }
}
