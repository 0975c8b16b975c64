/*
 * Holds the color analysis screen state and turns analysis states from an external analysis view
 * model into UI updates, dialogs and one-off navigation events. On creation it copies the pro flag
 * and the stored processing photo into a single state flow. It also launches a job that builds a
 * sampled image from the original photo and emits an error event if that fails. The screen reports
 * each analysis state through setAnalysisState. When the face image is ready, non-pro users on a
 * non-free access type are sent to the paywall; otherwise the request goes to analysisViewModel,
 * which must already be set or nothing is sent.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.ext.createSampledImage
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState.Error
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState.InitialState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState.LoadingState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState.Success
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the dependencies. savedStateHandle supplies colorAnalysisType, access and
 * sectionId, and userRepository is read only in init.
 */
@HiltViewModel
class ColorAnalysisViewModel @Inject constructor(
    private val processingPhotoDataSource: ProcessingPhotoStore,
    private val cosmoImageLoader: CosmoImageLoader,
    private val bitmapCache: BitmapCache,
    savedStateHandle: SavedStateHandle,
    private val shareFile: ShareManager,
    userRepository: UserRepository,
    private val analytics: Analytics,
) :
    ViewModel() {

    /**
     * Set from outside and cleared in onCleared. Only the PreAnalysisReady branch uses it; while
     * it is null, that branch still logs "analysisStarted" but sends no analysis.
     */
    internal var analysisViewModel: AiTemplateLibImageAnalysisViewModel? = null

    /**
     * Starts as non-pro, with no dialog and no paywall shown. Images, result data and the face
     * image are filled in later through copy.
     */
    private val _uiState: MutableStateFlow<ColorAnalysisUiState> =
        MutableStateFlow(
            ColorAnalysisUiState(
                isUserPro = false,
                analysisState = AiTemplateLibImageAnalysisFragmentState.InitialState,
                activeDialog = AnalysisState.NoneState.INSTANCE,
                hasShownPaywall = false
            )
        )
    val uiState: StateFlow<ColorAnalysisUiState> = _uiState.asStateFlow()
    /**
     * With no replay buffer, an event emitted while no collector is active is not kept for a later
     * one.
     */
    private val _eventFlow = MutableSharedFlow<ColorAnalysisNavigationEvent>()
    internal val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Null when the argument is absent, and passed on unchanged into analytics and the paywall
     * event.
     */
    internal val colorAnalysisType = savedStateHandle.get<String>("colorAnalysisType")
    /**
     * ProType.fromId reads this to decide whether the paywall applies.
     */
    private val access = savedStateHandle.get<String>("access")
    private var analysisJob: Job? = null

    init {
        val sectionId = savedStateHandle.get<String>("sectionId")
        // Each pro value also copies colorAnalysisType into the state. Becoming pro clears
        // hasShownPaywall, so the flag only stays set for a non-pro user.
        userRepository.isPro
            .onEach { isPro ->
                _uiState.update { it.copy(isUserPro = isPro, colorAnalysisType = colorAnalysisType) }
                if (isPro) {
                    _uiState.update { it.copy(hasShownPaywall = false) }
                }
            }.launchIn(viewModelScope)

        // Keeps the image fields in step with every store update. sampledImageSize becomes a
        // Compose IntSize, or stays null when the store has none.
        processingPhotoDataSource.dataStore.data.onEach { processingPhoto ->
            _uiState.update { it.copy(
                originalImage = processingPhoto.originalImage,
                sampledImage = processingPhoto.sampledImage,
                sampledImageSize = processingPhoto.sampledImageSize?.let {
                    IntSize(it.width, it.height)
                }
            ) }
        }.launchIn(viewModelScope)

        analysisJob?.cancel()
        // Reads only the first stored photo and samples its original image. The success value is
        // not kept here; only a failure has an effect.
        analysisJob = viewModelScope.launch {
            val result = try {
                val photo = processingPhotoDataSource.dataStore.data.first()
                Result.success(
                    photo.originalImage
                        .createSampledImage(cosmoImageLoader, bitmapCache, processingPhotoDataSource)
                )
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logThrowable(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                // Cancellation other than a timeout is passed on
                throw e
            } catch (e: Exception) {
                ErrorLogger.logThrowable(e)
                Result.failure(e)
            }
            // Any failure, timeout included, produces one UnknownError event.
            if (result.exceptionOrNull() != null) {
                _eventFlow.emit(ColorAnalysisNavigationEvent.UnknownError)
            }
        }

        // Logs the module entry once per view model instance; sectionId may be null.
        analytics.logEvent(
            "appModuleClick",
            "appModule" to AppModule.COLORANALYSIS.id,
            "section" to sectionId
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the external view model reference and stops the sampling job if it is still
        // running.
        analysisViewModel = null
        analysisJob?.cancel()
    }

    /**
     * Each call stores the new state first and then chooses the side effects by its type, all
     * inside a launched coroutine.
     */
    fun setAnalysisState(analysisState: AiTemplateLibImageAnalysisFragmentState) {
        viewModelScope.launch {
            _uiState.update { it.copy(analysisState = analysisState) }

            // "analysisFinished" is logged only for Success and the Error states, never for
            // InitialState, LoadingState or PreAnalysisReady.
            if (analysisState != InitialState) {
                if (analysisState !is LoadingState &&
                    analysisState !is PreAnalysisReady
                ) {
                    analytics.logEvent(
                        "analysisFinished",
                        "appModule" to AppModule.COLORANALYSIS.id,
                        "colorAnalysisType" to colorAnalysisType
                    )
                }
            }
            when (analysisState) {
                InitialState -> Unit
                is LoadingState -> Unit
                // Only DateTimeError, NoFaceFound and NoInternetError open a dialog.
                // MultipleFaceFound changes nothing beyond analysisState, and Unknown leaves the
                // screen through an event.
                Error.DateTimeError -> {
                    _uiState.update { it.copy(activeDialog = AnalysisState.DateTimeError.INSTANCE) }
                }
                Error.MultipleFaceFound -> Unit
                Error.NoFaceFound -> {
                    _uiState.update { it.copy(activeDialog = AnalysisState.NoFaceFound.INSTANCE) }
                }
                is Success -> {
                    // Keeps the result beside the analysis state so the UI can show it.
                    _uiState.update { it.copy(resultData = analysisState.resultData) }
                }
                Error.Unknown -> {
                    _eventFlow.emit(ColorAnalysisNavigationEvent.UnknownError)
                }
                Error.NoInternetError -> {
                    _uiState.update { it.copy(activeDialog = AnalysisState.NoInternetError.INSTANCE) }
                }
                is PreAnalysisReady -> {
                    // The first path becomes the face image; an empty filePaths list throws
                    // NoSuchElementException here.
                    _uiState.update { it.copy(faceImage = File(analysisState.filePaths.first())) }
                    viewModelScope.launch {
                        // For example, a non-pro user whose access maps to anything other than
                        // ProType.Free goes to the paywall. A pro user, or Free access, starts the
                        // analysis instead.
                        val accessType = ProType.fromId(access)
                        if (!_uiState.value.isUserPro && accessType != ProType.Free) {
                            if (_uiState.value.isUserPro.not()) {
                                // The flag is set before the navigation event, so state already
                                // shows the paywall when the event is collected.
                                _uiState.update { it.copy(hasShownPaywall = true) }
                                viewModelScope.launch {
                                    // Stops the sampling job before leaving for the paywall.
                                    analysisJob?.cancel()
                                    _eventFlow.emit(
                                        ColorAnalysisNavigationEvent.NavigateToPaywall(
                                            source = PaywallConstants.PaywallSource.ColorAnalysis.id,
                                            type = PaywallConstants.PaywallType.SW2PCL_CA.id,
                                            appModule = AppModule.COLORANALYSIS.id,
                                            colorAnalysisType = colorAnalysisType
                                        )
                                    )
                                }
                            }
                        } else {
                            analytics.logEvent(
                                "analysisStarted",
                                "appModule" to AppModule.COLORANALYSIS.id,
                                "colorAnalysisType" to colorAnalysisType
                            )
                            // Forwards the same paths and type that arrived in PreAnalysisReady.
                            // The result comes back later as another setAnalysisState call.
                            analysisViewModel?.sendAnalysis(
                                filePaths = analysisState.filePaths,
                                analysisType = analysisState.analysisType
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the share with a page index that may be null. It then saves the bitmap to a file, which
     * has to exist before ShareManager can share it.
     */
    fun onShareClick(index: Int?, bitmap: Bitmap) {
        viewModelScope.launch {
            analytics.logEvent(
                "shareClick",
                "appModule" to AppModule.COLORANALYSIS.id,
                "page" to index,
                "colorAnalysisType" to colorAnalysisType
            )
            val file = bitmapCache.save(
                bitmap = bitmap
            )
            shareFile.shareFile(file)
        }
    }

    /**
     * Resets only the dialog; analysisState and resultData stay as they are.
     */
    fun dismissActiveDialog() {
        _uiState.update {
            it.copy(
                activeDialog = AnalysisState.NoneState.INSTANCE
            )
        }
    }
}
