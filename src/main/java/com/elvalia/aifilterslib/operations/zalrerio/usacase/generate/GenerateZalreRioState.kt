/*
 * Tracks a generate request as one of four closed states, so a `when` over them can cover every
 * case without an `else`.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate

import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError

sealed class GenerateZalreRioState {
    object Initial : GenerateZalreRioState()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateZalreRioState()
    /**
     * The correlation ID is the only result a success carries.
     */
    data class Success(val correlationID: String) : GenerateZalreRioState()
    data class Failed(val error: GenerateZalreRioError) : GenerateZalreRioState()
}
