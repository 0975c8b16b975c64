package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import wellaria.WellaRiaRequest
import app.ai.mixvideo.ZalreRioGenerationsRequest
import app.cosplay.CosplayRequest
import app.galberio.GalbeRioGenerationsRequest
import com.elvalia.cosplaylib.feature.talnerix.common.di.AiFilterControllerModule

/**
 * Every method gets a new controller from the shared module, so this class holds no controller
 * state between calls.
 */
class AiAvatarGenerationUseCase(
    context: Application
) {
    private val controllerModule = AiFilterControllerModule.getInstance(context = context)

    data class ParamWellaRia(
        val generationWellaRiaRequest: WellaRiaRequest
    )

    data class ParamZalreRio(
        val generationZalreRioRequest: ZalreRioGenerationsRequest
    )

    data class ParamGalbeRio(
        val generationGalbeRioRequest: GalbeRioGenerationsRequest
    )

    data class ParamCosplay(
        val generationCosplayRequest: CosplayRequest
    )

    /**
     * Each start method writes its id under its own key ("ai-mix", "ai-mix-video", "cosplay",
     * "face-swap-image"). Any code that reads that id must use the same key.
     */
    suspend fun startWellaRia(id: String) {
        val controller = controllerModule.getAiFilters().wellaRia(controllerModule.createAiFilterController())
        controller.idStore.setId("ai-mix", id)
    }

    suspend fun startZalreRio(id: String) {
        val controller = controllerModule.getAiFilters().zalreRio(controllerModule.createAiFilterController())
        controller.idStore.setId("ai-mix-video", id)
    }

    suspend fun startCosplay(id: String) {
        val controller = controllerModule.getAiFilters().cosplay(controllerModule.createAiFilterController())
        controller.idStore.setId("cosplay", id)
    }

    suspend fun startGalbeRio(id: String) {
        val controller = controllerModule.getAiFilters().galbeRio(controllerModule.createAiFilterController())
        controller.idStore.setId("face-swap-image", id)
    }

    /**
     * The result is the controller's getGenerations result for the wrapped request. The other
     * generation methods follow the same pattern for their own request type.
     */
    fun wellaRiaGenerations(params: ParamWellaRia) =
        controllerModule
            .getAiFilters()
            .wellaRia(controllerModule.createAiFilterController())
            .getGenerations(params.generationWellaRiaRequest)

    fun zalreRioGenerations(params: ParamZalreRio) =
        controllerModule
            .getAiFilters()
            .zalreRio(controllerModule.createAiFilterController())
            .getGenerations(params.generationZalreRioRequest)

    fun cosplayGenerations(params: ParamCosplay) =
        controllerModule
            .getAiFilters()
            .cosplay(controllerModule.createAiFilterController())
            .getGenerations(params.generationCosplayRequest)

    fun galbeRioGenerations(params: ParamGalbeRio) =
        controllerModule
            .getAiFilters()
            .galbeRio(controllerModule.createAiFilterController())
            .getGenerations(params.generationGalbeRioRequest)

}
