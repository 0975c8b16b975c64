/*
 * Four states: Idle, Uploading with a done and total photo count, Success naming the new
 * generation's correlationID, and Failed with a GenerateCosplayError.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError

/** Progress of a cosplay generation request, as GenerateCosplayUseCase emits it. */
sealed class GenerateCosplayState {

    object Idle : GenerateCosplayState()

    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateCosplayState()

    data class Success(val correlationID: String) : GenerateCosplayState()

    data class Failed(val error: GenerateCosplayError) : GenerateCosplayState()
}
