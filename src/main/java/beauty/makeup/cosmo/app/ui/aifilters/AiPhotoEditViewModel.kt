/*
 * Runs the AI photo-filter editing screen: it analyses the stored photo for faces, lets the user
 * pick categories, filters and variants, applies the chosen variant through the photo-processing
 * repository and saves the result. Screen state lives in one MutableStateFlow; most photo fields
 * come from the ProcessingPhotoStore collector in init, which copies them into the state, while
 * selection and progress fields are set by the handlers. A second collector in init writes each
 * successful applied filter back to the store. One-off effects such as paywall, error and save
 * results go out through a SharedFlow. The user's pro status is also collected, and it re-applies
 * a filter that was blocked by the paywall once the user becomes pro.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import beauty.makeup.cosmo.app.data.photoprocess.PhotoProcessRepository
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.network.di.InternetNotConnectedException
import beauty.makeup.cosmo.app.network.di.NetworkManager
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import beauty.makeup.cosmo.app.utils.ext.createSampledImage
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import androidx.core.graphics.drawable.toBitmap
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import app.remote.FeedbackRepository
import app.feedback.buildFeedbackMessage
import app.result.Failure
import app.result.Loading
import app.result.Success
import logging.DebugLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import javax.inject.Inject

class AiPhotoEditViewModel @Inject internal constructor(
    internal val processingPhotoDataSource: ProcessingPhotoStore,
    private val photoProcessRepository: PhotoProcessRepository,
    internal val saveImageToInternal: SaveImageToInternal,
    private val photoMakeupManager: PhotoMakeupManager,
    private val feedbackRepository: FeedbackRepository,
    internal val cosmoImageLoader: CosmoImageLoader,
    internal val userRepository: UserRepository,
    private val networkManager: NetworkManager,
    private val bitmapCache: BitmapCache,
    savedStateHandle: SavedStateHandle,
    internal val analytics: Analytics,
) : ViewModel() {

    /**
     * Falls back to SUPER_EDITOR when the saved-state id is missing or unknown.
     */
    val appModule = AppModule.fromId(savedStateHandle["appModule"]) ?: AppModule.SUPER_EDITOR
    /**
     * A sub-module exists only for the super editor; any other module, such as CARTOON, gets null.
     */
    val seModule = if (appModule == AppModule.SUPER_EDITOR) {
        SeModule.fromId(savedStateHandle["seModule"]) ?: SeModule.BEAUTY_FILTERS
    } else {
        null
    }

    /**
     * Filter variant id to open on start; the store collector reads it once categories arrive,
     * then sets it to null.
     */
    private var initialFilterId: String? = savedStateHandle["filterId"]

    /**
     * Screen starts in the Preparing progress state with no access and empty selections; the store
     * collector fills in the photo fields.
     */
    internal val _state = MutableStateFlow(
        AiPhotoEditUiState(
            appModule,
            seModule,
            AiFilterProgressState.Preparing,
            null,
            null,
            null,
            null,
            null,
            null,
            emptyMap(),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null,
            emptyMap(),
            null,
            false,
            emptyList(),
            null,
            false,
            false,
            false,
            null,
            FilterAccess.NoAccess.INSTANCE,
        )
    )
    val uiState = _state.asStateFlow()

    private var isStarted = false

    /** Set when the date settings are opened; the analysis runs again on return. */
    var waitingForSettingsReturn = false
    /**
     * Held so that a new analyseImage call cancels the running analysis, and so onCleared can stop
     * it.
     */
    private var analyseJob: Job? = null
    /**
     * Lateinit: onFilterSelect assigns it, and onCancelFilterApply relies on it having done so.
     */
    private lateinit var filterApplyJob: Job
    /**
     * Snapshot restored on cancel or on upgrade after a failed apply. It is taken only when the
     * current applied filter is not a Failure, so repeated failed retries keep the last good
     * snapshot.
     */
    private lateinit var filterApplyPreviousState: AiPhotoEditUiState

    /**
     * Filter that needed the paywall; applied again once the user is pro.
     */
    internal var pendingFilter: V3Filter? = null

    /**
     * Created with the default settings (no replay, no buffer), so an effect emitted while nothing
     * collects is not delivered later.
     */
    internal val _events = MutableSharedFlow<AiFilterEffect>()
    val events: SharedFlow<AiFilterEffect> = _events.asSharedFlow()

    /**
     * Decides whether rewarded access is offered for the filters.
     */
    private fun checkRewardedLogicForAll() {
        viewModelScope.launch {
            // A null pro status counts as not pro, so rewarded access is on until the user is
            // known to be pro.
            val isEnabled = _state.value.isUserPro != true
            _state.update { it.copy(isRewardedEnabled = isEnabled) }
            // Runs as a child coroutine so both collectors stay active together; the call below
            // suspends for as long as it collects.
            launch { collectRewardedRatingDialogVisibility() }
            collectRewardedLogicForAll()
        }
    }

    /**
     * Called on every isPro emission. It applies the stored filter only when the user is pro;
     * onFilterSelect clears pendingFilter, so the filter is applied once.
     */
    private fun applyPendingFilter() {
        viewModelScope.launch {
            val filter = pendingFilter ?: return@launch
            if (_state.value.isUserPro == true) {
                onFilterSelect(filter, null)
            }
        }
    }

    init {
        viewModelScope.launch {
            // Each pro-status change updates the state first, so applyPendingFilter reads the new
            // value.
            userRepository.isPro.collect {
                _state.update { state ->
                    state.copy(isUserPro = it)
                }

                applyPendingFilter()
            }
        }

        viewModelScope.launch {
            // Every store change overwrites these photo fields in the UI state. Selection and
            // progress fields are not touched.
            processingPhotoDataSource.dataStore.data.collect {
                _state.update { state ->
                    state.copy(
                        inputImage = it.baseImage,
                        sampledImage = it.sampledImage,
                        sampledImageSize = it.sampledImageSize?.let { size ->
                            IntSize(size.width, size.height)
                        },
                        faceDetails = it.faceDetails,
                        selectedFaceId = it.selectedFaceId,
                        selectedGenders = it.selectedGenders,
                        savedFilters = it.savedFilters,
                        appliedFilters = it.appliedFilters,
                        revertedFilters = it.revertedFilters,
                        categories = it.categories,
                        matrix = it.matrix
                    )
                }

                // Handle initialFilterId only once when categories are available
                if (it.categories.isEmpty() || initialFilterId == null) {
                    return@collect
                }
                // This pause runs inside the collector, so later store updates wait behind it
                // before they reach the state.
                delay(1000)

                var targetFilter: V3Filter? = null
                var targetVariantId: String? = null

                // find filter + variant
                outer@ for (filter in it.categories.flatMap { c -> c.filters }) {
                    val match = filter.variants.firstOrNull { v -> v == initialFilterId }
                    if (match != null) {
                        targetFilter = filter
                        targetVariantId = match
                        break@outer
                    }
                }

                val filter = targetFilter
                val variantId = targetVariantId
                if (filter != null && variantId != null) {
                    // A paid filter for a non-pro user opens the paywall and becomes
                    // pendingFilter; a free filter, or any filter for a pro user, is applied at
                    // once.
                    if (filter.type != FilterType.Free && uiState.value.isUserPro != true) {
                        onFilterAttempt(filter)
                    } else {
                        onFilterSelect(filter, variantId)
                    }
                }

                // IMPORTANT: one-shot process -> clear after handling
                initialFilterId = null
            }
        }

        // Keeps the applied filter in the stored photo.
        viewModelScope.launch {
            // Only Success values pass the map, and distinctUntilChanged stops the same filter
            // from being appended again when the store write itself comes back through the
            // collector above. Loading, Failure and null all map to null, which leaves the stored
            // photo unchanged.
            uiState.map { (it.appliedFilter as? Success<AppliedFilter>)?.value }
                .distinctUntilChanged()
                .collect { appliedFilter ->
                    processingPhotoDataSource.dataStore.updateData { photo ->
                        if (appliedFilter == null) {
                            photo
                        } else {
                            photo.copy(appliedFilters = photo.appliedFilters + appliedFilter)
                        }
                    }
                }
        }

        viewModelScope.launch {
            analyseImage()
        }
    }

    /**
     * Picks the face whose bounding box, scaled to the sampled image size, contains the centre of
     * the face chosen in PhotoMakeupManager. It returns the first face when no face is chosen, the
     * size is unknown or no box matches; callers pass a non-empty list.
     */
    private fun findSelectedFace(faces: List<FaceDetail>): FaceDetail {
        val selectedFaceRect =
            photoMakeupManager.selectedFace?.faceData?.faceRect ?: return faces.first()
        val selectedEffectFace = uiState.value.sampledImageSize?.let { faceInfo ->
            faces.firstOrNull {
                it.boundingBox.toRect(faceInfo)
                    .contains(Offset(selectedFaceRect.exactCenterX(), selectedFaceRect.exactCenterY()))
            }
        } ?: faces.first()
        return selectedEffectFace
    }

    private fun onFaceSelect(faceDetail: FaceDetail) {
        viewModelScope.launch {
            onFaceSelectAction(faceDetail)
        }
    }

    /**
     * Preloads the male and female icons of every filter.
     */
    private fun prefetchIcons(filters: List<V3Filter>) {
        // toSet drops equal filters, so a filter listed in several categories is preloaded once;
        // missing icons are skipped.
        filters.toSet().forEach { filter ->
            filter.maleIcon?.let(cosmoImageLoader::preloadImage)
            filter.femaleIcon?.let(cosmoImageLoader::preloadImage)
        }
    }

    fun analyseImage() {
        // Cancelling first means only the latest analysis updates the progress state.
        analyseJob?.cancel()
        analyseJob = viewModelScope.launch {
            // Cartoon images are turned into a sampled image before processing.
            if (appModule == AppModule.CARTOON) {
                val orgImage = processingPhotoDataSource.dataStore.data.first().originalImage
                orgImage.createSampledImage(cosmoImageLoader, bitmapCache, processingPhotoDataSource)
            }

            // Clears earlier applied filters so the new analysis starts from the base image.
            processingPhotoDataSource.dataStore.updateData { it.copy(appliedFilters = emptyList()) }

            try {
                _state.update {
                    it.copy(state = AiFilterProgressState.Analyzing)
                }

                // The !! needs inputImage to have arrived from the store; if it is null, the
                // exception goes to the generic catch and is reported as an analysis error.
                val faces = photoProcessRepository.process(
                    module = appModule, seModule = seModule, file = uiState.value.inputImage!!
                )
                _state.update {
                    it.copy(state = AiFilterProgressState.AlmostReady)
                }
                delay(1000)
                // With a single face there is nothing to choose, so face selection runs only for
                // two or more faces.
                if (faces.size > 1) {
                    onFaceSelect(findSelectedFace(faces))
                }
                _state.update {
                    it.copy(state = AiPhotoEditUiState.ProcessState.EditState)
                }

                val allFilters: List<V3Filter> = uiState.value.categories.flatMap { it.filters }
                prefetchIcons(allFilters)

                // Rewarded access is offered only in the hair sub-module.
                if (uiState.value.seModule == SeModule.HAIR) {
                    checkRewardedLogicForAll()
                }

            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                reportAnalyseError(e)
            } catch (e: CancellationException) {
                // Real cancellation, such as a new analyseImage call, propagates and leaves the
                // progress state as it is.
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                reportAnalyseError(e)
            }
        }
    }

    /**
     * Maps an analysis failure to the error state shown on screen.
     */
    private suspend fun reportAnalyseError(e: Throwable) {
        // Connectivity is checked first, so offline overrides any exception type. For example, an
        // AuthError with key INVALID_SECRET and type INVALID_TIMEZONE while online becomes
        // TimeZoneError("invalidSecret").
        val error = when {
            !networkManager.isConnected() -> AiFilterError.ConnectionError
            e is FiltersError.AuthError -> {
                // Unknown or missing keys fall back to processingError.
                val errorMessage = when (e.errorPayload?.key) {
                    "INVALID_AUTH_MESSAGE" -> "invalidAuthMessage"
                    "INVALID_APP_ID_PROVIDED" -> "invalidAppId"
                    "UNEXPECTED_ERROR" -> "unexpectedError"
                    "REQUEST_NOT_RECOGNIZED" -> "requestNotRecognized"
                    "INVALID_SECRET" -> "invalidSecret"
                    "MALFORMED_API_SECRET" -> "malformedApiSecret"
                    else -> "processingError"
                }
                if (e.authErrorType == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {
                    AiFilterError.TimeZoneError(errorMessage)
                } else {
                    AiFilterError.OtherFraudError(errorMessage)
                }
            }

            e is FiltersError.NoFaceFoundError -> {
                AiFilterError.NoFaceFoundError
            }

            e is FiltersError.ExcessiveUseError -> {
                AiFilterError.ExcessiveUseError
            }

            else -> AiFilterError.UnknownError
        }

        _state.update {
            it.copy(state = error)
        }
    }

    fun onBoostClick() {
        viewModelScope.launch {
            // Opens the booster paywall using the paywall id the current state resolves.
            _events.emit(
                AiFilterEffect.ReportIssue(
                    PaywallConstants.PaywallSource.Booster.id,
                    uiState.value.getPaywallId()
                )
            )
        }
    }

    fun onExcessiveUseDialogDismiss() {
        viewModelScope.launch {
            _events.emit(AiFilterEffect.ShowUnknownError())
        }
    }

    fun onExcessiveUseDialogUpgrade() {
        viewModelScope.launch {
            _events.emit(
                AiFilterEffect.ReportIssue(
                    PaywallConstants.PaywallSource.DailyLimit.id,
                    PaywallConstants.PaywallType.SW2PCL.id
                )
            )

            // Restores the snapshot taken before the failed apply. This needs onFilterSelect to
            // have run, since the snapshot is lateinit.
            if (uiState.value.appliedFilter is Failure<*>) {
                _state.value = filterApplyPreviousState
            }
        }
    }

    fun onFeedbackClick(feedback: String) {
        // Logged before sending, so the event is recorded even if the send later fails.
        analytics.logEvent("feedbackSent", "source" to "editor")
        viewModelScope.launch {
            try {
                val message = buildFeedbackMessage(
                    feedback, uiState.value.appModule.id, "cartoon", uiState.value.isUserPro == true
                )
                // Only a completed send emits the success effect; failures are logged and the user
                // gets no effect.
                feedbackRepository.sendFeedback(message)
                _events.emit(AiFilterEffect.FeedbackSentSuccess)
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                DebugLogger.d(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                DebugLogger.d(e)
            }
        }
    }

    fun onFilterAttempt(filter: V3Filter) {

        // getOrNull yields null when selectedIndex is outside the variant list.
        AnalyticsHelper.lastEventName = filter.variants.getOrNull(filter.selectedIndex)

        viewModelScope.launch {
            val paywallType = uiState.value.getPaywallId()
            // The paywall source follows the module: hair and hair-colour sub-modules get their
            // own sources, other super-editor sub-modules use AiFilters, and any other module uses
            // CartoonEditor.
            val source = when (appModule) {
                AppModule.SUPER_EDITOR -> when (seModule) {
                    SeModule.HAIR -> PaywallConstants.PaywallSource.Hair
                    SeModule.HAIR_COLOR -> PaywallConstants.PaywallSource.HairColor
                    else -> PaywallConstants.PaywallSource.AiFilters
                }

                else -> PaywallConstants.PaywallSource.CartoonEditor
            }
            _events.emit(AiFilterEffect.ReportIssue(source.id, paywallType))
        }

        // Assigned before the launched coroutine runs, so a pro status that arrives later finds
        // the filter and applyPendingFilter applies it.
        pendingFilter = filter
    }

    fun clearSelection() {
        // Setting appliedFilter to null makes the sync collector see null, so the stored applied
        // filters stay as they are.
        _state.update {
            it.copy(
                selectedCategoryId = null,
                selectedFilterId = null,
                selectedVariants = emptyMap(),
                appliedFilter = null,
            )
        }
    }

    fun onCategorySelect(categoryId: String) {
        _state.update { it.copy(selectedCategoryId = categoryId) }
    }

    /**
     * Called with a null variantId, it uses the filter's first variant; an empty variant list
     * makes first() throw.
     */
    fun onFilterSelect(filter: V3Filter, variantId: String?) {
        pendingFilter = null

        val initialVariant = variantId ?: filter.variants.first()
        val previousState = uiState.value
        if (previousState.appliedFilter !is Failure<*>) filterApplyPreviousState = previousState

        _state.update {
            it.copy(
                selectedFilterId = filter.id,
                selectedVariants = it.selectedVariants + (filter.id to initialVariant),
                appliedFilter = Loading(null),
            )
        }

        filterApplyJob = viewModelScope.launch {
            // The first filter chosen while rewarded access is on ends the hair all-free offer,
            // both in the user repository and in the state.
            if (_state.value.isRewardedEnabled) {
                userRepository.setHairFiltersAllFree(false)
                _state.update {
                    it.copy(isRewardedEnabled = false)
                }
            }

            val photo = processingPhotoDataSource.dataStore.data.first()

            val applyResult: Result<AppliedFilter> = try {
                // The image to build on is the newest applied one, then the newest saved one, then
                // the base image, so filters stack on the latest result.
                val imageId = photo.appliedFilters.lastOrNull()?.imageId
                    ?: photo.savedFilters.lastOrNull()?.imageId ?: photo.imageId!!

                // A cached result for this image, face and variant is reused; only a cache miss
                // calls applyFilter. The !! needs a selected face id in the stored photo.
                val newAppliedFilter =
                    photoProcessRepository.getAppliedFilter(imageId, photo.selectedFaceId!!, initialVariant)
                        ?: photoProcessRepository.applyFilter(
                            appModule, imageId, photo.selectedFaceId, filter.id, initialVariant
                        )
                Result.success(newAppliedFilter)
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                Result.failure(e)
            }

            // Loading the result image here warms the loader cache before the screen shows it.
            applyResult.onSuccess { newAppliedFilter ->
                // prefetch upcoming applied filter
                cosmoImageLoader.loadImageWithOptions(
                    newAppliedFilter.imageUrl, null, addTransform = false
                )
                _state.update {
                    it.copy(appliedFilter = Success(newAppliedFilter))
                }
            }.onFailure { e ->
                val error = if (networkManager.isConnected().not()) {
                    // could be for several reason. tell user to no network
                    InternetNotConnectedException()
                } else {
                    e
                }
                _state.update {
                    it.copy(appliedFilter = Failure(error))
                }
            }
        }
    }

    fun onCancelFilterApply() {
        // Requires an earlier onFilterSelect, since both the job and the snapshot are lateinit.
        filterApplyJob.cancel()
        _state.value = filterApplyPreviousState
        // Forced to EditState because the restored snapshot may hold an older progress state.
        _state.update {
            it.copy(state = AiPhotoEditUiState.ProcessState.EditState)
        }
    }

    /**
     * Persists the matrix to the store; the store collector then copies it back into the UI state.
     * Returns the launched Job.
     */
    fun onMatrixChange(matrix: Matrix) = viewModelScope.launch {
        processingPhotoDataSource.dataStore.updateData {
            it.copy(matrix = matrix)
        }
    }

    override fun onCleared() {
        super.onCleared()
        analyseJob?.cancel()
    }

    fun onSaveClick() {
        viewModelScope.launch {
            try {
                // The result is used as the URL of the image to save; a null result is treated as
                // a save failure.
                val imageUrl = uiState.value.resolveActiveFilterId()
                if (imageUrl != null) {
                    val image = cosmoImageLoader.loadImageWithOptions(
                        imageUrl, null, addTransform = false
                    ).getOrThrow()
                    val bitmap = image.toBitmap()
                    val path = saveImageToInternal.saveImage(bitmap)
                    // A null path from saveImage means nothing was written, so an error is shown
                    // instead of a result.
                    if (path != null) {
                        _events.emit(AiFilterEffect.ModuleResultReady(ModuleResultData(null, path)))
                        // Analytics run only after the result effect is emitted.
                        analytics.logEvent(
                            "saveClick", "item" to uiState.value.selectedFilterId,
                            "appModule" to uiState.value.appModule.id,
                            "category" to uiState.value.selectedCategoryId
                        )
                    } else {
                        _events.emit(AiFilterEffect.ShowUnknownError())
                        ErrorLogger.logError(Throwable("Image cannot saved"))
                    }
                } else {
                    _events.emit(AiFilterEffect.ShowUnknownError())
                    ErrorLogger.logError(Throwable("Image cannot saved"))
                }
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                _events.emit(AiFilterEffect.ShowUnknownError())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                _events.emit(AiFilterEffect.ShowUnknownError())
            }
        }
    }
}
