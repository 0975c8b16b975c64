/*
 * Checks a user token against one of four generation controllers and returns whatever the first
 * successful check emits. execute walks the non-null requests in Param, asks the shared
 * AiFilterControllerModule for the matching controller, and takes the first emission of its
 * checkUserToken flow. If no check gives a non-null value, or any step throws, the result is
 * UploadState.Failed with an "Illegal argument" error.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import wellaria.GenerateWellaRiaRequest
import app.ai.mixvideo.GenerateZalreRioRequest
import app.cosplay.GenerationInput
import app.galberio.GenerateGalbeRioRequest
import app.galberio.state.UploadState
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.feature.talnerix.common.di.AiFilterControllerModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GalbeRioUseCaseCheckToken(context: Application) {

    /**
     * The module instance is fetched once from the Application, and every branch below gets its
     * filter set and controller argument from it.
     */
    val aiFilterControllerModule: AiFilterControllerModule =
        AiFilterControllerModule.getInstance(context)

    // Requests are tried in order; a null result falls through to the next request.
    suspend fun execute(params: Param): Any {
        return try {
            // All checks run on the IO dispatcher, and return@withContext leaves this block with
            // the first non-null emission, which becomes execute's result.
            withContext(Dispatchers.IO) {

                params.generateCosplayRequest?.let {
                    // Branch order is cosplay, WellaRia, ZalreRio, GalbeRio, which differs from
                    // the field order in Param.
                    val uploadController = aiFilterControllerModule.getAiFilters().getOrCreateCosplayController(
                        aiFilterControllerModule.createAiFilterController()
                    )

                    // first() suspends until the flow emits once and then stops collecting; an
                    // empty flow throws NoSuchElementException, which the catch below handles.
                    uploadController.checkUserToken(params.generateCosplayRequest)
                        .first()
                        ?.let { result -> return@withContext result }
                }

                params.generateWellaRiaRequest?.let {
                    val generateController = aiFilterControllerModule.getAiFilters().getOrCreateWellaRiaController(
                        aiFilterControllerModule.createAiFilterController()
                    )

                    generateController.checkUserToken(params.generateWellaRiaRequest)
                        .first()
                        ?.let { result -> return@withContext result }
                }

                params.generateZalreRioRequest?.let {
                    val generateController =
                        aiFilterControllerModule.getAiFilters().getOrCreateZalreRioController(
                            aiFilterControllerModule.createAiFilterController()
                        )

                    generateController.checkUserToken(params.generateZalreRioRequest)
                        .first()
                        ?.let { result -> return@withContext result }
                }

                params.generateGalbeRioRequest?.let {
                    val generateController = aiFilterControllerModule.getAiFilters().getOrCreateGalbeRioController(
                        aiFilterControllerModule.createAiFilterController())

                    generateController.checkUserToken(params.generateGalbeRioRequest).first()?.let { result -> return@withContext result }
                }
                // Reached when every request is null or every check emitted null.
                UploadState.Failed(GenerateGalbeRioError.Error("Illegal argument"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception gives the same Failed value as the fall-through case, so callers cannot
            // tell the two apart.
            UploadState.Failed(GenerateGalbeRioError.Error("Illegal argument"))
        }
    }

    /**
     * Any mix of these fields may be null, and all null gives the Failed result.
     */
    data class Param(
        val generateCosplayRequest: GenerationInput?,
        val generateGalbeRioRequest: GenerateGalbeRioRequest?,
        val generateWellaRiaRequest: GenerateWellaRiaRequest?,
        val generateZalreRioRequest: GenerateZalreRioRequest?
    )
}
