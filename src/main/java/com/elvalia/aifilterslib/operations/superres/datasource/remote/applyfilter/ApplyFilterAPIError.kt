package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

/** Why the apply-filter call failed; code is the HTTP status, or -1 when no response came. */
sealed class ApplyFilterAPIError(override val message: String, open val code: Int) : Exception(message) {

    data class Error(override val message: String, override val code: Int) : ApplyFilterAPIError(message, code)

    data class ExcessiveUseError(override val code: Int, override val message: String) : ApplyFilterAPIError(message, code)

    fun asFullMessage(): String = "$message (code $code)"
}
