/*
 * Converts a GenerationInput into the library's GenerateRequest, adding the caller's app id and
 * platform and keeping every other field.
 */
package app.cosplay

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateRequest

fun GenerationInput.toGenerationRequest(
    appID: String,
    appPlatform: String
): GenerateRequest {
    // The when covers the sealed class exhaustively, so a new variant will not compile until
    // mapped here.
    return when (this) {
        is GenerationInput.WithModelId -> GenerateRequest.WithModelId(
            appID = appID,
            appPlatform = appPlatform,
            invoiceToken = invoiceToken,
            selections = selections.mapSelections(),
            modelId = modelId,
            gender = gender
        )

        is GenerationInput.WithUserImage -> GenerateRequest.WithUserImage(
            appID = appID,
            appPlatform = appPlatform,
            invoiceToken = invoiceToken,
            selections = selections.mapSelections(),
            skinColor = skinColor,
            gender = gender,
            files = files
        )
    }
}

/**
 * Copies each selection in order into the library's Selection type; an empty list yields an empty
 * list.
 */
fun List<GenerationInput.Selection>.mapSelections() =
    map { GenerateRequest.Selection(it.promptId, it.outputImageCount) }
