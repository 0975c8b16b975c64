package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import wellaria.GenerateWellaRiaRequest
import app.analytics3.FeatureEventReporter
import android.app.Application
import android.content.Context
import android.net.Uri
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

class UploadViewModel(appContext: Application) : BaseViewModel() {

    val generateUseCase: GalbeRioUseCaseGenerate =
        GalbeRioUseCaseGenerate(appContext)

    val mixUseCase: AiAvatarGenerationUseCase =
        AiAvatarGenerationUseCase(appContext)

    // Shared repository singleton, created on first use
    val resultRepository: CosplayResultRepository = run {
        // An existing instance is reused, so every view model reads and writes the same
        // repository.
        if (CosplayResultRepositoryImpl.instance == null) {
            CosplayResultRepositoryImpl.instance = CosplayResultRepositoryImpl(appContext.applicationContext)
        }
        CosplayResultRepositoryImpl.instance!!
    }

    val imageSaver = NamedBitmapSaver(
        appContext.applicationContext,
        appContext.getString(StringIds.cosplaylib_app_identifier)
    )

    val featureEventReporter: FeatureEventReporter
    val galbeRioRepository: EventProviderHolder

    /**
     * Runs after the property initializers above it and must assign both vals declared without a
     * value; both wrap the same AppAnalytics instance.
     */
    init {
        // Shared analytics singleton, created on first use
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        val analytics = AppAnalytics.instance!!
        featureEventReporter = FeatureEventReporter(analytics)
        galbeRioRepository = EventProviderHolder(analytics)
    }

    val resultUrlState: MutableStateFlow<GeneratedResultData?> = MutableStateFlow(null)
    /**
     * Read-only view of resultUrlState; both always hold the same value.
     */
    val resultUrlFlow: StateFlow<GeneratedResultData?> = resultUrlState

    val progressState = MutableStateFlow(0)

    val retryCountState = MutableStateFlow(0)

    val processState = MutableStateFlow<UploadProcess>(UploadProcess.Empty)
    val processFlow: StateFlow<UploadProcess> = processState

    val uploadArgState = MutableStateFlow<UploadBaseArg?>(null)

    /**
     * Starts at 25 until something writes a different limit.
     */
    val maxCountState = MutableStateFlow(25)

    val errorState = MutableStateFlow<BaseViewState.Error<Any>?>(null)

    val isProcessingState = MutableStateFlow(false)
    val isCheckingState = MutableStateFlow(false)
    val isSubmittingState = MutableStateFlow(false)

    fun checkResults(correlationId: String) {
        viewModelScope.launch {
            // The result check runs on the IO dispatcher and is cancelled along with
            // viewModelScope when the view model is cleared.
            withContext(Dispatchers.IO) {
                checkResultsWork(correlationId)
            }
        }
    }

    suspend fun generateWellaRia(
        token: String,
        imageFiles: ArrayList<List<File>>,
        selectionList: List<GalbeRioSelectionLocal?>?,
        inputImageCount: Int?
    ) {
        // A null selection list sends no selections; a null entry still sends one selection with
        // an empty prompt_id and 10 output images.
        val mappedSelections =
            selectionList?.map {
                GenerateWellaRiaRequest.Selection(
                    prompt_id = it?.prompt_id ?: "",
                    output_image_count = it?.output_image_count ?: 10,
                )
            } ?: emptyList()

        val argument = uploadArgState.value
        // Each person in peopleList takes the file list at the same index, so imageFiles needs at
        // least as many entries as peopleList or this throws IndexOutOfBoundsException.
        val people =
            argument?.peopleList?.mapIndexed { index, peopleData ->
                GenerateWellaRiaRequest.Person(
                    input_image_count = peopleData.input_image_count,
                    gender = peopleData.gender,
                    skin_color = peopleData.skin_color,
                    files = imageFiles[index]
                )
            } ?: listOf(
                GenerateWellaRiaRequest.Person(
                    input_image_count = inputImageCount,
                    gender = uploadArgState.value?.genderType,
                    skin_color = uploadArgState.value?.skinType,
                    files = imageFiles[0]
                )
            )

        val request = GenerateWellaRiaRequest(
            invoice_token = token,
            selections = mappedSelections,
            people = people
        )

        // Suspends until the use case flow completes, with each emission handled by the collector
        // bound to this view model.
        generateUseCase.executeWellaRia(
            wellaRiaParam = GalbeRioUseCaseGenerate.WellaRiaParams(request = request)
        ).collect(wellaRiaCollector(this@UploadViewModel))
    }

    suspend fun generateZalreRio(
        token: String,
        imageFiles: ArrayList<List<File>>,
        selectionList: List<GalbeRioSelectionLocal?>?,
        inputImageCount: Int?
    ) {
        // The video request carries only prompt ids as vid_styles; output_image_count from each
        // selection is dropped.
        val mappedSelections =
            selectionList?.map { it?.prompt_id ?: "" } ?: emptyList()

        val argument = uploadArgState.value
        val people =
            argument?.peopleList?.mapIndexed { index, peopleData ->
                GenerateZalreRioRequest.Person(
                    input_image_count = peopleData.input_image_count,
                    gender = peopleData.gender,
                    skin_color = peopleData.skin_color,
                    files = imageFiles[index]
                )
            } ?: listOf(
                GenerateZalreRioRequest.Person(
                    input_image_count = inputImageCount,
                    gender = uploadArgState.value?.genderType,
                    skin_color = uploadArgState.value?.skinType,
                    files = imageFiles[0]
                )
            )

        val request = GenerateZalreRioRequest(
            invoice_token = token,
            vid_styles = mappedSelections,
            people = people
        )

        generateUseCase.executeZalreRio(
            zalreRioParam = GalbeRioUseCaseGenerate.ZalreRioParams(request = request)
        ).collect(zalreRioCollector(this@UploadViewModel))
    }

    suspend fun generateCosplay(
        token: String,
        imageFiles: List<File>,
        selectionList: List<GalbeRioSelectionLocal?>?
    ) {
        val argument = uploadArgState.value
        val modelId = argument?.modelId
        val selection = selectionList?.map { selection ->
            GenerationInput.Selection(
                prompt_id = selection?.prompt_id ?: "",
                output_image_count = selection?.output_image_count ?: 10,
            )
        } ?: emptyList()

        // A present modelId sends ModelIdInput, which carries no images, so imageFiles is ignored
        // on that path.
        val input = if (modelId != null) {
            val cosplayType = uploadArgState.value?.genderType ?: "male"
            GenerationInput.ModelIdInput(
                invoiceToken = token,
                gender = cosplayType,
                modelId = modelId,
                selections = selection
            )
        } else {
            // Gender and skin fall back to "male" and "caucasian skin" when the upload argument
            // leaves them null.
            val cosplayType = uploadArgState.value?.genderType ?: "male"
            val skinType = uploadArgState.value?.skinType ?: "caucasian skin"
            GenerationInput.UserImageInput(
                invoiceToken = token,
                genderType = cosplayType,
                skinType = skinType,
                selections = selection,
                images = imageFiles,
            )
        }

        generateUseCase.executeCosplay(
            cosplayParam = GalbeRioUseCaseGenerate.CosplayParams(input = input)
        ).collect(generateCosplayCollector(this@UploadViewModel))
    }

    suspend fun generateGalbeRio(
        token: String,
        imageFiles: ArrayList<List<File>>,
        inputImageCount: Int?
    ) {
        val argument = uploadArgState.value
        // Without a collectionId the request targets the "office" collection.
        val collectionId = argument?.collectionId ?: "office"

        // Same pairing as the other requests: person at index i takes imageFiles[i], and without
        // peopleList a single person uses imageFiles[0].
        val people = uploadArgState.value?.peopleList?.mapIndexed { index, peopleData ->
            GenerateGalbeRioRequest.Person(
                input_image_count = peopleData.input_image_count,
                gender = peopleData.gender,
                skin_color = peopleData.skin_color,
                files = imageFiles[index]
            )
        } ?: listOf(
            GenerateGalbeRioRequest.Person(
                input_image_count = inputImageCount,
                gender = uploadArgState.value?.genderType,
                skin_color = uploadArgState.value?.skinType,
                files = imageFiles[0]
            )
        )

        val request = GenerateGalbeRioRequest(
            invoice_token = token,
            collection = collectionId,
            people = people
        )

        generateUseCase.executeGalbeRio(
            galbeRioParam = GalbeRioUseCaseGenerate.GalbeRioParams(request = request)
        ).collect(generateGalbeRioCollector(this@UploadViewModel))
    }

    fun postGalbeRioConf(
        context: Context,
        invoice_token: String,
        size: Int?,
        cosplay: List<GalbeRioSelectionLocal>?,
    ) {
        // This outer coroutine only sets the submitting flag and starts the inner one, then
        // finishes without waiting for it.
        viewModelScope.launch {
            isSubmittingState.value = true
            // Checks the invoice token in its own coroutine
            viewModelScope.launch {
                // Without a uri nothing is split and checkTokenPrivate is not called.
                val uri: Uri = uploadArgState.value?.uri ?: return@launch

                val imageList = context.splitUriToFiles(
                    photoUri = uri,
                    maskUri = null,
                    maxCount = size ?: 10,
                )
                checkTokenPrivate(
                    cosplay,
                    invoice_token,
                    size,
                    imageList
                )
            }
        }
    }

}
