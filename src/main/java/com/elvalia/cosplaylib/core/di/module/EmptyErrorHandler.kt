/*
 * Error callback that discards every Throwable passed to it and does nothing else.
 */
package com.elvalia.cosplaylib.core.di.module

internal object EmptyErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = Unit
}
