/*
 * Carries the app ID and platform, an optional invoice token, and an operation type and state name
 * that default to face-swap image values.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

data class GalbeRioGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "face-swap-image",
    val invoiceToken: String?,
    val stateName: String = "FACE_SWAP_IMAGE_PROCESS_COMPLETED"
)
