package com.elvalia.cosplaylib.core.base.data

/**
 * How a failed [State] is reported; ShowError carries the message to show, null for the default.
 */
sealed class ErrorType {
    class ShowError(val errorMessage: String?) : ErrorType()
}
