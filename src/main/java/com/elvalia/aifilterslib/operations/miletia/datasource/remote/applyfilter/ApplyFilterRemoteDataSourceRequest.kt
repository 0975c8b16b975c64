/*
 * Carries the caller's inputs for one apply-filter call. Every field is nullable and is copied
 * unchanged into ApplyFilterAPIRequest.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

data class ApplyFilterRemoteDataSourceRequest(
    val appId: String?,
    val appPlatform: String?,
    val correlationId: String?,
    val invoiceToken: String?,
    val operationType: String?,
    val faceId: String?,
    val filterId: String?,
    val imageId: String?,
)
