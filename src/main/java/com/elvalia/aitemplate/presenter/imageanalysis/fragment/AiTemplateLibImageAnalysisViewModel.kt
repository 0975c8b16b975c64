/*
 * Runs an image-analysis flow for one fragment request: it loads the request's images, can crop
 * each one to its largest face, and uploads the resulting files to the analysis server.
 * startImageAnalysis drives the work in viewModelScope on the IO dispatcher.
 * proceedAfterFaceDetection then either pauses at PreAnalysisReady or calls sendAnalysis, which
 * picks the response model for the analysis type before sendImageAnalysisRequest makes the network
 * call. Every outcome is written to one MutableStateFlow, which the UI reads through uiState. When
 * the request asks to wait after face detection, the caller must call sendAnalysis itself with the
 * paths carried in PreAnalysisReady.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.ImageAnalysisController
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.CategoryIsContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ColorAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ExtendedColorAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.RoastMyStyleContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.StyleAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ThisOrThatContextData
import com.elvalia.aitemplate.presenter.util.faceanalysis.AiTemplateLibFaceAnalyzer
import com.elvalia.aitemplate.presenter.util.faceanalysis.FaceCropResult
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus
import com.elvalia.aitemplate.presenter.util.hasInternetConnection
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * Holds one fragment request for its whole life, and each step reads its file paths, detection
 * mode, app id and analysis type from it.
 */
internal class AiTemplateLibImageAnalysisViewModel(
    private val imageAnalysisFragmentRequest: AiTemplateLibImageAnalysisFragmentRequest
) : ViewModel() {

    private val analyticsParams = mutableMapOf<String, Any>(
        "src" to "color_analysis"
    )

    /**
     * One analyzer serves all bitmaps of a run, and each image is cropped by a separate call to
     * it.
     */
    private val faceAnalyzer = AiTemplateLibFaceAnalyzer()

    /**
     * Built once per ViewModel with default URLs and debug mode off, and reused for every upload.
     */
    private val analysisController = ImageAnalysisController(
        ImageAnalysisConfig(
            api = ImageAnalysisConfig.API(
                ImageAnalysisConfig.Url()
            ),
            applyAPI = ImageAnalysisConfig.ApplyAPI(
                ImageAnalysisConfig.Url()
            ),
            fetchAPI = ImageAnalysisConfig.FetchAPI(
                ImageAnalysisConfig.Url()
            ),
            isDebugMode = false
        )
    )

    /**
     * Starts at InitialState and is reset to it at the start of each startImageAnalysis call, so a
     * retry clears an earlier error or success.
     */
    private val state =
        MutableStateFlow<AiTemplateLibImageAnalysisFragmentState>(AiTemplateLibImageAnalysisFragmentState.InitialState)

    /**
     * Read-only view of the state, and only this class writes to it.
     */
    val uiState = state as StateFlow<AiTemplateLibImageAnalysisFragmentState>

    /**
     * Either stops at PreAnalysisReady, which hands the paths to the UI so it can call
     * sendAnalysis later, or uploads right away.
     */
    private suspend fun proceedAfterFaceDetection(
        fragmentRequest: AiTemplateLibImageAnalysisFragmentRequest,
        filePaths: List<String>
    ) {
        if (fragmentRequest.shouldWaitAfterFaceDetection) {
            state.value =
                AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady(
                    filePaths = filePaths,
                    analysisType = fragmentRequest.analysisType
                )
        } else {
            // Sends at once, with the given file paths.
            sendAnalysis(filePaths, fragmentRequest.analysisType)
        }
    }

    /**
     * Maps the analysis type to its response model class and to the Success result that wraps it,
     * and types not listed in the branches leave the state unchanged. It suspends until the upload
     * ends, so callers outside startImageAnalysis need their own coroutine.
     */
    suspend fun sendAnalysis(filePaths: List<String>, analysisType: AiTemplateAnalysisType) {
        when (analysisType) {
            // Single-image types keep only the first path in the result, so paths [a.jpg] give
            // ColorAnalysis(a.jpg, data).
            AiTemplateAnalysisType.COLOR_ANALYSIS -> sendImageAnalysisRequest(filePaths, ColorAnalysisContextData::class.java) {
                state.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.ColorAnalysis(filePaths[0], it.data)
                    )
            }

            AiTemplateAnalysisType.ROAST_MY_STYLE -> sendImageAnalysisRequest(filePaths, RoastMyStyleContextData::class.java) {
                state.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.RoastMyStyle(filePaths[0], it.data)
                    )
            }
            AiTemplateAnalysisType.CATEGORY_IS -> sendImageAnalysisRequest(filePaths, CategoryIsContextData::class.java) {
                state.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.CategoryIs(filePaths[0], it.data)
                    )
            }
            // This is the only branch that passes the whole path list into the result, so every
            // compared image reaches the success state.
            AiTemplateAnalysisType.THIS_OR_THAT -> sendImageAnalysisRequest(filePaths, ThisOrThatContextData::class.java) {
                state.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.ThisOrThat(filePaths, it.data)
                    )
            }
            AiTemplateAnalysisType.EXTENDED_COLOR_ANALYSIS -> {
                sendImageAnalysisRequest(filePaths, ExtendedColorAnalysisContextData::class.java) {
                    state.value =
                        AiTemplateLibImageAnalysisFragmentState.Success(
                            AiTemplateResultData.ExtendedColorAnalysis(filePaths[0], it.data)
                        )
                }
            }

            AiTemplateAnalysisType.STYLE_ANALYSIS ->  sendImageAnalysisRequest(filePaths, StyleAnalysisContextData::class.java) {
                state.value =
                    AiTemplateLibImageAnalysisFragmentState.Success(
                        AiTemplateResultData.StyleAnalysis(filePaths[0], it.data)
                    )
            }

            else -> Unit
        }
    }

    /**
     * Sends image analysis request to the server and notifies success and error.
     *
     * @param filePaths file paths for the image
     * @param model model class that contains context data
     * @param successToDo function pointer to notifiy user is success image analysis request
     */
    private suspend fun <T>sendImageAnalysisRequest(
        filePaths: List<String>,
        model: Class<T>,
        successToDo: (ImageAnalysisDomainWrapper.Success<T>) -> Unit,
    ) {
        // Reads the current subscription value once, and with no subscription the invoice token is
        // sent as null.
        val subscriptionId = PayBoxInstance.subscriptionFlow.first()?.invoiceToken()

        // The wizard field carries the image count as text, so two paths give "2".
        val requestModel = ImageAnalysisRequestModel(
            "wizard",
            app_platform = "ANDROID",
            invoice_token = subscriptionId,
            app_id = imageAnalysisFragmentRequest.appID,
            wizard = ImageAnalysisRequestModel.Wizard(filePaths.size.toString())
        )

        // Each path becomes a File in a fresh ArrayList, and the response is parsed into the given
        // model class.
        val result = analysisController.getImageAnalysis(
            request = requestModel,
            uploadFiles = ArrayList(filePaths.map { File(it) }),
            analysisType = imageAnalysisFragmentRequest.analysisType.requestValue,
            responseType = model
        )

        when (result) {
            is ImageAnalysisDomainWrapper.Error -> {
                // An error result is split only by connectivity at the time of the check: online
                // gives Unknown and offline gives NoInternetError.
                val hasInternetConnection = hasInternetConnection()
                if (hasInternetConnection) {
                    state.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
                } else {
                    state.value = AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError
                }
            }

            is ImageAnalysisDomainWrapper.Success -> {
                // The caller's lambda handles success and builds the type-specific state.
                successToDo(result)
            }
        }
    }

    /**
     * Launches the whole pipeline and returns at once, so results arrive only through uiState.
     * resultBitmapConfig is passed to the face analyzer as the focus for each crop.
     */
    fun startImageAnalysis(context: Context, resultBitmapConfig: Focus) {
        viewModelScope.launch {
            state.value = AiTemplateLibImageAnalysisFragmentState.InitialState
            try {
                // Glide's submit().get() blocks the thread until the bitmap loads, so loading and
                // cropping run on the IO dispatcher rather than the main thread.
                withContext(Dispatchers.IO) {
                    val filesToCheck = imageAnalysisFragmentRequest.filePaths
                    // All images must load, and if any one throws, the run stops with NoFaceFound
                    // and no upload happens.
                    val loadedBitmaps = try {
                        filesToCheck.map {
                            Glide
                                .with(context)
                                .asBitmap()
                                .load(it)
                                .submit()
                                .get()
                        }
                    } catch (e: Exception) {
                        state.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        return@withContext
                    }

                    // An empty path list gives no bitmaps and ends as NoFaceFound.
                    if (loadedBitmaps.isEmpty()) {
                        state.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        return@withContext
                    }

                    // With detection turned off, the original paths are used and the loaded
                    // bitmaps only confirm that every file can be read.
                    if (imageAnalysisFragmentRequest.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.NON) {
                        proceedAfterFaceDetection(
                            fragmentRequest = imageAnalysisFragmentRequest,
                            filePaths = imageAnalysisFragmentRequest.filePaths
                        )
                    } else {
                        // SINGLE crops without the focus-square union, while every other detection
                        // mode asks the analyzer to union the face with the focus square.
                        val isSingleFaceCheck = (imageAnalysisFragmentRequest.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.SINGLE)
                        val faceCropResults = loadedBitmaps.map {
                            faceAnalyzer.provideLargestFaceCrop(
                                context = context,
                                bitmap = it,
                                unionWithFocusSquare = !isSingleFaceCheck,
                                focus = resultBitmapConfig
                            )
                        }

                        // Any result that is not Success counts here, Loading included.
                        val noFaceFound = faceCropResults.any { it !is FaceCropResult.Success }
                        // Checked before noFaceFound in the when below, so a Loading result
                        // reports MultipleFaceFound: [Success, Loading] gives MultipleFaceFound,
                        // not NoFaceFound.
                        val moreThanBurFaceFound = faceCropResults.any { it == FaceCropResult.Loading }

                        // Keeps the saved crop files in input order, and they replace the original
                        // paths only when every crop succeeded.
                        val fileNamesAfterFaceOperation = faceCropResults.mapNotNull {
                            when (it) {
                                is FaceCropResult.Success -> {
                                    it.savedBitmapFile
                                }
                                else -> null
                            }
                        }

                        when {
                            moreThanBurFaceFound -> {
                                state.value = AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound
                            }

                            noFaceFound -> {
                                state.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                            }

                            else -> {
                                // Reached only when all crops succeeded, so [Success, Success]
                                // sends the two saved crop files.
                                proceedAfterFaceDetection(
                                    fragmentRequest = imageAnalysisFragmentRequest,
                                    filePaths = fileNamesAfterFaceOperation
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions are printed and reported as an unknown error.
                e.printStackTrace()
                // Any exception escaping the IO block, the upload included, ends the run as
                // Unknown.
                state.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
            }
        }
    }

    companion object {
        /**
         * Returns a lambda with a CreationExtras receiver that ignores the extras and builds a new
         * ViewModel bound to the given request.
         */
        fun getInitializer(
            imageAnalysisFragmentRequest: AiTemplateLibImageAnalysisFragmentRequest
        ): CreationExtras.() -> AiTemplateLibImageAnalysisViewModel = {
            AiTemplateLibImageAnalysisViewModel(imageAnalysisFragmentRequest)
        }
    }
}
