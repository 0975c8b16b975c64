package beauty.makeup.cosmo.app.ui.share

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.imagesource.ImageSource
import app.superres.SuperResResult
import beauty.makeup.cosmo.app.core.ErrorLogger
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.result.getAllImageUrls
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class ShareViewModel(application: Application) : BaseViewModel(application) {

    sealed class ShareAction {
        class Idle : ShareAction()
        class ShowErrorDialog(val message: String) : ShareAction()
        class ShowNetworkError(val cause: Cause) : ShareAction()
        class InAppReviewInfo(val reviewInfo: ReviewInfo) : ShareAction()
        class OpenUrl(val url: String?) : ShareAction()
        class ShareImage(val fileUri: Uri, val packageName: String?, val shareText: String) : ShareAction()
    }

    val isPro: Boolean
        get() = premiumUser

    private val cosplayResultRepository: CosplayResultRepository by inject()
    private val superResController: SuperResController by inject()

    private val _events = MutableSharedFlow<ShareAction>()
    val events by lazy { _events.asSharedFlow() }

    private val _uiState =
        MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    fun getShareFile(): File {
        // The processed image is used only when 4K is also allowed; an empty path falls back to
        // the first image's original URL.
        return if (uiState.value.isProcessed && uiState.value.allow4KImage) uiState.value.highResImage as File
        else if (uiState.value.path?.isEmpty() == true) File(uiState.value.images?.firstOrNull()?.originalUrl)
        else File(uiState.value.path!!)

    }

    var correlationId: String? = null

    var path: String? = null
    var collection: String? = null


    var isFetchCompleted = false
    val shouldShowShareCaptureDestination: Boolean
        get() = shouldShowShare && isFetchCompleted && (Date().time - lastShownShowTime.time) > (2 * 60 * 60 * 1000)


    fun fetchDataIfNeeded() = safeLaunch(ioDispatcher) {
        // Skips fetching once images or a video are already in state, so repeated calls do not
        // reload.
        if (_uiState.value.images.isNullOrEmpty() && _uiState.value.aiVideoUrl == null) {
            if (_uiState.value.generateType == GenerationType.CLASSIC) fetchImages()
            else fetchVideo()
        }
    }

    fun onAdShow(adType: AdType) {
        if (adType == AdType.NATIVE) {
            viewModelScope.launch { _uiState.emit(_uiState.value.copy(adShown = true)) }
        }
    }

    fun showImages(scannedImages: List<String>?) {
        try {
            scannedImages?.let { scannedImages ->

                val images = mutableListOf<EntityImage>()
                scannedImages?.forEach {
                    val image = EntityImage("", 0, it, it)
                    images.add(image)
                }
                _uiState.update {
                    it.copy(
                        images = images
                    )
                }
                get4kImage()
            }

        } catch (ex: Exception) {

        }

    }

    private suspend fun fetchImages() {

        try {
            withContext(ioDispatcher) {

                val uuid = cosplayResultRepository.getResults().firstOrNull {
                    it.correlation_id == correlationId
                } ?: return@withContext

                val scannedImages = uuid.resultUiData?.getAllImageUrls()

                path = uuid.uploadArgument.route
                collection = uuid.uploadArgument.collection_id

                // The state update and get4kImage start from the main dispatcher.
                withContext(mainDispatcher) {
                    showImages(scannedImages)
                }

            }
        } catch (ex: Exception) {
            ErrorLogger.logThrowable(ex)
            _events.emit(ShareAction.Idle())
        }
        // Set even after a failure or when no result matches correlationId, so the capture
        // condition is not left waiting forever.
        isFetchCompleted = true
    }


    var hasAttemptedFetch = false

    private suspend fun fetchVideo() {

        try {
            withContext(ioDispatcher) {

                val uuid = cosplayResultRepository.getAiVideoResults().firstOrNull {
                    it.correlation_id == correlationId
                } ?: return@withContext

                // An empty content list makes first() throw, and the catch below logs it and emits
                // Idle.
                val url = uuid.zalreRioGenerationResultData?.content?.first()?.video_url
                val fileName = getVideoName(uuid)
                path = uuid.uploadArgument.route
                collection = uuid.uploadArgument.collection_id
                withContext(mainDispatcher) {
                    _uiState.update {
                        it.copy(
                            aiVideoUrl = AiVideoInfo(fileName, url)
                        )
                    }
                }

            }
        } catch (ex: Exception) {
            ErrorLogger.logThrowable(ex)
            _events.emit(ShareAction.Idle())
        }
        isFetchCompleted = true
    }

    fun get4kImage() = viewModelScope.launch {
        var error = false
        // This throw sits outside the try block below, so a missing path ends the coroutine
        // without resetting isProcessed.
        val imagePath = getCurrentImagePath() ?: throw IllegalStateException("Image path cannot be null")
        // Suspends until the first subscription value is emitted before the image source is built.
        val subscription = PayBoxInstance.c().first()
        val imageSource = ImageSource.FromOriginalImage(subscription.a(), File(imagePath))
        try {
            val sr = superResController.a(imageSource)

            when (sr) {
                is SuperResResult.Failed -> handleFailure(null)

                is SuperResResult.Succeeded -> handleSuccess(sr.resultUrl)
            }
        } catch (e: TimeoutCancellationException) {
            error = true
            ErrorLogger.logException(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = true
            ErrorLogger.logException(e)
        }

        // Clearing isProcessed makes getShareFile fall back to the stored path instead of
        // highResImage.
        if (error) _uiState.update { it.copy(isProcessed = false) }
    }
}
