/*
 * Sends the filter request through ApplyFilterApiService and reduces the HTTP outcome to Success
 * or Error, ignoring any response body.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel

class ApplyFilterFetchApiHelperImpl(private val apiService: ApplyFilterApiService) : ApplyFilterRemoteSource {
    override suspend fun fetchApplyFilter(model: ApplyFilterRequestModel): ApplyFilterFetchResponseWrapper {
        // Network or conversion exceptions from this call are not caught here and reach the
        // caller.
        val response = apiService.processFilter(requestBody = model)

        return when (response.isSuccessful) {
            true -> ApplyFilterFetchResponseWrapper.Success
            else -> ApplyFilterFetchResponseWrapper.Error
        }
    }
}
