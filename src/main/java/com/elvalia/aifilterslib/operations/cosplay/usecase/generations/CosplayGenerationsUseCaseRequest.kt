/*
 * Holds the app identity and an optional invoice token, and defaults the operation type and state
 * name to cosplay values.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

data class CosplayGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "cosplay",
    val invoiceToken: String?,
    val stateName: String = "COSPLAY_DREAMBOOTH_PROCESS_COMPLETED",
)
