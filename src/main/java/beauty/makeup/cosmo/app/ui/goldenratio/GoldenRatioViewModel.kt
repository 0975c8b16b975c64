/*
 * Runs the golden ratio face analysis screen, keeping one UI state flow and a separate stream of
 * one-off events. The state combines three sources: the user's pro status, face landmarks from the
 * photo makeup manager, and the current processing photo. On creation it resets the stored photo
 * and prepares a sampled image. When the analysis fragment reports a ready face file, the face
 * goes through an access check. Then the remote filter request and the local makeup setup run in
 * parallel, and the first landmark emission produces the score. Saving downloads the filtered
 * image URL, and sharing writes a bitmap to the cache first.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProgressState
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupResetCallback
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.ext.averagePoint
import beauty.makeup.cosmo.app.utils.ext.createSampledImage
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import com.elvalia.payboxlib.PayBoxInstance
import com.renvivel.perfectlib.FaceData
import cosplay.ai.superres.imagedownload.ImageDownloader
import cosplay.ai.superres.imagedownload.ImageDownloaderWrapper
import miletia.ApplyFilterResult
import miletia.CategoriesResult
import app.ai.filters.ApplyFilterRequest
import app.ai.filters.FiltersRequest
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.IntSize

/**
 * All screen state lives in the single GoldenRatioUiState copy inside uiState and changes only
 * through atomic update calls, so collectors on several coroutines never overwrite each other's
 * fields.
 */
class GoldenRatioViewModel @Inject constructor(
    private val processingPhotoDataSource: ProcessingPhotoStore,
    private val photoMakeupManager: PhotoMakeupManager,
    private val context: Context,
    private val mileTiaController: MileTiaController,
    private val cosmoImageLoader: CosmoImageLoader,
    private val bitmapCache: BitmapCache,
    savedStateHandle: SavedStateHandle,
    private val shareFile: ShareManager,
    userRepository: UserRepository,
    private val analytics: Analytics,
) : ViewModel() {
    ///////////////////////////////////////////////////////////////////////////
    // backing properties
    ///////////////////////////////////////////////////////////////////////////

    // MVI - STATE
    private val uiState =
        MutableStateFlow(
            GoldenRatioUiState(
                isUserPro = false,
                state = AiFilterProgressState.Preparing,
                faceAlignmentData = null,
                originalImage = null,
                sampledImage = null,
                sampledImageSize = null,
                activeDialog = GoldenRatioResult.NoneResult.INSTANCE,
                hasShownPaywall = false,
                goldenRatioScore = 0f,
                faceImage = null,
                filteredFaceImage = null,
                activeToastState = SaveState.SaveNoneState
            )
        )

    /**
     * Read-only view for the UI; a new collector gets the latest state straight away.
     */
    val uiStateFlow = uiState.asStateFlow()

    // MVI - EVENTS
    private val mutableEvents = MutableSharedFlow<GoldenRatioEvent>()
    /**
     * The shared flow has no replay and no buffer. If nobody is collecting, an emitted event is
     * dropped. Otherwise emit suspends until every collector has taken it, which is why events are
     * always emitted from inside coroutines.
     */
    val events = mutableEvents.asSharedFlow()

    ///////////////////////////////////////////////////////////////////////////
    // private properties
    ///////////////////////////////////////////////////////////////////////////

    private var faceDataLoaded = false

    /**
     * Raw access id from the navigation arguments, possibly null. checkAndSendAnalysis turns it
     * into a ProType to decide whether a non-pro user must see the paywall.
     */
    private val accessType = savedStateHandle.get<String>("access")

    internal var aiTemplateViewModel: AiTemplateLibImageAnalysisViewModel? = null

    /**
     * Holds the sampled image preparation so navigateToPaywall can cancel it.
     */
    private var analysisJob: Job? = null

    ///////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Read only for the module click analytics event below and may be null.
        val sectionId = savedStateHandle.get<String>("sectionId")

        userRepository.isPro
            .onEach { isPro ->
                uiState.update { it.copy(isUserPro = isPro) }

                // Becoming pro clears hasShownPaywall, so a paywall flag left over from before a
                // purchase does not persist.
                if (isPro) {
                    uiState.update {
                        it.copy(hasShownPaywall = false)
                    }
                }
            }
            .launchIn(viewModelScope)

        // subscribe to photoMakeupManager uiState
        photoMakeupManager.uiState.onEach { photoMakeupUiState ->
            if (photoMakeupUiState.state == AiFilterError.NoFaceFoundError) {
                // Only the dialog changes on a no-face error; the progress state and the stored
                // face alignment data keep their previous values.
                uiState.update {
                    it.copy(
                        activeDialog = GoldenRatioResult.NoFaceFound.INSTANCE
                    )
                }
            } else {
                // A null or empty face list skips the whole emission, so the progress state is not
                // updated either.
                val faceAlignmentData = photoMakeupUiState.faceList?.firstOrNull() ?: return@onEach

                uiState.update {
                    it.copy(
                        state = photoMakeupUiState.state,
                        faceAlignmentData = faceAlignmentData
                    )
                }

                // The score is computed from the first face only. Later emissions refresh
                // faceAlignmentData and state but never recompute goldenRatioScore.
                if (!faceDataLoaded) {
                    faceDataLoaded = true
                    updateFaceScore(faceAlignmentData.faceData)
                }
            }
        }.launchIn(viewModelScope)

        // subscribe to the processing photo source for original image updates
        processingPhotoDataSource.dataStore.data
            .onEach { processingPhoto ->
                uiState.update {
                    // Mirrors every stored photo change into the UI state, turning the stored size
                    // into a Compose IntSize or null when no size is stored.
                    it.copy(
                        originalImage = processingPhoto.originalImage,
                        sampledImage = processingPhoto.sampledImage,
                        sampledImageSize =
                        processingPhoto.sampledImageSize?.let { size ->
                            IntSize(
                                size.width,
                                size.height
                            )
                        }
                    )
                }
            }
            .launchIn(viewModelScope)

        analysisJob?.cancel()
        // The Job is kept so navigateToPaywall can stop the preparation if the user is sent to the
        // paywall.
        analysisJob =
            viewModelScope.launch {
                analyseImage()
            }

        // Logged once per view model instance, even when the section id is null.
        analytics.logEvent(
            "appModuleClick",
            Pair(
                "appModule",
                AppModule.GOLDEN_RATIO.id
            ),
            Pair(
                "section",
                sectionId
            )
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Analyses an image.
     */
    private suspend fun analyseImage() {
        // keep only the base photo fields, everything else is reset
        processingPhotoDataSource.dataStore.updateData {
            // Writing this trimmed record first means the read below sees the reset photo, not
            // stale results from an earlier session.
            ProcessingPhoto(
                id = it.id,
                originalImage = it.originalImage,
                source = it.source,
                sampledImage = it.sampledImage,
                sampledImageSize = it.sampledImageSize
            )
        }

        try {
            // first() takes a single snapshot of the store rather than collecting it, so this call
            // finishes after one read.
            val photo = processingPhotoDataSource.dataStore.data.first()
            photo.originalImage.createSampledImage(
                cosmoImageLoader,
                bitmapCache,
                processingPhotoDataSource
            )
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
        } catch (e: CancellationException) {
            // Any other cancellation is rethrown so cancelling analysisJob really stops the
            // coroutine.
            throw e
        } catch (e: Exception) {
            // Other failures are only logged; the screen keeps whatever images the store already
            // holds.
            ErrorLogger.logException(e)
        }
    }

    /**
     * Uploads the face file with the current subscription invoice token, then applies the age
     * filter to the first detected face. Every failure ends in either the no-face dialog or an
     * UnknownError event.
     */
    private suspend fun getAllFiltersAndApply(file: File) {
        try {
            val subscription = PayBoxInstance.getSubscriptionFlow().first()
            val request = FiltersRequest(
                invoiceToken = subscription.invoiceToken(),
                file = file
            )

            when (val categoriesResult = mileTiaController.getV3Filters(request)) {
                is CategoriesResult.Success -> {
                    // first() throws if no face details come back; the generic catch below turns
                    // that into an UnknownError event.
                    val firstFaceDetails = categoriesResult.context.faceDetails.first()
                    val faceId = firstFaceDetails.faceId
                    // A face without an id is reported as an unknown error, not as a missing face.
                    if (faceId != null) {
                        applyFilter(categoriesResult.context.imageId, faceId, firstFaceDetails.gender)
                    } else {
                        mutableEvents.emit(GoldenRatioEvent.UnknownError)
                    }
                }

                is CategoriesResult.Failed -> {
                    // Any failed category lookup is shown as the no-face dialog, whatever the
                    // cause.
                    uiState.update {
                        it.copy(
                            activeDialog = GoldenRatioResult.NoFaceFound.INSTANCE
                        )
                    }
                }
            }
        } catch (te: TimeoutCancellationException) {
            ErrorLogger.logException(te)

            // Unlike analyseImage, a timeout here is reported to the user as well as logged.
            mutableEvents.emit(GoldenRatioEvent.UnknownError)
        } catch (ce: CancellationException) {
            // Rethrown so cancellation of the parent scope is not swallowed as an ordinary error.
            throw ce
        } catch (e: Exception) {
            ErrorLogger.logException(e)

            mutableEvents.emit(GoldenRatioEvent.UnknownError)
        }
    }

    private suspend fun applyFilter(
        imageId: String,
        faceId: String,
        gender: Gender
    ) {
        // The invoice token is read again instead of being passed in from getAllFiltersAndApply.
        val invoiceToken = PayBoxInstance.getSubscriptionFlow().first().invoiceToken()
        val mileTiaFilterId =
            when (gender) {
                // The filter id depends only on gender; the when covers both Gender values, so it
                // needs no else branch.
                Gender.Male -> "youthful_delta_m"
                Gender.Female -> "youthful_delta_f"
            }
        val result =
            mileTiaController.applyFilter(
                ApplyFilterRequest(
                    invoiceToken = invoiceToken,
                    faceId = faceId,
                    filterId = mileTiaFilterId,
                    imageId = imageId
                )
            )

        // An explicit failure is reported to the user.
        if (result is ApplyFilterResult.Failed) {
            mutableEvents.emit(GoldenRatioEvent.UnknownError)
            return
        }
        // Any result that is neither Failed nor Success ends silently, leaving filteredFaceImage
        // null.
        if (result !is ApplyFilterResult.Success) {
            return
        }
        // A success with an empty URL counts as an error, so the UI never gets a blank image
        // address.
        if (result.appliedFilterUrl.isEmpty()) {
            mutableEvents.emit(GoldenRatioEvent.UnknownError)
            return
        }

        // preload image
        cosmoImageLoader.preloadImage(result.appliedFilterUrl)

        // A fixed one-second pause between starting the preload and publishing the URL; the total
        // wait for the result grows by that amount.
        delay(1000L)

        uiState.update {
            it.copy(
                filteredFaceImage = result.appliedFilterUrl
            )
        }

        // Sent only on the full success path, after the URL is in the state.
        analytics.logEvent("analysisFinished", Pair("appModule", AppModule.GOLDEN_RATIO.id))
    }

    /**
     * closes the active dialog
     */
    fun dismissActiveDialog() {
        // Any dialog, including the no-face one, is replaced by NoneResult. Later errors can set a
        // dialog again.
        uiState.update {
            it.copy(
                activeDialog = GoldenRatioResult.NoneResult.INSTANCE
            )
        }
    }

    /**
     * Turns the analysis fragment's states into dialogs, events or the start of analysis. It runs
     * in a coroutine because emitting an event and starting analysis both need one.
     */
    fun setAnalysisState(analysisState: AiTemplateLibImageAnalysisFragmentState) {
        viewModelScope.launch {
            when (analysisState) {
                // These states need nothing from this screen; a multiple-face error is ignored
                // too.
                AiTemplateLibImageAnalysisFragmentState.InitialState,
                AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound,
                is AiTemplateLibImageAnalysisFragmentState.LoadingState,
                is AiTemplateLibImageAnalysisFragmentState.Success -> Unit

                AiTemplateLibImageAnalysisFragmentState.Error.DateTimeError -> {
                    uiState.update {
                        it.copy(
                            activeDialog = GoldenRatioResult.DateTimeError.INSTANCE
                        )
                    }
                }

                AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError -> {
                    uiState.update {
                        it.copy(
                            activeDialog = GoldenRatioResult.NoInternetError.INSTANCE
                        )
                    }
                }

                AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound -> {
                    uiState.update {
                        it.copy(
                            activeDialog = GoldenRatioResult.NoFaceFound.INSTANCE
                        )
                    }
                }

                is AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady -> {
                    // Only the first path reported by the fragment is used as the face image.
                    val faceImage = File(analysisState.filePaths.first())
                    uiState.update {
                        it.copy(
                            faceImage = faceImage
                        )
                    }
                    // The face image is stored before the access check, so it is in the state even
                    // when the paywall opens.
                    checkAndSendAnalysis(faceImage)
                }

                AiTemplateLibImageAnalysisFragmentState.Error.Unknown -> {
                    mutableEvents.emit(GoldenRatioEvent.UnknownError)
                }

                else -> Unit
            }
        }
    }

    /**
     * Saves the filtered result to device storage and shows a short toast on success.
     */
    fun onSaveClick() {
        viewModelScope.launch {
            // The click is logged even when there is nothing to save yet.
            analytics.logEvent("saveClick", Pair("appModule", AppModule.GOLDEN_RATIO.id))

            // With no filtered URL the click does nothing more.
            val filteredFaceImage = uiState.value.filteredFaceImage ?: return@launch
            val appName = context.getString(R.string.app_name)
            val downloader = ImageDownloader(context, name = appName)
            val result = downloader.downloadAndSaveImage(filteredFaceImage)
            if (result is ImageDownloaderWrapper.Success) {
                showSavedToast()
            } else if (result is ImageDownloaderWrapper.Error) {
                // The download error code is only logged; the user gets no message.
                ErrorLogger.logError(IllegalStateException(result.code.toString()))
            }
        }
    }

    fun onShareClick(bitmap: Bitmap) {
        viewModelScope.launch {
            analytics.logEvent("shareClick", Pair("appModule", AppModule.GOLDEN_RATIO.id))

            // The bitmap is written to a cache file first, and that file is what gets shared.
            val file = bitmapCache.save(bitmap)
            shareFile.shareFile(file)
        }
    }

    /**
     * Rotates a point about a pivot by a fixed angle of -0.0 radians. Then cos is 1 and sin is
     * -0.0, so each point comes back where it started: for example (3,4) about (1,1) gives
     * relative (2,3), which stays (2,3), and the result is (3,4).
     */
    private fun PointF.rotate(pivot: PointF): PointF {
        val radians = -0.0
        val relative = PointF(x - pivot.x, y - pivot.y)
        val cosValue = cos(radians).toFloat()
        val sinValue = sin(radians).toFloat()
        val rotated = PointF(
            relative.x * cosValue - relative.y * sinValue,
            relative.y * cosValue + relative.x * sinValue
        )
        return PointF(rotated.x + pivot.x, rotated.y + pivot.y)
    }

    /**
     * Computes a 2.5 to 5.0 score from five landmark ratios compared with phi. The result is 0
     * when fewer than 84 landmarks exist, and a no-face dialog appears when alignment data is
     * missing.
     */
    fun updateFaceScore(faceData: FaceData) {
        val faceAlignmentData = faceData.faceAlignmentData
        val landmarks = faceAlignmentData?.featurePoints

        // The score is left untouched in this case; only the dialog is set.
        if (faceAlignmentData == null || landmarks == null) {
            uiState.update {
                it.copy(
                    activeDialog = GoldenRatioResult.NoFaceFound.INSTANCE
                )
            }
            return
        }

        val faceRect = faceData.faceRect
        // phi is the target for every ratio; tolerance sets how far the raw score may fall before
        // the scaled score drops from 5 to 2.5.
        val phi = 1.618f
        val tolerance = 0.45f

        // without the full landmark set the score stays 0
        val resultRounded = if (landmarks.size < 84) {
            // Index 80 is the highest landmark read below, so under 84 points the score is
            // reported as 0.
            0f
        } else {
            // y axis is flipped inside the face rect
            val frameHeight = faceRect.height().toFloat()
            // Y is mirrored against the face rect height, not the image height. For example, with
            // height 200, a center y of 150 becomes 50.
            val faceCenter = PointF(faceRect.exactCenterX(), frameHeight - faceRect.exactCenterY())
            val faceTopPoint = PointF(faceRect.exactCenterX(), frameHeight - faceRect.top)
            // Rotating a point about itself returns the same point, so rotationCenter equals
            // faceCenter.
            val rotationCenter = faceCenter.rotate(faceCenter)
            val faceTop = faceTopPoint.rotate(rotationCenter)
            val landmarksFlipped = landmarks.map { PointF(it.x, frameHeight - it.y).rotate(rotationCenter) }

            // Each merged point is the average of two symmetric landmarks, which evens out small
            // left/right differences.
            val mergedEyebrowTip = listOf(landmarksFlipped[10], landmarksFlipped[25]).averagePoint()
            val mergedEyeCorner = listOf(landmarksFlipped[37], landmarksFlipped[38]).averagePoint()
            val mergedLowerLip = listOf(landmarksFlipped[41], landmarksFlipped[50]).averagePoint()
            val chinY = landmarksFlipped[73].y

            // Face height from the top of the rect down to the chin, divided by the horizontal
            // distance between landmarks 66 and 80.
            val topBottomRatio = (faceTop.y - chinY) / (landmarksFlipped[80].x - landmarksFlipped[66].x)
            val eyeRatio =
                (landmarksFlipped[43].x - landmarksFlipped[39].x) / (landmarksFlipped[38].x - landmarksFlipped[37].x)
            val lowerFaceRatio = (mergedEyebrowTip.y - chinY) / (mergedEyebrowTip.y - mergedLowerLip.y)
            val eyeHeightRatio =
                (mergedEyebrowTip.y - landmarksFlipped[35].y) / (mergedEyebrowTip.y - mergedEyeCorner.y)
            // The nose ratio is multiplied by phi before being compared with phi, so it matches
            // when the unscaled ratio is exactly 1.
            val noseRatio =
                (landmarksFlipped[9].x - landmarksFlipped[5].x) * phi / (landmarksFlipped[20].x - landmarksFlipped[9].x)

            // ---- Golden Ratio Score Calculation ----
            val averageDeviation = listOf(
                topBottomRatio,
                eyeRatio,
                lowerFaceRatio,
                eyeHeightRatio,
                noseRatio
            ).map { abs(it - phi) / phi }.average()
            // Each ratio's deviation is relative to phi. For example, a ratio of 2.1 deviates by
            // about 0.3, and an average deviation of 0.3 gives a raw score of 0.7.
            val rawScore = (1 - averageDeviation).toFloat()
            // A raw score of 0.5 maps to 2.5, and each further 0.45 adds 2.5. For example, raw 0.7
            // gives 0.2 / 0.45 * 2.5 + 2.5 ≈ 3.61, and a perfect raw 1.0 gives about 5.28.
            val normalizedScore = ((rawScore - 0.5f) / tolerance) * 2.5f + 2.5f
            // Clipping keeps full-landmark scores between 2.5 and 5.0, and the rounding that
            // follows keeps one decimal, so 3.61 is shown as 3.6 and 5.28 as 5.0.
            val clippedScore = normalizedScore.coerceIn(2.5f, 5f)
            (clippedScore * 10).roundToInt() / 10f
        }

        // The score is written even when it is 0 from the landmark-count check.
        uiState.update {
            it.copy(
                goldenRatioScore = resultRounded
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods
    ///////////////////////////////////////////////////////////////////////////

    override fun onCleared() {
        // The makeup engine is released with a callback bound to the manager before the scope is
        // cleared.
        photoMakeupManager.photoMakeup?.release(
            PhotoMakeupResetCallback(
                manager = photoMakeupManager
            )
        )
        super.onCleared()
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private fun checkAndSendAnalysis(faceImage: File) {
        // Starts analysis of the face file, unless the access type requires pro and the user is
        // not pro.
        viewModelScope.launch {
            val proType = ProType.fromId(accessType)
            // Pro users, and access types that resolve to Free, go straight to analysis; all
            // others see the paywall.
            if (!uiState.value.isUserPro && proType != ProType.Free) {
                navigateToPaywall()
            } else {
                analytics.logEvent("analysisStarted", Pair("appModule", AppModule.GOLDEN_RATIO.id))

                // The remote filter and the local face makeup run as concurrent children. The
                // local one feeds the photoMakeupManager collector in init, which computes the
                // score.
                launch {
                    getAllFiltersAndApply(faceImage)
                }
                launch {
                    // The face file is decoded at full size for the makeup engine.
                    val bitmap = BitmapFactory.decodeFile(faceImage.path)
                    photoMakeupManager.initPhotoMakeup(bitmap!!, module = AppModule.GOLDEN_RATIO)
                }
            }
        }
    }

    private fun navigateToPaywall() {
        // Pro status is checked again, so a purchase that lands in the meantime skips the paywall.
        if (!uiState.value.isUserPro) {
            uiState.update {
                it.copy(hasShownPaywall = true)
            }
            viewModelScope.launch {
                // Cancelling analysisJob stops any sampled image preparation still running before
                // the paywall event is sent.
                analysisJob?.cancel()
                mutableEvents.emit(
                    GoldenRatioEvent.NavigateToPaywall(
                        PaywallConstants.PaywallSource.GoldenRatio.id,
                        PaywallConstants.PaywallType.SW2PCL_GR.id,
                        AppModule.GOLDEN_RATIO.id
                    )
                )
            }
        }
    }

    /**
     * Shows the saved toast for 1.5 seconds. If two saves overlap, the first one's reset hides the
     * toast early for the second.
     */
    private fun showSavedToast() {
        viewModelScope.launch {
            uiState.update {
                it.copy(activeToastState = SaveState.SavedState)
            }
            delay(1500L)
            uiState.update {
                it.copy(activeToastState = SaveState.SaveNoneState)
            }
        }
    }
}
