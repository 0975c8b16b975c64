package com.elvalia.aifilterslib.core.datasource.graphql.subscription

/**
 * Why a state fetch, a subscription event or a cancel failed. code holds the HTTP status, -1 for
 * a timeout or thrown exception, or one of [SubscribeEventErrorCode].
 */
sealed class SubscribeEventError(override val message: String, open val code: Int) : Exception(message) {

    data class Error(override val message: String, override val code: Int) : SubscribeEventError(message, code)

    data class ViolenceError(override val message: String, override val code: Int) : SubscribeEventError(message, code)

    data class NoFaceFoundError(override val message: String, override val code: Int) : SubscribeEventError(message, code)

    fun asFullMessage(): String = "$message (code $code)"
}
