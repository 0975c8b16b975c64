/*
 * Starts AI generation jobs of four kinds and hands each caller a Flow of that job's states. Three
 * methods follow the same path: they fetch the AI filters object from the module's context and
 * coreSharedPref, build a filter repository, get the matching controller and call generate. The
 * Cosplay method asks the module for its controller directly. Every method does this work on
 * Dispatchers.IO. If an exception is thrown along the way, the method returns a one-item flow
 * holding a Failed state instead.
 */
package cosplay.ai.talnerix.common.usecase

import wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaState
import zalrerio.GenerateResult
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import cosplay.ai.talnerix.common.di.ControllerModule
import app.cosplay.GenerationInput
import app.galberio.GenerateGalbeRioRequest
import app.galberio.state.UploadState
import app.generation.GenerationResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ai.mixvideo.GenerateZalreRioRequest

/**
 * Holds one ControllerModule, whose context and coreSharedPref are fed to the static getAiFilters
 * and createFilterRepository calls.
 */
class AiCreationUseCaseGenerate @Inject constructor(
    private val controllerModule: ControllerModule
) {

    suspend fun executeWellaRia(params: ParamWellaRia): Flow<WellaRiaState> {
        return try {
            // withContext returns whatever generate returns, so the caller receives the
            // controller's Flow unchanged, only built off the calling thread.
            withContext(Dispatchers.IO) {
                val context = controllerModule.context
                val coreSharedPref = controllerModule.coreSharedPref
                // A new filter repository is created on each call and passed to
                // getOrCreateWellaRiaController along with the same context and coreSharedPref.
                ControllerModule.getAiFilters(context, coreSharedPref)
                    .getOrCreateWellaRiaController(ControllerModule.createFilterRepository(context, coreSharedPref))
                    .generate(params.generateWellaRiaRequest)
            }
        } catch (e: Exception) {
            // This catch covers only exceptions thrown while getting the controller or calling
            // generate, not ones raised later while the returned flow is collected.
            e.printStackTrace()

            // The caller always gets a flow back, so a failure here reaches collectors as a single
            // Failed item carrying a fixed message, after which the flow completes.
            flow {
                emit(WellaRiaState.Failed(GenerateWellaRiaError.Error("Illegalargument")))
            }
        }
    }

    suspend fun executeZalreRio(params: ParamZalreRio): Flow<GenerateResult> {
        return try {
            withContext(Dispatchers.IO) {
                val context = controllerModule.context
                val coreSharedPref = controllerModule.coreSharedPref
                // Same path as executeWellaRia, using the ZalreRio controller and request.
                ControllerModule.getAiFilters(context, coreSharedPref)
                    .getOrCreateZalreRioController(ControllerModule.createFilterRepository(context, coreSharedPref))
                    .generate(params.generateZalreRioRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            flow {
                emit(GenerateResult.Failed(GenerateZalreRioError.Error("Illegalargument")))
            }
        }
    }

    suspend fun executeCosplay(params: ParamCosplay): Flow<GenerationResult> {
        return try {
            withContext(Dispatchers.IO) {
                // Unlike the other three methods, this controller comes from the module's
                // createCosplayController, and no filter repository is passed.
                controllerModule.createCosplayController().generate(params.generateCosplayRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            flow {
                emit(GenerationResult.Failed(GenerateCosplayError.Error("Illegalargument")))
            }
        }
    }

    suspend fun executeGalbeRio(params: ParamGalbeRio): Flow<UploadState> {
        return try {
            withContext(Dispatchers.IO) {
                val context = controllerModule.context
                val coreSharedPref = controllerModule.coreSharedPref
                // Same path again, using the GalbeRio controller. Its result type is UploadState.
                ControllerModule.getAiFilters(context, coreSharedPref)
                    .getOrCreateGalbeRioController(ControllerModule.createFilterRepository(context, coreSharedPref))
                    .generate(params.generateGalbeRioRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            flow {
                emit(UploadState.Failed(GenerateGalbeRioError.Error("Illegalargument")))
            }
        }

    }

    /**
     * Each Param class wraps one request, which its execute method passes to generate as it is.
     */
    data class ParamWellaRia(
        val generateWellaRiaRequest: GenerateWellaRiaRequest
    )

    data class ParamZalreRio(
        val generateZalreRioRequest: GenerateZalreRioRequest
    )

    data class ParamCosplay(
        val generateCosplayRequest: GenerationInput
    )

    data class ParamGalbeRio(
        val generateGalbeRioRequest: GenerateGalbeRioRequest
    )
}
