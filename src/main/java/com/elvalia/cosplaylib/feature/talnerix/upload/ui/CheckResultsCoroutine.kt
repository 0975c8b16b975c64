/*
 * Starts the result check for one correlation id. The upload arg's path selects one of four
 * generation calls on mixUseCase, and each call is built from the same invoiceToken. The returned
 * flow is collected into the matching check...Results handler, and the function suspends until
 * that flow completes.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import wellaria.WellaRiaRequest
import app.ai.mixvideo.ZalreRioGenerationsRequest
import app.cosplay.CosplayGenerationsRequest
import app.galberio.GalbeRioGenerationsRequest
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiAvatarGenerationUseCase
import kotlinx.coroutines.flow.collectLatest

/**
 * Picks the generations call from the upload path. Any path other than "aiAvatar", "wellaRia" or
 * "zalreRio", including a null upload arg, falls through to face swap.
 */
internal suspend fun UploadViewModel.checkResultsCoroutine(correlationId: String) {
    if (uploadArgState.value?.path == "aiAvatar") {
        // collectLatest cancels a handler that is still running when a newer emission arrives, so
        // only the latest result is fully processed. The invoiceToken is passed on as it is, which
        // is null when no upload arg is set.
        mixUseCase.cosplayGenerations(
            AiAvatarGenerationUseCase.CosplayParam(
                CosplayGenerationsRequest(uploadArgState.value?.invoiceToken)
            )
        )
            .collectLatest { checkCosplayResults(correlationId, it) }
    } else if (uploadArgState.value?.path == "wellaRia") {
        mixUseCase.wellaRiaGenerations(
            AiAvatarGenerationUseCase.WellaRiaParam(
                WellaRiaRequest(uploadArgState.value?.invoiceToken)
            )
        ).collectLatest { checkWellaRiaResults(correlationId, it) }
    } else if(uploadArgState.value?.path == "zalreRio"){
        mixUseCase.zalreRioGenerations(
            AiAvatarGenerationUseCase.ZalreRioParam(
                ZalreRioGenerationsRequest(uploadArgState.value?.invoiceToken)
            )
        ).collectLatest { checkZalreRioResults(correlationId, it) }
    } else {
        mixUseCase.galbeRioGenerations(
            AiAvatarGenerationUseCase.GalbeRioParam(
                GalbeRioGenerationsRequest(uploadArgState.value?.invoiceToken)
            )
        )
            .collectLatest { checkGalbeRioResults(correlationId, it) }
    }
}
