/*
 * Wraps a fetch outcome as Success, which carries the parsed analysis model, or Error, which holds
 * no details.
 */
package com.elvalia.aitemplate.controller.remote.fetch.model

sealed class ImageAnalysisFetchResponseWrapper<T> {
    data class Success<T>(val imageAnalysisResponseModel: ImageAnalysisResponseModel<T>) :
        ImageAnalysisFetchResponseWrapper<T>()

    class Error<T> : ImageAnalysisFetchResponseWrapper<T>()
}
