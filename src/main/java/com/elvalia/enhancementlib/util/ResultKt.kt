/*
 * Runs a suspending block on the given context and wraps its outcome in a Result. Ordinary
 * exceptions and timeouts become failures, while other cancellation propagates.
 */
package com.elvalia.enhancementlib.util

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R
): Result<R> =
    withContext(context) {
        try {
            Result.success(block.invoke(this))
        } catch (e: TimeoutCancellationException) {
            // Timeouts become a failed result; any other cancellation is rethrown.
            println(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            // TimeoutCancellationException is a subclass of this type, so its catch must come
            // first or timeouts would be rethrown here.
            throw e
        } catch (e: Exception) {
            println(e)
            Result.failure(e)
        }
    }
