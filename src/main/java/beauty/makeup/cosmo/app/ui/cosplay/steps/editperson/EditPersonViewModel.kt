package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaState
import zalrerio.GenerateResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.CosplayGsonProvider
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.data.cosplay.UploadUiModel
import beauty.makeup.cosmo.app.data.cosplay.getPathRange
import beauty.makeup.cosmo.app.data.media.ImageProcessor
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.toSelectedPictures
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.NetworkChecker
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.google.mlkit.vision.face.FaceDetector
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.remoteconfig.CosplayCollection
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.usecase.AiCreationUseCaseGenerate
import app.cosplay.GenerationInput
import dagger.hilt.android.lifecycle.HiltViewModel
import dispatchers.IoDispatcher
import app.galberio.GenerateGalbeRioRequest
import app.generation.GenerationResult
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.ai.mixvideo.GenerateZalreRioRequest
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import repository.CosplayResultRepository

@HiltViewModel
class EditPersonViewModel @Inject constructor(
    internal val avatarCollectionRepository: CosplayGsonProvider,
    private val aiCreationUseCaseGenerate: AiCreationUseCaseGenerate,
    private val allPathsConfigRepository: AllPathsConfigRepository,
    internal val cosplayResultRepository: CosplayResultRepository,
    internal val ioDispatcher: IoDispatcher,
    internal val creationEventProvider: AnalyticsEventData,
    internal val imageLoader: CosmoImageLoader,
    internal val userRepository: UserRepository,
    internal val imageProcessor: ImageProcessor,
    internal val networkChecker: NetworkChecker,
    internal val faceDetector: FaceDetector,
    internal val analytics: Analytics
) : ViewModel() {

    internal val uiState = MutableStateFlow(EditPersonUiState())
    val uiStateFlow: StateFlow<EditPersonUiState> = uiState.asStateFlow()

    /**
     * There is no replay, so an event emitted while nothing collects is dropped.
     */
    internal val eventFlow = MutableSharedFlow<EditPersonEvent>()
    val events = eventFlow.asSharedFlow()

    internal var generateJob: Job? = null
    internal var isProcessing = false
    internal var isFirstLoad = true

    /**
     * Read when a result is saved; null there means no history row is written.
     */
    internal val uploadModel = MutableStateFlow<UploadUiModel?>(null)
    private var inactivityJob: Job? = null

    init {
        // Initial state loads asynchronously, while the timer starts at once and may fire against
        // the default state.
        viewModelScope.launch { initialStateLoader() }
        startInactivityTimer()
    }

    /**
     * Keeps the pro status and the anomaly consent of the user in the state.
     */
    private suspend fun initialStateLoader() {
        combine(userRepository.isPro, userRepository.consentGivenForAnomaliesFlow) { isPro, consentGiven ->
            uiState.update { it.copy(isUserPro = isPro, isConsentGivenForAnomalies = consentGiven) }
        }.collect()
    }

    internal suspend fun generateByMode(
        invoiceToken: String,
        images: List<List<File>>,
        selections: List<GalbeRioSelectionLocal?>?,
        modelId: String?,
        defaultGender: String?
    ) {
        val currentState = uiState.value
        val deepLink = currentState.deepLink

        val gender = when (currentState.editingMode) {
            EditingMode.Single -> currentState.singleUserSelections.gender to null
            EditingMode.Multiple -> currentState.multiplePersonSelections.getOrNull(0)?.gender to
                    currentState.multiplePersonSelections.getOrNull(1)?.gender
        }

        val skin = when (currentState.editingMode) {
            EditingMode.Single -> currentState.singleUserSelections.skinType?.id to null
            EditingMode.Multiple -> currentState.multiplePersonSelections.getOrNull(0)?.skinType?.id to
                    currentState.multiplePersonSelections.getOrNull(1)?.skinType?.id
        }

        // In Single mode the count is null when no photos are picked. In Multiple mode a person
        // with no photos adds 0, so two people with 3 and 0 photos give 3.
        val photoCount = when (currentState.editingMode) {
            EditingMode.Single -> currentState.singleUserSelections.selectedPhotos?.photos?.size
            EditingMode.Multiple -> currentState.multiplePersonSelections.sumOf { it.selectedPhotos?.photos?.size ?: 0 }
        }

        // These event fields are reused as slots: id and source hold the first and second person's
        // gender, and screen and campaign hold their skin ids. In Single mode the second slot of
        // each is always null.
        creationEventProvider.apply {
            name = deepLink?.path
            type = deepLink?.collection
            id = gender.first?.eventName
            source = gender.second?.eventName
            screen = skin.first
            campaign = skin.second
            count = photoCount
        }

        // Any path other than the three named ones, including a null deep link, falls through to
        // face swap. The avatar path sends only the first person's files (images[0]), so extra
        // people are ignored there.
        when (uiState.value.deepLink?.path) {
            "aiAvatar" -> generateCosplay(invoiceToken, images[0], selections, modelId, defaultGender)
            "zalreRio" -> generateZalreRio(invoiceToken, images, selections)
            "wellaRia" -> generateWellaRia(invoiceToken, images, selections)
            else -> generateGalbeRio(invoiceToken, images)
        }
    }

    suspend fun generateWellaRia(invoiceToken: String, images: List<List<File>>, selections: List<GalbeRioSelectionLocal?>?) {
        val state = uiState.value
        val persons = when (state.editingMode) {
            EditingMode.Single -> listOf(buildWellaRiaParam(state.currentUserSelections, images.first()))
            // zip stops at the shorter list, so people without a matching file list are dropped,
            // and file lists beyond the people are dropped too.
            EditingMode.Multiple -> state.multiplePersonSelections.zip(images) { sel, files -> buildWellaRiaParam(sel, files) }
        }

        // A null entry becomes an empty prompt id with 10 outputs, and null selections send an
        // empty list rather than failing.
        val selectionList = selections?.map { GenerateWellaRiaRequest.Selection(it?.prompt_id ?: "", it?.output_image_count ?: 10) } ?: emptyList()
        val input = GenerateWellaRiaRequest(invoiceToken, selectionList, persons)

        aiCreationUseCaseGenerate.executeWellaRia(AiCreationUseCaseGenerate.ParamWellaRia(input)).collectLatest { handleWellaRiaState(it, persons, selections.orEmpty().filterNotNull()) }
    }

    suspend fun generateZalreRio(invoiceToken: String, images: List<List<File>>, selections: List<GalbeRioSelectionLocal?>?) {
        val state = uiState.value
        val persons = when (state.editingMode) {
            EditingMode.Single -> listOf(buildZalreRioParam(state.currentUserSelections, images.first()))
            EditingMode.Multiple -> state.multiplePersonSelections.zip(images) { sel, files -> buildZalreRioParam(sel, files) }
        }

        // Only prompt ids are sent for video; a null entry becomes an empty id.
        val selectionIds = selections?.map { it?.prompt_id ?: "" } ?: emptyList()
        val input = GenerateZalreRioRequest(invoiceToken, selectionIds, persons)

        aiCreationUseCaseGenerate.executeZalreRio(AiCreationUseCaseGenerate.ParamZalreRio(input)).collectLatest { handleZalreRioResult(it, persons, selections.orEmpty().filterNotNull()) }
    }

    suspend fun generateGalbeRio(invoiceToken: String, images: List<List<File>>) {
        val state = uiState.value
        val deepLink = state.deepLink
        // A deep link with no collection falls back to "office".
        val collection = deepLink?.collection ?: "office"

        val persons = when (state.editingMode) {
            EditingMode.Single -> listOf(buildGalbeRioParam(state.currentUserSelections, images.first()))
            EditingMode.Multiple -> state.multiplePersonSelections.zip(images) { sel, files -> buildGalbeRioParam(sel, files) }
        }

        val input = GenerateGalbeRioRequest(invoiceToken, collection, persons)
        aiCreationUseCaseGenerate.executeGalbeRio(AiCreationUseCaseGenerate.ParamGalbeRio(input)).collectLatest { handleGalbeRioResult(it, persons) }
    }

    suspend fun generateCosplay(
        invoiceToken: String,
        images: List<File>,
        selections: List<GalbeRioSelectionLocal?>?,
        modelId: String?,
        defaultGender: String?
    ) {
        val state = uiState.value
        val persons = listOf(buildGalbeRioParam(state.currentUserSelections, images))
        // Gender falls back from the user's pick to defaultGender and then to "male". The filter
        // below keeps only selections of that gender, and null entries never match, so they are
        // dropped.
        val gender = state.currentUserSelections.gender?.eventName ?: defaultGender ?: "male"

        val selectionList = selections?.filter { it?.gender == gender }
            ?.map { GenerationInput.Selection(it?.prompt_id ?: "", it?.output_image_count ?: 10) } ?: emptyList()

        // With a model id, no skin type or images are sent. Otherwise the user's images go with a
        // skin id that defaults to "caucasian skin".
        val input = if (modelId != null) {
            GenerationInput.WithModelId(invoiceToken, gender, selectionList, modelId)
        } else {
            val skin = state.currentUserSelections.skinType?.id ?: "caucasian skin"
            GenerationInput.WithUserImage(invoiceToken, gender, selectionList, images, skin)
        }

        aiCreationUseCaseGenerate.executeCosplay(AiCreationUseCaseGenerate.ParamCosplay(input)).collectLatest { handleCosplayResult(it, persons, selections.orEmpty().filterNotNull(), modelId) }
    }

    fun startInactivityTimer() {
        inactivityJob?.cancel()
        inactivityJob = viewModelScope.launch {
            val sessionData = EventBoxFacade.getSessionData().first()
            // A first session waits 10 s before nudging, and later sessions wait 6 s.
            val delayTime = if (sessionData.sessionCount.toInt() == 1) 10_000L else 6_000L
            delay(delayTime)
            val state = uiState.value
            val singleSelection = state.currentUserSelections

            // This runs on viewModelScope rather than as a child of inactivityJob, so restarting
            // the timer does not cancel a shake already under way.
            viewModelScope.launch { checkAndShakeEmptyFields(currentPersonSelections = singleSelection) }

            // Flipping the flag makes each state distinct, so StateFlow, which skips equal values,
            // emits on every restart.
            uiState.update { it.copy(timerRestarted = !it.timerRestarted) }
        }
    }

    fun updateSelectedItem(updateAction: (UserSelections) -> UserSelections) {
        // Any edit restarts the inactivity countdown.
        startInactivityTimer()
        when (uiState.value.editingMode) {
            EditingMode.Single -> uiState.update { it.copy(singleUserSelections = updateAction(it.singleUserSelections)) }
            EditingMode.Multiple -> {
                // currentPersonIndex must be inside multiplePersonSelections, or the write below
                // throws.
                val index = uiState.value.currentPersonIndex
                uiState.update { currentState ->
                    val newList = currentState.multiplePersonSelections.toMutableList()
                    newList[index] = updateAction(newList[index])
                    currentState.copy(multiplePersonSelections = newList)
                }
            }
        }
    }

    /**
     * An exception matching none of these branches leaves the current dialog unchanged.
     */
    fun handleGenerateError(e: Exception) {
        when {
            e is GenerateGalbeRioError.AuthError || e is GenerateCosplayError.AuthError ||
                    e is GenerateWellaRiaError.AuthError || e is GenerateZalreRioError.AuthError ->
                uiState.update { it.copy(activeDialog = UploadState.DateTimeIncorrectError.INSTANCE) }

            e is GenerateGalbeRioError.CountryRestrictionError || e is GenerateCosplayError.CountryRestrictionError ||
                    e is GenerateWellaRiaError.CountryRestrictionError || e is GenerateZalreRioError.CountryRestrictionError ->
                uiState.update { it.copy(activeDialog = UploadState.RegionalRestrictionState.INSTANCE) }

            e is GenerateGalbeRioError.Error || e is GenerateCosplayError.Error ||
                    e is GenerateWellaRiaError.Error || e is GenerateZalreRioError.Error ->
                uiState.update { it.copy(activeDialog = UploadState.CouldNotUploadError.INSTANCE) }

            e is GenerateGalbeRioError.ExcessiveUseError || e is GenerateCosplayError.ExcessiveUseError ||
                    e is GenerateWellaRiaError.ExcessiveUseError || e is GenerateZalreRioError.ExcessiveUseError -> {
                // An unknown pro status counts as not pro, so the limit dialog then gets true.
                val isPro = uiState.value.isUserPro ?: false
                uiState.update { it.copy(activeDialog = UploadState.TrialLimitState(!isPro)) }
            }
        }
    }

    fun reportError(message: String) {
        // The message is logged as an exception, and the user sees the generic upload error.
        ErrorLogger.logThrowable(java.lang.Exception(message))
        uiState.update { it.copy(activeDialog = UploadState.CouldNotUploadError.INSTANCE) }
    }

    override fun onCleared() {
        super.onCleared()
        inactivityJob?.cancel()
        generateJob?.cancel()
    }

    private suspend fun getCollection(
        path: String?,
        collectionName: String?
    ): CosplayCollection? {
        val config = allPathsConfigRepository.getAllPathsConfig()
        val collection = config.paths.find { it.name == path }?.collections?.find { it.id == collectionName }
        // The asset path is rewritten in place as baseUrl plus the asset. When no collection
        // matches, the safe-call assignment is skipped and null is returned.
        collection?.paywall_asset = config.baseUrl + collection?.paywall_asset
        return collection
    }

    fun getGalbeRioCollection(
        path: String?,
        collectionId: String?
    ): GalbeRioCollection? {
        // This blocks the calling thread until the config load on ioDispatcher finishes.
        val collectionData = runBlocking(ioDispatcher) {
            getCollection(path = path, collectionName = collectionId)
        } ?: return null

        return GalbeRioCollection(
            collectionData.id,
            collectionData.title,
            collectionData.paywall_asset,
            collectionData.tag_text,
            collectionData.output_image_count,
            collectionData.process_time,
            collectionData.result_group,
            collectionData.people?.let { ArrayList(it) }
        )
    }

    fun buildUploadArgument(
        productType: String?,
        invoiceToken: String?,
        modelId: String?,
        peopleList: List<PeopleData>,
        selections: List<GalbeRioSelectionLocal?>?
    ): UploadArgument {
        val currentState = uiState.value
        val selection = currentState.currentUserSelections
        val deepLink = currentState.deepLink

        val galbeRioCollection = getGalbeRioCollection(path = deepLink?.path, collectionId = deepLink?.collection)

        // For wellaRia the single-person pictures, gender and skin are left null. multiSelections is
        // always filled, but people without photos are skipped, so its indices may not line up
        // with people.
        val isWellaRia = deepLink?.path == "wellaRia"

        val selectedPictures = if (isWellaRia) null
        else selection.selectedPhotos?.photos?.toSelectedPictures()

        val gender = if (isWellaRia) null else selection.gender?.eventName
        val skinType = if (isWellaRia) null else selection.skinType?.id

        val multiSelections = currentState.multiplePersonSelections.mapNotNull {
            it.selectedPhotos?.photos?.toSelectedPictures()
        }

        return UploadArgument(
            productType,
            invoiceToken,
            deepLink?.path,
            deepLink?.collection,
            selectedPictures,
            gender,
            skinType,
            selections,
            galbeRioCollection,
            modelId,
            deepLink?.version,
            multiSelections,
            peopleList
        )
    }

    /**
     * Only null or an empty collection count as empty; empty strings and zero do not.
     */
    internal fun isEmptyValue(value: Any?): Boolean {
        return value == null || (value is Collection<*> && value.isEmpty())
    }

    /**
     * result must be one of the four success types, or this throws. With no uploadModel nothing is
     * stored, but the state is still reset and history is still opened.
     */
    internal suspend fun insertAndNavigateToHistory(result: Any) {
        val uploadModelValue = uploadModel.value
        creationEventProvider.user = uploadModelValue?.correlation_id

        uploadModelValue?.let { uploadModel ->
            val resultCorrelationId = when (result) {
                is GenerationResult.Success -> result.correlationID
                is app.galberio.state.UploadState.Success -> result.correlationID
                is WellaRiaState.Success -> result.correlationID
                is GenerateResult.Success -> result.correlationID
                else -> throw IllegalStateException("Result should be handled")
            }

            // Video results go to their own store. Each store is upserted: the row is looked up by
            // the result's correlation id, then updated if found or inserted if not.
            if(result is GenerateResult) {
                val item = cosplayResultRepository.getAiVideoResult(resultCorrelationId)
                if (item != null) {
                    cosplayResultRepository.updateAiVideoResult(
                        AiVideoResultEntity(
                            uploadModel.purchaseId,
                            uploadModel.invoiceToken,
                            uploadModel.correlation_id,
                            uploadModel.startTime,
                            uploadModel.isUploaded,
                            uploadModel.productType,
                            uploadModel.uploadArgument.toAiVideoUploadArg(),
                            uploadModel.zalreRioGenerationResultData,
                            uploadModel.uploadUrlResponse
                        )
                    )
                } else {
                    cosplayResultRepository.insertAiVideoResult(
                        AiVideoResultEntity(
                            uploadModel.purchaseId,
                            uploadModel.invoiceToken,
                            uploadModel.correlation_id,
                            uploadModel.startTime,
                            uploadModel.isUploaded,
                            uploadModel.productType,
                            uploadModel.uploadArgument.toAiVideoUploadArg(),
                            uploadModel.zalreRioGenerationResultData,
                            uploadModel.uploadUrlResponse
                        )
                    )
                }
            } else {
                val item = cosplayResultRepository.getCosplayResult(resultCorrelationId)
                if (item != null) {
                    cosplayResultRepository.updateCosplayResult(
                        CosplayResultEntity(
                            uploadModel.purchaseId,
                            uploadModel.invoiceToken,
                            uploadModel.correlation_id,
                            uploadModel.startTime,
                            uploadModel.isUploaded,
                            uploadModel.productType,
                            uploadModel.uploadArgument.toUploadArg(),
                            uploadModel.resultUiData,
                            uploadModel.uploadUrlResponse
                        )
                    )
                } else {
                    cosplayResultRepository.insertCosplayResult(
                        CosplayResultEntity(
                            uploadModel.purchaseId,
                            uploadModel.invoiceToken,
                            uploadModel.correlation_id,
                            uploadModel.startTime,
                            uploadModel.isUploaded,
                            uploadModel.productType,
                            uploadModel.uploadArgument.toUploadArg(),
                            uploadModel.resultUiData,
                            uploadModel.uploadUrlResponse
                        )
                    )
                }
            }
        }
        // A short pause comes before the dialog is cleared and navigation is emitted.
        delay(200)
        resetState()
        eventFlow.emit(EditPersonEvent.NavigateToHistory)
    }

    private fun buildZalreRioParam(selections: UserSelections, files: List<File>) = GenerateZalreRioRequest.Person(
        selections.gender?.eventName, selections.skinType?.id, files.size, files
    )

    private fun buildWellaRiaParam(selections: UserSelections, files: List<File>) = GenerateWellaRiaRequest.Person(
        selections.gender?.eventName, selections.skinType?.id, files.size, files
    )

    private fun buildGalbeRioParam(selections: UserSelections, files: List<File>) = GenerateGalbeRioRequest.Person(
        selections.gender?.eventName, selections.skinType?.id, files.size, files
    )

    /**
     * Takes the deep link of the step and, on first load, starts generation for a chosen model.
     */
    fun setSharedData(sharedData: SharedData?) {
        uiState.update { it.copy(deepLink = sharedData?.deeplink) }
        viewModelScope.launch { setSharedDataAfterDelay(sharedData) }
    }

    fun setConsentGiven() {
        viewModelScope.launch { setConsentGivenCoroutine() }
    }

    fun startInactivityTimerForConsentSwitch() {
        generateJob?.cancel()
        generateJob = viewModelScope.launch { startInactivityTimerForConsentSwitchCoroutine() }
    }

    fun setActiveDialog(dialog: UploadState) {
        uiState.update { it.copy(activeDialog = dialog) }
    }

    /**
     * The form has shaken the flagged sections, so the flags are lowered.
     */
    fun onShakeHandled() {
        uiState.update {
            it.copy(
                genderShakeState = ShakeState(false),
                skinTypeShakeState = ShakeState(false),
                photosShakeState = ShakeState(false),
                consentSwitchShakeState = ShakeState(false)
            )
        }
    }

    /**
     * The dialog is cleared before the generation job is cancelled.
     */
    fun resetState() {
        uiState.update { it.copy(activeDialog = UploadState.UploadNoneState.INSTANCE) }
        generateJob?.cancel()
    }

    suspend fun setPhotos(photos: SelectedPhotos?) {
        // Null input is ignored and leaves the dialog as it was.
        if (photos == null) return

        uiState.update { it.copy(activeDialog = UploadState.ProcessingState.INSTANCE) }

        // coroutineScope waits for all work started inside getValidPhotos before the count is
        // checked.
        val validPhotos = coroutineScope { collectValidPhotos(this@EditPersonViewModel, photos) }

        // The minimum is the lower end of the path's range, or 1 without one. With a minimum of 2
        // and one valid photo, the adjustments dialog opens.
        val minCount = uiState.value.deepLink?.getPathRange()?.first ?: 1
        val nextState =
            if (minCount > validPhotos.size) UploadState.PhotosNeedAdjustmentsState.INSTANCE
            else UploadState.UploadNoneState.INSTANCE

        uiState.update { it.copy(activeDialog = nextState) }

        // The valid photos are stored for the current person even when they fall short of the
        // minimum.
        updateSelectedItem { it.copy(selectedPhotos = SelectedPhotos(validPhotos)) }

        val dl = uiState.value.deepLink
        analytics.logEvent("photosAdded", "path" to dl?.path, "collection" to dl?.collection)
    }
}
