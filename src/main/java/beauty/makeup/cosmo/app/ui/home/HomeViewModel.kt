/*
 * Keeps the home screen's state in a StateFlow and sends one-off navigation requests through a
 * SharedFlow. When it is created, init starts coroutines in viewModelScope: one streams home
 * sections into the state, one mirrors the Pro flag, and two more watch rating eligibility and
 * pending results. UI callbacks either replace one field of the state through update and copy, or
 * emit a navigation event. Gallery photo picks are also sent to analytics.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.HomeRepository
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import cosplay.ai.talnerix.common.di.ControllerModule
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase
import dispatchers.IoDispatcher
import app.remote.FeedbackRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import repository.CosplayResultRepository

internal class HomeViewModel @Inject constructor(
    internal val cosplayResultRepository: CosplayResultRepository,
    ioDispatcher: IoDispatcher,
    internal val creationEventProvider: AnalyticsEventData,
    internal val checkResultUseCase: CheckResultUseCase,
    internal val feedbackRepository: FeedbackRepository,
    internal val controllerModule: ControllerModule,
    internal val cosmoImageLoader: CosmoImageLoader,
    internal val userRepository: UserRepository,
    internal val sessionTracker: SessionTracker,
    private val homeRepository: HomeRepository,
    internal val analytics: Analytics,
) : ViewModel() {
    /**
     * Storing the injected IoDispatcher as a CoroutineDispatcher only compiles because
     * IoDispatcher is a subtype of it.
     */
    internal val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Starts as a default HomeUiState until the first sections arrive; code in the same module can
     * write it, while the UI reads the read-only uiStateFlow.
     */
    internal val _uiState = MutableStateFlow(HomeUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is lost.
     */
    internal val _event = MutableSharedFlow<HomeEvent>()
    val eventFlow = _event.asSharedFlow()

    init {
        // The sections collection runs until the scope is cancelled, so it gets its own coroutine
        // and does not hold up the later init steps.
        viewModelScope.launch {
            setInitialUiSate()
        }

        // launchIn ties this collector to viewModelScope, so it stops when the view model is
        // cleared.
        userRepository.isPro.onEach { isPro ->
            _uiState.update { currentState ->
                currentState.copy(isUserPro = isPro)
            }
        }.launchIn(viewModelScope)

        showRewardedRatingDialog()
        // The "already generating" check: try-now follows the results still in progress.
        viewModelScope.launch { checkListImmediate() }
    }

    private suspend fun setInitialUiSate() {
        // The Pro flag is left to the collector started in init, which tracks every Pro change.
        homeRepository.observeHomeSections().collectLatest {
            // A null sections value clears homeContent; any other value is wrapped by the
            // HomeContent constructor.
            _uiState.update { currentState -> currentState.copy(homeContent = it?.let(::HomeContent)) }
        }
    }

    private fun showRewardedRatingDialog() {
        viewModelScope.launch {
            observeRewardedRatingEligibility()
        }
    }

    /**
     * Closes whichever dialog is showing by setting the NoneState singleton; the AI profile sheet
     * is left alone.
     */
    fun dismissActiveDialog() {
        _uiState.update { currentState ->
            currentState.copy(activeDialog = HomeRewardState.NoneState.INSTANCE)
        }
    }

    /**
     * Hands the photo request of the screen that sent the user home to the screen state; null
     * once the picker has opened for it.
     */
    fun setInitialUiState(requestForNewPhoto: RequestForNewPhoto?) {
        // Passing null clears a pending request, so the picker is not opened for it again.
        _uiState.update { currentState ->
            currentState.copy(requestForNewPhoto = requestForNewPhoto)
        }
    }

    /**
     * Only the AI profile bottom sheet is cleared; activeDialog keeps its value.
     */
    fun dismissDialog() {
        _uiState.update { currentState ->
            currentState.copy(aiProfileBottomSheetInfo = null)
        }
    }

    fun openCartoonEditorFlow(
        sectionId: String,
        filterId: String,
    ) {
        // emit is a suspend call, so each navigation method launches a coroutine to call it from
        // regular UI code.
        viewModelScope.launch {
            _event.emit(HomeEvent.NavigateToCartoonFlow(sectionId, filterId))
        }
    }

    fun openColorAnalysisFlow(
        sectionId: String,
        colorAnalysisType: String,
        access: String,
    ) {
        viewModelScope.launch {
            _event.emit(HomeEvent.NavigateToColorAnalysisFlow(sectionId, colorAnalysisType, access))
        }
    }

    fun openGoldenRatioFlow(
        sectionId: String,
        access: String,
    ) {
        viewModelScope.launch {
            _event.emit(HomeEvent.NavigateToGoldenRatioFlow(sectionId, access))
        }
    }

    fun trackSelectGalleryPhoto(
        appModule: AppModule?,
        seModule: SeModule?,
        sectionId: String?,
    ) {
        viewModelScope.launch {
            // Any null section or module is still sent, as a null value under its key.
            analytics.track(
                "galleryPhotoSelected",
                "section" to sectionId,
                "module" to seModule?.id,
                "appModule" to appModule?.id,
            )
        }
    }
}
