package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

/**
 * appID filters stored rows; appPlatform is sent as the fetch's appId.
 */
data class WellaRiaGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix",
    val invoiceToken: String?,
    val stateName: String = "AI_MIX_IMAGES_PROCESS_COMPLETED"
)
