package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import java.io.File

/**
 * A cosplay generation request as the use case takes it: either for a stored model (modelId) or
 * for the user's uploaded photos (files and skin colour).
 */
sealed class GenerateRequest(
    val appID: String,
    val appPlatform: String,
    val invoiceToken: String?,
    val gender: String,
    val selections: List<Selection>,
) {
    val operationType: String = "cosplay"

    data class Selection(
        val promptId: String,
        val outputImageCount: Int
    )

    class WithModelId(
        appID: String,
        appPlatform: String,
        invoiceToken: String?,
        selections: List<Selection>,
        val modelId: String,
        gender: String,
    ) : GenerateRequest(appID, appPlatform, invoiceToken, gender, selections)

    class WithUserImage(
        appID: String,
        appPlatform: String,
        invoiceToken: String?,
        selections: List<Selection>,
        val skinColor: String?,
        gender: String,
        val files: List<File>,
    ) : GenerateRequest(appID, appPlatform, invoiceToken, gender, selections)
}

/** The number of photos a request uploads: none for a stored model. */
fun getFileCount(request: GenerateRequest): Int = when (request) {
    is GenerateRequest.WithModelId -> 0
    is GenerateRequest.WithUserImage -> request.files.size
}
