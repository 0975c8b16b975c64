/*
 * Models the progress of a generation as a closed set of states: idle, uploading with counts of
 * sent and total images, success with a correlation ID, or failure with an error.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError

sealed class GenerateGalbeRioState {

    object Idle : GenerateGalbeRioState()

    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int
    ) : GenerateGalbeRioState()

    data class Success(
        val correlationID: String
    ) : GenerateGalbeRioState()

    data class Failed(
        val error: GenerateGalbeRioError
    ) : GenerateGalbeRioState()
}
