/*
 * Calls block immediately with receiver and completion and maps its outcome to a return value: the
 * COROUTINE_SUSPENDED marker, a rethrown throwable, or the state unwrapped by t1_2.a.
 */
package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.wrapWithContinuationImpl
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.internal.w_2
import kotlinx.coroutines.t1_2

fun runUndispatched(completion: w_2, receiver: w_2?, block: Function2<w_2?, w_2, *>): Any? {
    // A throw from either call path is caught and becomes kotlinx.coroutines.w_2(false,
    // throwable), so it reaches completion.i0 instead of the caller.
    val result = runCatching {
        if (block is BaseContinuationImpl) {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<w_2?, w_2, Any?>).invoke(receiver, completion)
        } else {
            block.wrapWithContinuationImpl(receiver, completion)
        }
    }.getOrElse { throwable -> kotlinx.coroutines.w_2(false, throwable) }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = completion.i0(result)
    return when {
        state === t1_2.b -> COROUTINE_SUSPENDED
        state is kotlinx.coroutines.w_2 -> throw state.a
        else -> t1_2.a(state)
    }
}
