package com.elvalia.enhancementlib

import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

/**
 * Error sealed class which contains default error class and enhancement error class.
 */
sealed class ErrorState {
    /**
     * Default error state wrapping a generic exception.
     */
    data class DefaultErrorState(
        val error: Exception,
    ) : ErrorState()

    /**
     * Enhancement error state wrapping an error of the enhancement process.
     */
    data class EnhancementErrorState(
        val error: EnhancementError,
    ) : ErrorState()
}
