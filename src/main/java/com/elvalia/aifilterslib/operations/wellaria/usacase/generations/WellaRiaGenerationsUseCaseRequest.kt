package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

/**
 * appID and appPlatform identify the app to the state fetch.
 */
data class WellaRiaGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix",
    val invoiceToken: String?,
    val stateName: String = "AI_MIX_IMAGES_PROCESS_COMPLETED"
)
