package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement

import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

/**
 * Enhancement result for use case.
 * */
sealed class EnhancementResult {

    /**
     * Success result.
     * @property resultUrl The result url which points to enhanced image.
     * */
    data class Success(val resultUrl: String) : EnhancementResult()

    /**
     * Failed result.
     * @property error Enhancement error for use case.
     * */
    data class Failed(val error: EnhancementError) : EnhancementResult()
}
