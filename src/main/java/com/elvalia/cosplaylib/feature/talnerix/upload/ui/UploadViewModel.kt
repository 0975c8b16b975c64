/*
 * Builds generation requests for several upload flows from the current upload argument, the picked
 * image files and the prompt selections, then collects each use case's result flow into a matching
 * handle method. Shared state lives in MutableStateFlows: result URL, progress, retry count,
 * process stage, the upload argument and busy flags. Each generate method reads gender, skin type,
 * model id, collection id or the people list from uploadArgState, so that argument should be set
 * before calling them. When it is missing, fallback values apply. The result repository and
 * analytics instance are process-wide singletons, created on first use in construction.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import wellaria.GenerateWellaRiaRequest
import app.analytics3.FeatureEventReporter
import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiAvatarGenerationUseCase
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseGenerate
import com.elvalia.cosplaylib.share.saver.NamedBitmapSaver
import app.cosplay.GenerationInput
import app.galberio.GenerateGalbeRioRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ai.mixvideo.GenerateZalreRioRequest
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepository
import app.res2.StringIds
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel

/**
 * The use cases receive the Application itself, while the repository and image saver receive its
 * applicationContext.
 */
class UploadViewModel(appContext: Application) : BaseViewModel() {

    val generateUseCase: GalbeRioUseCaseGenerate =
        GalbeRioUseCaseGenerate(appContext)

    val mixUseCase: AiAvatarGenerationUseCase =
        AiAvatarGenerationUseCase(appContext)

    // Shared repository singleton, created on first use
    val resultRepository: CosplayResultRepository = run {
        if (CosplayResultRepositoryImpl.instance == null) {
            CosplayResultRepositoryImpl.instance = CosplayResultRepositoryImpl(appContext.applicationContext)
        }
        CosplayResultRepositoryImpl.instance!!
    }

    val imageSaver = NamedBitmapSaver(
        appContext.applicationContext,
        appContext.getString(StringIds.cosplaylib_app_identifier)
    )

    /**
     * Both are assigned in the init block below, so they share one AppAnalytics instance.
     */
    val featureEventReporter: FeatureEventReporter
    val galbeRioRepository: EventProviderHolder

    init {
        // Shared analytics singleton, created on first use
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        val analytics = AppAnalytics.instance!!
        featureEventReporter = FeatureEventReporter(analytics)
        galbeRioRepository = EventProviderHolder(analytics)
    }

    /**
     * Null means no result has arrived yet; resultUrlFlow exposes the same flow as read-only.
     */
    val resultUrlState: MutableStateFlow<NetworkResponse<String>?> = MutableStateFlow(null)
    val resultUrlFlow: StateFlow<NetworkResponse<String>?> = resultUrlState

    val progressState = MutableStateFlow(0)

    val retryCountState = MutableStateFlow(0)

    /**
     * Starts as Empty; processFlow is the read-only view of it.
     */
    val processState = MutableStateFlow<UploadProcess>(UploadProcess.Empty)
    val processFlow: StateFlow<UploadProcess> = processState

    val uploadArgState = MutableStateFlow<UploadBaseArg?>(null)

    val maxCountState = MutableStateFlow(25)

    val errorState = MutableStateFlow<UploadUiModel?>(null)

    val isProcessingState = MutableStateFlow(false)
    val isCheckingState = MutableStateFlow(false)
    /**
     * Set to true by postGalbeRioConf, which does not reset it itself.
     */
    val isSubmittingState = MutableStateFlow(false)

    /**
     * A null correlationId returns from withContext without any work; otherwise
     * checkResultsCoroutine runs on the IO dispatcher, inside viewModelScope, so clearing the view
     * model cancels it.
     */
    fun checkResults(correlationId: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                checkResultsCoroutine(correlationId ?: return@withContext)
            }
        }
    }

    /**
     * Suspends until the use case flow completes, passing each emitted state to
     * handleWellaRiaState. imageFiles must hold one list per person index; with no people list,
     * only imageFiles[0] is read, and an empty imageFiles throws.
     */
    suspend fun generateWellaRia(
        token: String,
        imageFiles: ArrayList<List<File>>,
        selectionList: List<GalbeRioSelectionLocal?>?,
        inputImageCount: Int?
    ) {
        // A null list becomes an empty list, and each null entry falls back to an empty prompt id
        // and 10 output images; e.g. [null, {prompt_id="a", output_image_count=null}] maps to
        // [("",10), ("a",10)].
        val mappedSelections =
            selectionList?.map {
                GenerateWellaRiaRequest.Selection(
                    promptId = it?.prompt_id ?: "",
                    outputImageCount = it?.output_image_count ?: 10,
                )
            } ?: emptyList()

        val argument = uploadArgState.value
        // Each people entry is paired with imageFiles at the same index, so two people need at
        // least two file lists. Without a people list, a single person is built from the
        // argument's gender and skin type and the inputImageCount parameter.
        val people =
            argument?.peopleList?.mapIndexed { index, peopleData ->
                GenerateWellaRiaRequest.Person(
                    inputImageCount = peopleData.input_image_count,
                    gender = peopleData.gender,
                    skinColor = peopleData.skin_color,
                    files = imageFiles[index]
                )
            } ?: listOf(
                GenerateWellaRiaRequest.Person(
                    inputImageCount = inputImageCount,
                    gender = uploadArgState.value?.genderType,
                    skinColor = uploadArgState.value?.skinType,
                    files = imageFiles[0]
                )
            )

        val request = GenerateWellaRiaRequest(
            invoiceToken = token,
            selections = mappedSelections,
            people = people
        )

        generateUseCase.executeWellaRia(
            params = GalbeRioUseCaseGenerate.WellaRiaParams(request = request)
        ).collect { handleWellaRiaState(it) }
    }

    /**
     * Same flow as generateWellaRia, except selections shrink to bare prompt ids (null entries
     * become empty strings) sent as videIds, with no output counts.
     */
    suspend fun generateZalreRio(
        token: String,
        imageFiles: ArrayList<List<File>>,
        selectionList: List<GalbeRioSelectionLocal?>?,
        inputImageCount: Int?
    ) {
        val mappedSelections =
            selectionList?.map { it?.prompt_id ?: "" } ?: emptyList()

        val argument = uploadArgState.value
        val people =
            argument?.peopleList?.mapIndexed { index, peopleData ->
                GenerateZalreRioRequest.Person(
                    inputImageCount = peopleData.input_image_count,
                    gender = peopleData.gender,
                    skinColor = peopleData.skin_color,
                    files = imageFiles[index]
                )
            } ?: listOf(
                GenerateZalreRioRequest.Person(
                    inputImageCount = inputImageCount,
                    gender = uploadArgState.value?.genderType,
                    skinColor = uploadArgState.value?.skinType,
                    files = imageFiles[0]
                )
            )

        val request = GenerateZalreRioRequest(
            invoiceToken = token,
            videIds = mappedSelections,
            people = people
        )

        generateUseCase.executeZalreRio(
            params = GalbeRioUseCaseGenerate.ZalreRioParams(request = request)
        ).collect { handleZalreRioState(it) }
    }

    /**
     * Takes one flat file list rather than a list per person, and sends no people list.
     */
    suspend fun generateCosplay(
        token: String,
        imageFiles: List<File>,
        selectionList: List<GalbeRioSelectionLocal?>?
    ) {
        val argument = uploadArgState.value
        // A non-null model id switches the request to the model-based form below.
        val modelId = argument?.modelId
        val selection = selectionList?.map { selection ->
            GenerationInput.Selection(
                promptId = selection?.prompt_id ?: "",
                outputImageCount = selection?.output_image_count ?: 10,
            )
        } ?: emptyList()

        // With modelId set, only the token, gender, model id and selections are sent, and
        // imageFiles and skin type are ignored. Otherwise the user's images go along; e.g. a null
        // argument gives gender "male" and skin "caucasian skin" with the given files.
        val input = if (modelId != null) {
            val cosplayType = uploadArgState.value?.genderType ?: "male"
            GenerationInput.WithModelId(
                invoiceToken = token,
                gender = cosplayType,
                modelId = modelId,
                selections = selection
            )
        } else {
            val cosplayType = uploadArgState.value?.genderType ?: "male"
            val skinType = uploadArgState.value?.skinType ?: "caucasian skin"
            GenerationInput.WithUserImage(
                invoiceToken = token,
                gender = cosplayType,
                skinColor = skinType,
                selections = selection,
                files = imageFiles,
            )
        }

        generateUseCase.executeCosplay(
            params = GalbeRioUseCaseGenerate.CosplayParams(request = input)
        ).collect { handleGenerateCosplayResult(it) }
    }

    /**
     * Sends no prompt selections; the request names a collection instead, plus the people with
     * their files.
     */
    suspend fun generateGalbeRio(
        token: String,
        imageFiles: ArrayList<List<File>>,
        inputImageCount: Int?
    ) {
        val argument = uploadArgState.value
        // A null argument or collection id falls back to "office".
        val collectionId = argument?.collectionId ?: "office"

        // Same pairing of people entries with imageFiles by index as in the other generate
        // methods, with the single-person fallback reading imageFiles[0].
        val people = uploadArgState.value?.peopleList?.mapIndexed { index, peopleData ->
            GenerateGalbeRioRequest.Person(
                inputImageCount = peopleData.input_image_count,
                gender = peopleData.gender,
                skinColor = peopleData.skin_color,
                files = imageFiles[index]
            )
        } ?: listOf(
            GenerateGalbeRioRequest.Person(
                inputImageCount = inputImageCount,
                gender = uploadArgState.value?.genderType,
                skinColor = uploadArgState.value?.skinType,
                files = imageFiles[0]
            )
        )

        val request = GenerateGalbeRioRequest(
            invoiceToken = token,
            collectionId = collectionId,
            people = people
        )

        generateUseCase.executeGalbeRio(
            params = GalbeRioUseCaseGenerate.GalbeRioParams(request = request)
        ).collect { handleGenerateGalbeRioResult(it) }
    }

    /**
     * Returns at once. The outer coroutine sets the submitting flag, then starts the token check
     * as a separate child of viewModelScope, so the outer job finishes without waiting for it.
     */
    fun postGalbeRioConf(
        context: Context,
        invoice_token: String,
        size: Int?,
        cosplay: List<GalbeRioSelectionLocal?>?,
    ) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the flag is raised before the token
            // check starts.
            isSubmittingState.value = true
            // Checks the invoice token in its own coroutine
            viewModelScope.launch {
                // The pictures are read from the upload argument's image lists by
                // postGalbeRioConfHelper once the token is checked.
                checkInvoiceToken(
                    context,
                    invoice_token,
                    size,
                    cosplay
                )
            }
        }
    }

}
