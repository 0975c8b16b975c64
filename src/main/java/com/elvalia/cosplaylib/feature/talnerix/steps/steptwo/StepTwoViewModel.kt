/*
 * Builds a generation request for the tool named by a route string, sends it through
 * GalbeRioUseCaseCheckToken on the IO dispatcher and turns the outcome into a QueuedEvent
 * published on uiState. Callers invoke postGalbeRioConfHelper. Its route switch fills exactly one
 * of four nullable request variables, and all four go to the use case, so the others arrive as
 * null. A failure of any of the three recognised failed types that carries the matching
 * ExcessiveUseError becomes ToolDestination. Other failures and caught exceptions become
 * GeneralError, and every other result becomes UnknownError. getInitializer supplies the factory
 * lambda that builds the model from the Application found in CreationExtras.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaState
import app.ai.mixvideo.GenerateZalreRioRequest
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckToken
import app.cosplay.GenerationInput
import app.generation.GenerationResult
import app.galberio.GenerateGalbeRioRequest
import app.galberio.state.UploadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AndroidViewModel gives access to the Application, which the token-check use case needs when the
 * model is created.
 */
internal class StepTwoViewModel(application: Application) : AndroidViewModel(application) {
    private val checkTokenUseCase = GalbeRioUseCaseCheckToken(application)
    /**
     * Starts as QueuedEvent.Empty and is only overwritten by the result handling. StateFlow keeps
     * just the latest value and skips a value equal to the current one, so setting the same event
     * twice in a row reaches collectors once.
     */
    private val _uiState = MutableStateFlow<QueuedEvent>(QueuedEvent.Empty())
    val uiState: StateFlow<QueuedEvent> = _uiState.asStateFlow()

    /**
     * route selects the request type ("aiAvatar", "wellaRia" or "zalreRio"), and any other value
     * builds a face swap request. size becomes image_count on every route except "aiAvatar".
     */
    fun postGalbeRioConfHelper(route: String, genderType: String?, skinType: String?, cosplay: ArrayList<GalbeRioSelectionLocal?>?,
                               invoice_token: String?, size: Int?) {
        // viewModelScope cancels the request if the view model is cleared before the use case
        // returns.
        viewModelScope.launch {
            //assigning dummy variables, they will be updated depending on the selected tool
            var generateGalbeRioRequest: GenerateGalbeRioRequest? = null
            var generateCosplayRequest: GenerationInput? = null
            var generateWellaRiaRequest: GenerateWellaRiaRequest? = null
            var generateZalreRioRequest: GenerateZalreRioRequest? = null


            // Example: route "zalreRio" with selections whose prompt_id values are "a" and null
            // gives selections ["a", ""]. An unmatched route, including a misspelling, takes the
            // else branch.
            when (route) {
                "aiAvatar" -> {
                    val selectionsJava = cosplay?.map {
                        // A null list entry or missing field becomes prompt_id "" and
                        // output_image_count 10; a null cosplay list gives an empty selection
                        // list.
                        GenerationInput.Selection(it?.prompt_id ?: "", it?.output_image_count ?: 10)
                    } ?: emptyList()
                    // Only this route uses genderType and skinType, defaulting them to "male" and
                    // "caucasian skin" when null. It never reads size.
                    generateCosplayRequest = GenerationInput.UserImageInput(
                        invoice_token = invoice_token,
                        gender = genderType ?: "male",
                        skin = skinType ?: "caucasian skin",
                        selections = selectionsJava,
                        non_collable_selections = emptyList()
                    )
                }

                "wellaRia" -> {
                    val selectionsJava = cosplay?.map {
                        // Here the per-selection counts are kept, and size separately becomes the
                        // single person's image_count, which may be null.
                        GenerateWellaRiaRequest.Selection(it?.prompt_id ?: "", it?.output_image_count ?: 10)
                    } ?: emptyList()
                    generateWellaRiaRequest = GenerateWellaRiaRequest(
                        invoiceToken = invoice_token,
                        selections = selectionsJava,
                        users = listOf(
                            GenerateWellaRiaRequest.Person(
                                image_count = size,
                                gender = "male",
                                skin = "caucasian skin",
                                promptIds = emptyList()
                            )
                        )
                    )
                }

                "zalreRio" -> {
                    // This route sends prompt ids only and drops the output_image_count values.
                    val selectionsJava = cosplay?.map {
                        it?.prompt_id ?: ""
                    } ?: emptyList()
                    generateZalreRioRequest = GenerateZalreRioRequest(
                        invoiceToken = invoice_token,
                        selections = selectionsJava,
                        users = listOf(
                            GenerateZalreRioRequest.Person(
                                image_count = size,
                                gender = "male",
                                skin = "caucasian skin",
                                promptIds = emptyList()
                            )
                        )
                    )
                }

                else -> {
                    // The fallback ignores the cosplay selections entirely and sends a fixed
                    // "office" style with one person.
                    generateGalbeRioRequest = GenerateGalbeRioRequest(
                        invoiceToken = invoice_token,
                        style = "office",
                        users = listOf(
                            GenerateGalbeRioRequest.Person(
                                image_count = size,
                                gender = "male",
                                skin = "caucasian skin",
                                promptIds = emptyList()
                            )
                        )
                    )
                }
            }

            try {
                // The use case runs off the main thread, and uiState is assigned from inside this
                // block; MutableStateFlow accepts value writes from any thread.
                withContext(Dispatchers.IO) {
                    val changeStoreResult = checkTokenUseCase.execute(GalbeRioUseCaseCheckToken.Params(
                        generateCosplayRequestBody = generateCosplayRequest,
                        generateGalbeRioRequestBody = generateGalbeRioRequest,
                        generateWellaRiaRequestBody = generateWellaRiaRequest,
                        generateZalreRioRequestBody = generateZalreRioRequest))

                    // The branch depends on the returned type, and each Failed type only
                    // recognises its own error type's ExcessiveUseError. For example, a
                    // GenerationResult.Failed carrying a GenerateWellaRiaError.ExcessiveUseError
                    // goes to GeneralError.
                    when (changeStoreResult) {
                        is GenerationResult.Failed -> {
                            when (changeStoreResult.error) {
                                is GenerateCosplayError.ExcessiveUseError -> {
                                    _uiState.value = QueuedEvent.ToolDestination
                                }

                                else -> {
                                    _uiState.value = QueuedEvent.GeneralError
                                }
                            }
                        }
                        is WellaRiaState.Failed -> {
                            when (changeStoreResult.error) {
                                is GenerateWellaRiaError.ExcessiveUseError -> {
                                    _uiState.value = QueuedEvent.ToolDestination
                                }

                                else -> {
                                    _uiState.value = QueuedEvent.GeneralError
                                }
                            }
                        }

                        is UploadState.Failed -> {
                            when (changeStoreResult.error) {
                                is GenerateGalbeRioError.ExcessiveUseError -> {
                                    _uiState.value = QueuedEvent.ToolDestination
                                }

                                else -> {
                                    _uiState.value = QueuedEvent.GeneralError
                                }
                            }
                        }

                        else -> { _uiState.value = QueuedEvent.UnknownError }
                    }
                }
            } catch (e: Exception) {
                // failures are reported as a general error
                _uiState.value = QueuedEvent.GeneralError
            }
        }
    }

    companion object {
        /**
         * The returned lambda is meant for the viewModelFactory initializer. The !! throws if the
         * extras hold no Application.
         */
        fun getInitializer(): CreationExtras.() -> StepTwoViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            StepTwoViewModel(application)
        }
    }
}
