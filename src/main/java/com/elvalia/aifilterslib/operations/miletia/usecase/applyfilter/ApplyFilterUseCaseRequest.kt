/*
 * Holds the ids and app details for one apply-filter call; operationType and stateName default to
 * fixed stage values.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

data class ApplyFilterUseCaseRequest(
    val appId: String,
    val appPlatform: String,
    val invoiceToken: String?,
    val operationType: String = "miletia",
    val stateName: String = "PROCESS_COMPLETED",
    val faceId: String,
    val filterId: String,
    val imageId: String
)
