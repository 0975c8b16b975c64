/*
 * Holds suspend state for an AnimateDiffGenerationCollector's emit call. When resumed, it stores
 * the result, flags the label and calls emit again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elvalia.aifilterslib.operations.animatediff.usecase.generations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AnimateDiffGenerationCollectorContinuation(
	private val collector: AnimateDiffGenerationCollector<*>,
	continuation: Continuation<Unit>?
) : ContinuationImpl(continuation as Continuation<Any?>?) {
	/**
	 * Holds the outcome of the latest resume and starts as success(null) before any resume
	 * happens.
	 */
	var result: Result<Any?> = Result.success(null)
	var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Marks the call as resumed so emit continues its pending state
		this.label = this.label or Int.MIN_VALUE
		return this.collector.emit(null as String? as Any?, this)
	}
}
