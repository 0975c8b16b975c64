/*
 * Turns each of four generation requests into a flow of progress or result states. Each execute
 * method asks a shared AiFilterControllerModule for a new controller and hands the request to the
 * matching per-feature controller from getAiFilters(). Every execute method follows the same path:
 * switch to Dispatchers.IO, build the controller, and obtain the flow. If an Exception is thrown
 * along the way, it falls back to a one-item flow holding that feature's Failed state. The Params
 * classes each wrap one request and take their equality and hashing from it.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import wellaria.GenerateWellaRiaRequest
import app.ai.mixvideo.GenerateZalreRioRequest
import app.wellaria.WellaRiaState
import app.cosplay.GenerationInput
import app.galberio.GenerateGalbeRioRequest
import app.galberio.state.UploadState
import app.generation.GenerationResult
import zalrerio.GenerateResult
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.cosplaylib.feature.talnerix.common.di.AiFilterControllerModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GalbeRioUseCaseGenerate(context: Application) {

    /**
     * Obtained once per instance from getInstance with the Application, so all four execute
     * methods go through the same module.
     */
    val controllerModule = AiFilterControllerModule.getInstance(context)

    /**
     * The try covers only building the controller and the generate call that returns the flow. An
     * exception raised later, while the caller collects that flow, is not caught here.
     */
    suspend fun executeCosplay(
        params: CosplayParams,
    ): Flow<GenerationResult> = try {

        withContext(Dispatchers.IO) {

            // A new controller is created on every call and then passed to
            // getOrCreateCosplayController.
            val controller = controllerModule.createAiFilterController()

            controllerModule.getAiFilters().getOrCreateCosplayController(controller).generate(params.request)
        }

    } catch (e: Exception) {
        e.printStackTrace()

        // This is a cold flow, so the Failed value is emitted only when the caller collects it. It
        // always carries the fixed message "Illegalargument", not the caught exception's text.
        flow {
            emit(GenerationResult.Failed(GenerateCosplayError.Error("Illegalargument")))
        }
    }

    /**
     * Same steps as executeCosplay, but through the galberio controller, with UploadState.Failed
     * as the fallback value.
     */
    suspend fun executeGalbeRio(
        params: GalbeRioParams,
    ): Flow<UploadState> = try {

        withContext(Dispatchers.IO) {

            val controller = controllerModule.createAiFilterController()

            controllerModule.getAiFilters().getOrCreateGalbeRioController(controller).generate(params.request)
        }

    } catch (e: Exception) {

        e.printStackTrace()
        flow {
            emit(UploadState.Failed(GenerateGalbeRioError.Error("Illegalargument")))
        }
    }

    /**
     * Same steps, routed to the wellaria controller. A failure yields WellaRiaState.Failed.
     */
    suspend fun executeWellaRia(
        params: WellaRiaParams,
    ): Flow<WellaRiaState> = try {

        withContext(Dispatchers.IO) {

            val controller = controllerModule.createAiFilterController()

            controllerModule.getAiFilters().getOrCreateWellaRiaController(controller).generate(params.request)
        }

    } catch (e: Exception) {

        e.printStackTrace()
        flow {
            emit(WellaRiaState.Failed(GenerateWellaRiaError.Error("Illegalargument")))
        }
    }

    /**
     * Same steps, routed to the zalrerio controller. A failure yields GenerateResult.Failed.
     */
    suspend fun executeZalreRio(
        params: ZalreRioParams,
    ): Flow<GenerateResult> = try {

        withContext(Dispatchers.IO) {

            val controller = controllerModule.createAiFilterController()

            controllerModule.getAiFilters().getOrCreateZalreRioController(controller).generate(params.request)
        }

    } catch (e: Exception) {

        e.printStackTrace()
        flow {
            emit(GenerateResult.Failed(GenerateZalreRioError.Error("Illegalargument")))
        }
    }

    /**
     * Equality and hashCode both depend only on request, so two wrappers around equal requests are
     * equal and hash alike.
     */
    class GalbeRioParams(
        val request: GenerateGalbeRioRequest
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GalbeRioParams) return false
            return request == other.request
        }

        override fun hashCode(): Int {
            return request.hashCode()
        }

        /**
         * The printed label is ParamGalbeRio, which differs from the class name, so log text will
         * not match the type name.
         */
        override fun toString(): String {
            return "ParamGalbeRio(generateGalbeRioRequest=$request)"
        }
    }

    /**
     * This follows the same rules as GalbeRioParams: equality and hashing come from the wrapped
     * request.
     */
    class CosplayParams(
        val request: GenerationInput
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CosplayParams) return false
            return request == other.request
        }

        override fun hashCode(): Int {
            return request.hashCode()
        }

        override fun toString(): String {
            return "ParamCosplay(generateCosplayRequest=$request)"
        }
    }

    /**
     * Same wrapper rules as GalbeRioParams, here around a GenerateWellaRiaRequest.
     */
    class WellaRiaParams(
        val request: GenerateWellaRiaRequest
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WellaRiaParams) return false
            return request == other.request
        }

        override fun hashCode(): Int {
            return request.hashCode()
        }

        override fun toString(): String {
            return "ParamWellaRia(generateWellaRiaRequest=$request)"
        }
    }

    /**
     * Same wrapper rules again, around a GenerateZalreRioRequest. Its toString label is
     * ParamZalreRio.
     */
    class ZalreRioParams(
        val request: GenerateZalreRioRequest
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ZalreRioParams) return false
            return request == other.request
        }

        override fun hashCode(): Int {
            return request.hashCode()
        }

        override fun toString(): String {
            return "ParamZalreRio(generateZalreRioRequest=$request)"
        }
    }
}
