/*
 * Backs a section detail screen: it reads the section id from saved state, keeps one StateFlow of
 * UI state fed by the user's pro status, the matching home section and a history check, and sends
 * one-time navigation events through a SharedFlow. Card taps for aiAvatar deeplinks go through
 * checkAiProfileAndNavigate, which either puts bottom sheet info into the state or navigates
 * straight to the cosplay flow. After the sheet is shown, onContinueWithAiProfileClick sends the
 * navigation. tryNowIsEnabled keeps its SectionDetailUiState default until the screen calls
 * checkCosplayHistoryList.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.HomeRepository
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.home.AiProfileBottomSheetInfo
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.model.result.isReady
import cosplay.ai.talnerix.common.di.ControllerModule
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import repository.CosplayResultRepository
import dispatchers.IoDispatcher

@HiltViewModel
class SectionDetailViewModel @Inject constructor(
    private val cosplayResultRepository: CosplayResultRepository,
    private val ioDispatcher: IoDispatcher,
    private val controllerModule: ControllerModule,
    savedStateHandle: SavedStateHandle,
    homeRepository: HomeRepository,
    userRepository: UserRepository,
    internal val analytics: Analytics,
) : ViewModel() {

    /**
     * Read once at construction; if no home section has this id, the state's section is set to
     * null.
     */
    val sectionId: String? = savedStateHandle["sectionId"]

    internal val _uiState = MutableStateFlow(SectionDetailUiState())
    val uiState: StateFlow<SectionDetailUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no extra buffer, an event emitted while nothing collects is lost, and
     * emit suspends until every current collector takes the event.
     */
    private val _navEvent = MutableSharedFlow<SectionDetailNavEvent>()
    val navEvent: SharedFlow<SectionDetailNavEvent> = _navEvent.asSharedFlow()

    init {
        // Pro status is collected for the ViewModel's whole lifetime.
        userRepository.isPro
            .onEach { premium -> _uiState.update { it.copy(isUserPro = premium) } }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // collectLatest replaces the section on each emission; a null sections list also sets
            // the section to null.
            homeRepository.observeHomeSections()
                .collectLatest { sections ->
                    val section = sections?.firstOrNull { it.sectionId == sectionId }
                    // Keeps the tryNowIsEnabled value last written by checkCosplayHistoryList
                    // whenever sections re-emit.
                    _uiState.update {
                        it.copy(
                            section = section,
                            tryNowIsEnabled = it.tryNowIsEnabled,
                        )
                    }
                }
        }
    }

    /**
     * Each navigation helper emits in a coroutine because emit can suspend while collectors
     * receive the event.
     */
    fun openCartoonEditorFlow(sectionId: String, filterId: String) {
        viewModelScope.launch {
            _navEvent.emit(SectionDetailNavEvent.NavigateToCartoonFlow(sectionId, filterId))
        }
    }

    fun openColorAnalysisFlow(sectionId: String, colorAnalysisType: String, access: String) {
        viewModelScope.launch {
            _navEvent.emit(SectionDetailNavEvent.NavigateToColorAnalysisFlow(sectionId, colorAnalysisType, access))
        }
    }

    fun openGoldenRatioFlow(sectionId: String, access: String) {
        viewModelScope.launch {
            _navEvent.emit(SectionDetailNavEvent.NavigateToGoldenRatioFlow(sectionId, access))
        }
    }

    /**
     * Logs a gallery photo selection for this section together with the modules it came from.
     */
    fun trackSelectGalleryPhoto(
        appModule: AppModule?,
        seModule: SeModule?,
        sectionId: String?,
    ) {
        viewModelScope.launch {
            analytics.logEvent(
                "galleryPhotoSelected",
                "section" to sectionId,
                "module" to seModule?.id,
                "appModule" to appModule?.id,
            )
        }
    }

    // region history availability check (shared for cosplay + ai video)
    fun checkCosplayHistoryList() {
        viewModelScope.launch {
            // true when no uploaded result still lacks resultUiData, and also true for an empty
            // list; one uploaded result with null resultUiData gives false.
            val cosplayHistoryFlow = cosplayResultRepository.observeCosplayResults()
                .map { results ->
                    results.none { it.isUploaded && it.resultUiData == null }
                }
            val aiVideoHistoryFlow = cosplayResultRepository.observeAiVideoResults()
                .map { results ->
                    results.none { it.isUploaded && it.zalreRioGenerationResultData == null }
                }

            // combine waits until both flows have emitted once, so Try Now is enabled only when
            // neither history has a pending upload; distinctUntilChanged skips repeated values.
            combine(cosplayHistoryFlow, aiVideoHistoryFlow) { hasNoCosplayHistory, hasNoAiVideoHistory ->
                hasNoCosplayHistory && hasNoAiVideoHistory
            }.distinctUntilChanged()
                .flowOn(ioDispatcher)
                .catch { e ->
                    ErrorLogger.logThrowable(e)
                    // After an error, the flow emits true once and then stops, so later repository
                    // changes no longer update the flag.
                    emit(true)
                }
                .collect { hasNoHistory ->
                    _uiState.update { it.copy(tryNowIsEnabled = hasNoHistory) }
                }
        }
    }
    // endregion

    // region card selection + AI profile confirmation
    fun checkAiProfileAndNavigate(deeplink: Deeplink) {
        viewModelScope.launch {
            // Only aiAvatar deeplinks check for an earlier AI profile; every other path goes
            // straight to the cosplay flow.
            if (deeplink.path != "aiAvatar") {
                _navEvent.emit(SectionDetailNavEvent.NavigateToCosplayFlow)
                return@launch
            }
            // Uses only the first snapshot of results, not later updates.
            val results = cosplayResultRepository.observeCosplayResults().firstOrNull()
            var validResult: CosplayResultEntity? = null
            var modelId: String? = null
            var gender: String? = null

            // Walks aiAvatar results in reverse repository order and stops at the first one that
            // qualifies.
            for (result in results.orEmpty().reversed().filter { it.uploadArgument.route == "aiAvatar" }) {
                modelId = try {
                    result.correlation_id?.let { correlationId ->
                        controllerModule.createCosplayController().getGeneration(correlationId).generation.modelId
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine can still be cancelled; other
                    // errors are logged and count as no model id.
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logThrowable(e)
                    null
                }
                gender = result.uploadArgument.genderType
                // toDays truncates, so a start 13.9 days ago gives 13 and qualifies, while 14.2
                // days gives 14 and fails; a null startTime fails.
                val isProfileAvailableAndValid = result.isReady() && modelId != null &&
                    result.startTime?.let { startTime ->
                        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - startTime) < 14
                    } == true
                if (isProfileAvailableAndValid) {
                    validResult = result
                    break
                }
            }

            // Because the loop breaks on success, modelId and gender come from validResult; a
            // missing gender falls back to "male".
            if (validResult != null && modelId != null) {
                _uiState.update {
                    it.copy(
                        aiProfileBottomSheetInfo = AiProfileBottomSheetInfo(
                            deeplink = deeplink,
                            entity = validResult,
                            modelId = modelId,
                            gender = gender ?: "male",
                        ),
                    )
                }
            } else {
                _navEvent.emit(SectionDetailNavEvent.NavigateToCosplayFlow)
            }
        }
    }

    /**
     * Called after the user confirms in the AI profile sheet.
     */
    fun onContinueWithAiProfileClick() {
        viewModelScope.launch {
            _navEvent.emit(SectionDetailNavEvent.NavigateToCosplayFlow)
        }
    }

    /**
     * Sends only the navigation event; gallery analytics are logged separately through
     * trackSelectGalleryPhoto.
     */
    fun onSelectGalleryPhoto(){
        viewModelScope.launch {
            _navEvent.emit(SectionDetailNavEvent.ContinueToSuperEditor)
        }
    }
}
