package com.elvalia.aitemplate.controller.remote.send;

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Declares a suspend-style call that sends an ImageAnalysisRequestModel and delivers an
 * ImageAnalysisResponseWrapper through the continuation, returning either that result or a
 * suspension marker.
 */
public interface ImageAnalysisSendSource {
    Object sendImageAnalysisRequest(@NotNull ImageAnalysisRequestModel imageAnalysisRequestModel, @NotNull Continuation<? super ImageAnalysisResponseWrapper> continuation);
}
