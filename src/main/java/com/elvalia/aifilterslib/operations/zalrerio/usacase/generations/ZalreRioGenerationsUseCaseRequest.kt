/*
 * Carries the inputs for a generations request, which defaults to the ai-mix-video operation and
 * its completed state name.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generations

data class ZalreRioGenerationsUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix-video",
    val invoiceToken: String?,
    val stateName: String = "AI_MIX_VIDEO_PROCESS_COMPLETED"
)
