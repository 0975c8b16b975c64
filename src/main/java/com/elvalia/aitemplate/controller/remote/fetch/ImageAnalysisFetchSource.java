package com.elvalia.aitemplate.controller.remote.fetch;

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Declares a suspend-style fetch that takes an ImageAnalysisRequestModel and a request id and
 * yields an ImageAnalysisFetchResponseWrapper typed by the caller's T through the continuation.
 */
public interface ImageAnalysisFetchSource {
    <T> Object fetchImageAnalysis(@NotNull ImageAnalysisRequestModel imageAnalysisRequestModel, @NotNull String requestId, @NotNull Continuation<? super ImageAnalysisFetchResponseWrapper<T>> continuation);
}
