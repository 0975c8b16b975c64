package beauty.makeup.cosmo.app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

/**
 * Runs [block] in [context] and wraps its outcome in a [Result]. Timeouts and other
 * exceptions are logged and returned as failures; any other cancellation is rethrown.
 */
suspend inline fun <R> tryCatchingWithContext(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> R,
): Result<R> {
    return withContext(context) {
        try {
            Result.success(block())
        } catch (throwable: CancellationException) {
            // Timeouts become logged failures. Other cancellations are rethrown so the caller's
            // cancellation still propagates.
            if (throwable is TimeoutCancellationException) {
                ErrorLogger.logException(throwable)
                Result.failure(throwable)
            } else {
                throw throwable
            }
        } catch (throwable: Exception) {
            ErrorLogger.logException(throwable)
            Result.failure(throwable)
        }
    }
}
