@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.MODE_CANCELLABLE

/**
 * Suspends current coroutine until the given [Task] completes.
 *
 * It either throws a corresponding exception if the task has failed
 * or returns the result of the task.
 */
suspend fun <T> Task<T>.await(): T {
  // Fast path that never suspends. Exception is checked before isCanceled, so a failed task always
  // throws its own error.
  if (isComplete) {
    val e = exception
    return if (e == null) {
      if (isCanceled) {
        throw CancellationException("Task $this was cancelled normally.")
      } else {
        result
      }
    } else {
      throw e
    }
  }

  return suspendCoroutineUninterceptedOrReturn { cont ->
    val cancellable = CancellableContinuationImpl<T>(
      delegate = cont.intercepted(),
      resumeMode = MODE_CANCELLABLE
    )

    // Ties the wait to the caller's Job so that cancelling the coroutine cancels it.
    cancellable.initCancellability()

    addOnCompleteListener(
      DirectExecutor,
      b_2(cancellable)
    )
    // Returns the value at once if the listener already resumed, otherwise COROUTINE_SUSPENDED.
    cancellable.getResult()
  }
}
