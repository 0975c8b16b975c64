/*
 * Backs a share screen that shows, saves and shares a finished photo or video, taking its inputs
 * from navigation arguments in SavedStateHandle. Screen state lives in one MutableStateFlow of
 * ShareUiState that every action updates through copy. One-off actions such as Idle or a
 * permission request go out through a SharedFlow. Saving picks a bitmap by share type, from the
 * loaded filtered image or a downloaded cosplay photo, and decides the watermark from pro status.
 * It then runs SaveImageTryCatching on the IO dispatcher. onCleared cancels the 4K job, recycles
 * the filtered bitmap and destroys the file box.
 */
package beauty.makeup.cosmo.app.ui.share

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.data.save.MediaSaveCounter
import beauty.makeup.cosmo.app.data.share.DiscoverMoreRepository
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.BitmapSaver
import beauty.makeup.cosmo.app.utils.FileBoxManager
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import beauty.makeup.cosmo.app.utils.SaveVideoToGallery
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.di.ControllerModule
import app.remote.FeedbackRepository
import permissions.PermissionInfoHandler
import repository.CosplayResultRepository
import dispatchers.IoDispatcher
import app.feedback.buildDeviceInfo
import image.bitmap.BitmapLoader
import app.result.Success
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ShareViewModel @Inject constructor(
    private val mainDispatcher: CoroutineDispatcher,
    private val allPathsConfigRepository: AllPathsConfigRepository,
    internal val cosplayResultRepository: CosplayResultRepository,
    internal val ioDispatcher: IoDispatcher,
    internal val discoverMoreRepository: DiscoverMoreRepository,
    private val permissionInfoHandler: PermissionInfoHandler,
    internal val bitmapSaver: BitmapSaver,
    internal val saveImageToInternal: SaveImageToInternal,
    internal val saveVideoToGallery: SaveVideoToGallery,
    internal val superResController: SuperResController,
    internal val feedbackRepository: FeedbackRepository,
    internal val toolTipDataSource: ToolTipDataSource,
    @ApplicationContext internal val context: Context,
    internal val controllerModule: ControllerModule,
    internal val mediaSaveCounter: MediaSaveCounter,
    internal val videoDownloader: FileBoxManager,
    internal val imageLoader: CosmoImageLoader,
    internal val bitmapCache: BitmapCache,
    internal val userRepository: UserRepository,
    abTestRepository: AbTestRepository,
    savedStateHandle: SavedStateHandle,
    internal val shareFile: ShareManager,
    internal val analytics: Analytics
    ) : ViewModel() {

    /**
     * Navigation arguments are read once at construction; sourceModule and photoSource fall back
     * to the super editor and custom gallery ids when absent, so they are never null.
     */
    val videoPath: String? = savedStateHandle.get<String>("videoPath")
    private val filteredImagePath: String? = savedStateHandle.get<String>("filteredImagePath")
    internal val sourceModule: String = savedStateHandle.get<String>("sourceModule") ?: AppModule.SUPER_EDITOR.id
    internal val photoSource: String = savedStateHandle.get<String>("photoSource") ?: ProcessingPhoto.Source.CustomGallery.id
    internal val correlationId: String? = savedStateHandle.get<String>("correlationId")
    internal val photoIndex: Int? = savedStateHandle.get<Int>("photoIndex")

    /**
     * Created with no replay or buffer, so emit suspends until every current collector has taken
     * the action, and an action emitted with no collector is lost.
     */
    internal val eventFlow = MutableSharedFlow<ShareAction>()
    val event = eventFlow.asSharedFlow()

    /**
     * Single source of screen state; writers use update with copy so concurrent coroutines do not
     * overwrite each other's fields.
     */
    internal val uiState = MutableStateFlow(ShareUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Handles kept so onCleared and onEnhancingCancel can cancel the running work.
     */
    private var saveJob: Job? = null
    private var get4kJob: Job? = null
    /**
     * Assigned only in processFilteredImagePath. The Cosmo save paths skip saving while it is
     * null, and onCleared recycles it when set.
     */
    internal var filteredBitmap: Bitmap? = null

    /** Set when a non-pro user asks for the 4K save; the 4K image follows once they are pro. */
    internal var superResPending = false

    /**
     * Sent as the path and collection analytics parameters in trackShareClick; they stay null
     * until assigned.
     */
    internal var path: String? = null
    internal var collection: String? = null

    init {
        // runInit runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            runInit()
        }

        // The test group flow is collected for the whole life of the ViewModel, and
        // onAiSaveTestGroup runs for each value it emits.
        abTestRepository.getAiSaveTestGroup()
            .onEach {
                onAiSaveTestGroup(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Suspends for as long as the discover flow runs; flowOn moves the upstream work to the IO
     * dispatcher, and collectLatest cancels an unfinished updateDiscoverContent when newer content
     * arrives.
     */
    internal suspend fun collectDiscoverContent() {
        discoverMoreRepository
            .getDiscoverContent()
            .flowOn(ioDispatcher)
            .collectLatest { content -> updateDiscoverContent(content) }
    }

    internal fun get4kImage() {
        // The loading flag is raised before any earlier 4K job is cancelled, so at most one
        // get4kImageCoroutine runs and the loader stays visible across the restart.
        uiState.update {
            it.copy(
                show4kLoading = true
            )
        }

        get4kJob?.cancel()

        get4kJob = viewModelScope.launch {
            get4kImageCoroutine()
        }
    }

    internal fun buildFeedbackMessage(feedback: String): String {
        // trimIndent strips the shared leading indentation so each key starts at column zero; the
        // interpolated device info is placed as returned.
        return """
                feedback = $feedback
                ${buildDeviceInfo()}
                isUserPro = ${uiState.value.isUserPro}
                source = rating
                """.trimIndent()
    }

    /**
     * Finds the path whose name equals the upload route, then the collection in it whose id
     * matches; returns an empty string when either lookup finds nothing.
     */
    private suspend fun getVideoName(aiVideoResultEntity: AiVideoResultEntity?): String {
        val path = allPathsConfigRepository.getAllPathsConfig()
            .paths
            .find { path -> path.name == aiVideoResultEntity?.uploadArgument?.route }

        val collection = path?.collections?.find { collection ->
            collection.id == aiVideoResultEntity?.uploadArgument?.collection_id
        }

        return collection?.title ?: ""
    }

    internal fun handleSuccess(data: String) {
        viewModelScope.launch {
            handleSuccessCoroutine(data)
        }
    }

    internal suspend fun handleVideoPath(data: String) {
        // The state switches to the camera video layout with the given path wrapped in Success
        // before any saving happens.
        uiState.update {
            it.copy(
                mediaState = ShareState.CamVideoState.instance,
                videoPath = Success(data)
            )
        }

        // Only on API 29 is the video written to the gallery here; onCleared deletes the file at
        // videoPath on that same level.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            saveVideoToGallery.saveVideo(data)
        }

        showSavedToast()
    }

    internal suspend fun processFilteredImagePath() {
        var error: Exception? = null
        // Nothing happens when no filteredImagePath argument was passed; the argument is
        // URL-decoded before the oriented bitmap is loaded from it.
        try {
            filteredImagePath?.let { value ->
                val decodedUrl = URLDecoder.decode(value, "utf-8")
                filteredBitmap = BitmapLoader.loadOrientedBitmap(decodedUrl)
                // A makeup cam source sets photoFromCam and the camera photo layout; any other
                // module uses the plain photo layout.
                val isMakeupCam = sourceModule == AppModule.MAKEUPCAM.id

                uiState.update {
                    it.copy(
                        photoFromCam = isMakeupCam,
                        mediaState = if (isMakeupCam) ShareState.CamPhotoState.instance else ShareState.PhotoState.instance,
                        filteredImagePath = filteredImagePath
                    )
                }
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException extends CancellationException, so it must be caught
            // first to count as an ordinary failure; any other cancellation is rethrown to keep
            // coroutine cancellation working.
            error = e
            ErrorLogger.logException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e
            ErrorLogger.logException(e)
        }

        // On any failure the screen is sent back to Idle after logging.
        error?.let { err ->
            ErrorLogger.logThrowable(err)
            eventFlow.emit(ShareAction.Idle())
        }
    }

    internal fun requestReview() {
        viewModelScope.launch {
            RequestReview(this@ShareViewModel)()
        }
    }

    internal fun trackSaveToAlbum() {
        viewModelScope.launch {
            trackSaveToAlbumCoroutine()
        }
    }

    internal fun trackShareClick() {
        // path and collection may still be null when this runs.
        analytics.logEvent(
            "shareClick",
            "appModule" to sourceModule,
            "path" to path,
            "collection" to collection
        )
    }

    fun resetUiState() {
        uiState.update {
            it.copy(
                pendingShareImage = false
            )
        }
    }

    /**
     * Cosmo shares prefer the filtered image path and fall back to the saved photo path. Cosplay
     * shares download the current photo into internal storage, so they may suspend on network and
     * disk.
     */
    suspend fun getCurrentImagePath(): String? {
        val shareType = uiState.value.shareType
        val cosplayImageSetInfo = uiState.value.cosplayImageSetInfo

        val cosplayImageSetInfoAllImageUrls = cosplayImageSetInfo?.allImageUrls
        val photoIndex = cosplayImageSetInfo?.photoIndex

        return when (shareType) {
            ShareType.Cosmo -> uiState.value.filteredImagePath ?: uiState.value.savedPhotoPath
            ShareType.Cosplay -> handleCosplayImagePath(
                allImageUrls = cosplayImageSetInfoAllImageUrls,
                photoIndex = photoIndex
            )
        }
    }

    suspend fun handleCosplayImagePath(
        allImageUrls: List<String>?,
        photoIndex: Int?
    ): String? {
        // An empty or missing list yields null; a missing index selects the first URL.
        if (allImageUrls.isNullOrEmpty()) return null

        val imageUrl = allImageUrls[photoIndex ?: 0]

        var filteredImagePath: String? = null
        // Load and save failures are logged rather than thrown, and any null path ends in a null
        // result.
        try {
            val drawable = imageLoader.loadImageWithOptions(
                imageUrl,
                null,
                false
            ).getOrThrow()
            val bitmap = drawable.toBitmap()
            filteredImagePath = saveImageToInternal.saveImage(bitmap)
            if (filteredImagePath == null) {
                val message = "Filtered image path cannot be null"
                ErrorLogger.logThrowable(Throwable(message))
                return null
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }

        if (filteredImagePath == null) {
            val message = "Filtered image path cannot be null"
            ErrorLogger.logThrowable(Throwable(message))
            return null
        }
        return filteredImagePath
    }

    suspend fun handleImageSaving(saveWithWaterMark: Boolean) {
        // Below API 33 the write storage permission is checked, from 33 on the media images
        // permission.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            Manifest.permission.READ_MEDIA_IMAGES
        }

        val isGranted = ContextCompat.checkSelfPermission(permissionInfoHandler.context, permission) == PackageManager.PERMISSION_GRANTED

        if (isGranted) {
            val shouldSaveWithWatermark = !saveWithWaterMark

            // Returns silently when no filtered bitmap has been loaded.
            saveImage(saveWithWatermark = shouldSaveWithWatermark, bitmap = filteredBitmap ?: return)
        } else {
            // Waits 400 ms before asking the screen to request the permission.
            delay(timeMillis = 400)
            eventFlow.emit(value = ShareAction.RequestWritePermission)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The filtered bitmap is owned by this ViewModel and is unusable after recycle.
        filteredBitmap?.recycle()

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            videoPath?.let { videoPath ->
                File(videoPath).delete()
            }
        }

        saveJob?.cancel()
        get4kJob?.cancel()
        videoDownloader.fileBox.destroy()
    }

    fun onSaveClick() {
        // Each share type picks its own bitmap and watermark rule.
        val sourceType = uiState.value.shareType
        when (sourceType) {
            ShareType.Cosplay -> {
                viewModelScope.launch {
                    // Saving stops silently when there is no cosplay set or no selected index.
                    val cosplayImageSetInfo = uiState.value.cosplayImageSetInfo ?: return@launch

                    val photoIndex = cosplayImageSetInfo.photoIndex ?: return@launch

                    val currentImagePath = cosplayImageSetInfo.allImageUrls?.get(photoIndex)

                    val drawable = imageLoader.loadImageWithOptions(
                        currentImagePath,
                        null,
                        false
                    ).getOrElse {
                        // A failed image load logs the error and resets the screen to Idle instead
                        // of saving.
                        ErrorLogger.logThrowable(it)
                        eventFlow.emit(value = ShareAction.Idle())
                        return@launch
                    }
                    val bitmap = drawable.toBitmap()

                    // For cosplay, pro users save without the watermark and all others with it.
                    val isUserPro = userRepository.isPro.first()
                    val shouldSaveWithStamp = !isUserPro

                    saveImage(saveWithWatermark = shouldSaveWithStamp, bitmap = bitmap)
                }
            }

            ShareType.Cosmo -> {
                if (uiState.value.photoFromCam) {
                    analytics.logEvent("makeupCamSaveClick")
                }

                viewModelScope.launch {
                    val isUserPro = userRepository.isPro.first()
                    val sourceModule = sourceModule
                    // Watermark is applied only when the user is neither pro nor from makeup cam;
                    // for example, a free user in super editor gives false || false, so
                    // saveWithStamp is true.
                    val shouldSaveWithStamp: Boolean =
                        isUserPro || sourceModule == AppModule.MAKEUPCAM.id

                    val saveWithStamp = !shouldSaveWithStamp

                    saveImage(saveWithWatermark = saveWithStamp, bitmap = filteredBitmap ?: return@launch)
                }
            }
        }
    }

    suspend fun saveImage(saveWithWatermark: Boolean, bitmap: Bitmap) {
        // The save runs on the IO dispatcher; a failure inside it is caught and reported after
        // withContext returns, on the caller's dispatcher.
        withContext(ioDispatcher) {
            runCatching {
                SaveImageTryCatching(bitmap, this@ShareViewModel, saveWithWatermark)().getOrThrow()
            }
        }.onFailure {
            // Idle is emitted before logging so the screen leaves its saving state.
            eventFlow.emit(value = ShareAction.Idle())
            ErrorLogger.logThrowable(it)
        }
    }

    fun showSavedToast() {
        viewModelScope.launch {
            showSavedToastCoroutine()
        }
    }

    fun dismissRateDialog(rating: Int) {
        viewModelScope.launch {
            // Ratings of zero or below are not logged, but the dialog is still hidden and recorded
            // as displayed.
            if (rating > 0) {
                analytics.logEvent("ratingPopupClick", "stars" to rating, "source" to "save")
            }
            uiState.update { it.copy(showRateDialog = false) }
            userRepository.setRateDialogDisplayed()
        }
    }

    fun dismissActiveToast() {
        // Resets the toast to SaveNoneState so the toast is cleared.
        uiState.update { it.copy(activeToastState = SaveState.SaveNoneState) }
    }

    /** Stops the 4K image being prepared and takes its loading screen down. */
    fun onEnhancingCancel() {
        get4kJob?.cancel()
        uiState.update { it.copy(show4kLoading = false) }
    }

    /** Keeps the cosplay photo shown in the pager as the one saved, shared and edited. */
    fun onPageChange(index: Int) {
        // If no cosplay set is present the state stays null and nothing changes.
        uiState.update { state ->
            state.copy(cosplayImageSetInfo = state.cosplayImageSetInfo?.copy(photoIndex = index))
        }
    }

    fun dismissAiProfileSelectionSheet() {
        // A null sheet info hides the AI profile selection sheet.
        uiState.update { it.copy(aiProfileBottomSheetInfo = null) }
    }
}
