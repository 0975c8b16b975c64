package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser

/** Why the apply-eraser call failed; code is the HTTP status, or -1 when no response came. */
sealed class ApplyEraserAPIError(override val message: String, open val code: Int) : Exception(message) {

    data class Error(override val message: String, override val code: Int) : ApplyEraserAPIError(message, code)

    data class ExcessiveUseError(override val message: String, override val code: Int) : ApplyEraserAPIError(message, code)

    fun asFullMessage(): String = "$message (code $code)"
}
