/*
 * Exposes, for four generation kinds, one method that lists generations and one that removes a
 * generation by id. Every method goes through the shared controllerModule. It asks getAiFilters
 * for that kind's controller and passes in a freshly built controller from
 * createAiFilterController. It then either calls getGenerations with the wrapped request or calls
 * deleteGeneration on the controller's deleteUseCase with a fixed operation-type string. The
 * nested param classes only wrap each request type.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import wellaria.WellaRiaRequest
import app.ai.mixvideo.ZalreRioGenerationsRequest
import app.cosplay.CosplayGenerationsRequest
import app.galberio.GalbeRioGenerationsRequest
import com.elvalia.cosplaylib.feature.talnerix.common.di.AiFilterControllerModule

class AiAvatarGenerationUseCase(
    appContext: Application
) {
    /**
     * Fetched once at construction with the application context; all eight methods reuse this same
     * module.
     */
    val controllerModule = AiFilterControllerModule.getInstance(context = appContext)

    data class WellaRiaParam(
        val request: WellaRiaRequest
    )

    data class ZalreRioParam(
        val request: ZalreRioGenerationsRequest
    )

    data class GalbeRioParam(
        val request: GalbeRioGenerationsRequest
    )

    data class CosplayParam(
        val request: CosplayGenerationsRequest
    )

    /**
     * Each start method cancels the generation of that id under its own operation type ("ai-mix",
     * "ai-mix-video", "cosplay", "face-swap-image") and deletes its local record.
     */
    suspend fun startWellaRia(id: String) {
        // A new controller is built on every call and handed to getOrCreate, which decides whether
        // it is used or an existing one is returned; every method below follows the same pattern.
        val controller = controllerModule.getAiFilters().getOrCreateWellaRiaController(controllerModule.createAiFilterController())
        controller.deleteUseCase.deleteGeneration("ai-mix", id)
    }

    suspend fun startZalreRio(id: String) {
        val controller = controllerModule.getAiFilters().getOrCreateZalreRioController(controllerModule.createAiFilterController())
        controller.deleteUseCase.deleteGeneration("ai-mix-video", id)
    }

    suspend fun startCosplay(id: String) {
        val controller = controllerModule.getAiFilters().getOrCreateCosplayController(controllerModule.createAiFilterController())
        controller.deleteUseCase.deleteGeneration("cosplay", id)
    }

    suspend fun startGalbeRio(id: String) {
        val controller = controllerModule.getAiFilters().getOrCreateGalbeRioController(controllerModule.createAiFilterController())
        controller.deleteUseCase.deleteGeneration("face-swap-image", id)
    }

    /**
     * Returns whatever getGenerations produces for this kind without transforming it; the three
     * functions below differ only in controller and request type.
     */
    fun wellaRiaGenerations(param: WellaRiaParam) =
        controllerModule
            .getAiFilters()
            .getOrCreateWellaRiaController(controllerModule.createAiFilterController())
            .getGenerations(param.request)

    fun zalreRioGenerations(param: ZalreRioParam) =
        controllerModule
            .getAiFilters()
            .getOrCreateZalreRioController(controllerModule.createAiFilterController())
            .getGenerations(param.request)

    fun cosplayGenerations(param: CosplayParam) =
        controllerModule
            .getAiFilters()
            .getOrCreateCosplayController(controllerModule.createAiFilterController())
            .getGenerations(param.request)

    fun galbeRioGenerations(param: GalbeRioParam) =
        controllerModule
            .getAiFilters()
            .getOrCreateGalbeRioController(controllerModule.createAiFilterController())
            .getGenerations(param.request)

}
