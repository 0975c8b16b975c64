/*
 * Models what a generation request reports: idle, upload progress as uploaded versus total image
 * counts, success with its correlation ID, or failure with a GenerateWellaRiaError.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError

sealed class GenerateWellaRiaResult {
    object GenerateWellaRiaIdle : GenerateWellaRiaResult()

    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int
    ) : GenerateWellaRiaResult()

    data class Success(
        val correlationID: String
    ) : GenerateWellaRiaResult()

    data class Failed(
        val error: GenerateWellaRiaError
    ) : GenerateWellaRiaResult()
}
