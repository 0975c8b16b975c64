/*
 * Errors of the apply-filter step: a general failure and an excessive-use failure, each with an
 * optional message.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error

sealed class ApplyFilterError(private val errorMessage: String?) : Exception(errorMessage) {
    /**
     * Returns the constructor's errorMessage, which may be null.
     */
    override val message: String?
        get() = errorMessage

    class Error(message: String?) : ApplyFilterError(message)
    class ExcessiveUseError(message: String?) : ApplyFilterError(message)
}
