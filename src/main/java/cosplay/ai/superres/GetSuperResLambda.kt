/*
 * Implements a suspend lambda as a SuspendLambda state machine whose result is a
 * SuperResolutionDomainWrapper. invoke builds a fresh instance through create and starts
 * invokeSuspend with a Unit result, and label selects the step. The suppression lets the file
 * extend SuspendLambda, which the standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cosplay.ai.superres

import cosplay.ai.superres.remote.send.model.SuperResolutionRequestModel
import cosplay.ai.superres.usecase.model.SuperResolutionDomainWrapper

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

import kotlinx.coroutines.CoroutineScope

internal final class GetSuperResLambda : SuspendLambda, Function2<CoroutineScope, Continuation<in SuperResolutionDomainWrapper?>, Any?> {
  private var label: Int = 0
  var `this$0`: cosplay.ai.superres.SuperResController? = null
    internal set

  val request: SuperResolutionRequestModel

  /**
   * The this$0 argument is not stored, so the property stays null.
   */
  constructor(`this$0`: cosplay.ai.superres.SuperResController?, request: SuperResolutionRequestModel, completion: Continuation<Any?>?) : super(2, completion) {
    this.request = request
  }

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    // label is never changed here, so a run started by invoke always takes branch 0.
    when (label) {
      0 -> {
        `$result`.getOrThrow()
        // The starting state has no work to do and always fails
        throw NullPointerException()
      }
      1 -> {
        return `$result`.getOrThrow()
      }
      else -> {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
    }
  }

  operator override fun invoke(p1: CoroutineScope, p2: Continuation<in SuperResolutionDomainWrapper?>): Any? {
    return (create(p1, p2) as cosplay.ai.superres.GetSuperResLambda).invokeSuspend(Result.success(Unit))
  }

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    // The new instance keeps request but gets null in place of the controller.
    return cosplay.ai.superres.GetSuperResLambda(null, request, completion as Continuation<Any?>) as Continuation<Unit>
  }
}
