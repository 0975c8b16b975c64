/*
 * A hand-written state machine for a suspend lambda that takes a flow collector. create makes a
 * fresh copy bound to a completion and stores the collector. invoke runs that copy from label 0.
 * invokeSuspend then passes the collector to the outer operator's flowCollect and either returns
 * the suspension marker or finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package kotlinx.coroutines.flow.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspend lambda that hands its collector to [ChannelFlowOperator.flowCollect].
 */
internal class CollectWithContextUndispatchedLambda(
  private val outer: ChannelFlowOperator<Any?, Any?>,
  continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation),
    Function2<FlowCollector<Any?>, Continuation<Unit>, Any?> {
  private var collector: Any? = null
  /**
   * 0 means flowCollect has not been called yet; 1 means the next resume carries its outcome.
   */
  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSuspended = COROUTINE_SUSPENDED
    when (label) {
      0 -> {
        result.getOrThrow()
        val flowCollector = collector as FlowCollector<Any?>
        // Set before the call so that a resume after suspension lands in case 1 instead of calling
        // flowCollect a second time.
        label = 1
        // Calls the suspending flowCollect with this lambda as its continuation.
        val flowCollect = outer::flowCollect as Function2<FlowCollector<Any?>, Continuation<Unit>, Any?>
        if (flowCollect(flowCollector, this as Continuation<Unit>) == coroutineSuspended) {
          return coroutineSuspended
        }
      }
      // Rethrows a failure from flowCollect; on success it falls through to return Unit.
      1 -> result.getOrThrow()
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }

  override fun invoke(flowCollector: FlowCollector<Any?>, completion: Continuation<Unit>): Any? {
    return (create(flowCollector, completion) as CollectWithContextUndispatchedLambda).invokeSuspend(
      Result.success(Unit)
    )
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = CollectWithContextUndispatchedLambda(outer, completion as Continuation<Any?>)
    lambda.collector = value
    return lambda as Continuation<Unit>
  }
}
