/*
 * A closed set of generation states: Idle, Uploading with the number of images sent out of the
 * total, Success with a correlation ID, or Failed with its error.
 */
package app.generation

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError

sealed class GenerationResult {

    data class Failed(
        val error: GenerateCosplayError
    ): GenerationResult()

    object Idle: GenerationResult()

    data class Success(
        val correlationID: String
    ): GenerationResult()

    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int
    ): GenerationResult()

}
