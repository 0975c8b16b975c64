/*
 * Drives a depth-of-field blur editor screen. On creation it takes the source image path from
 * saved state or from the processing photo store, then starts two background jobs: a remote
 * depth-map request, whose download is matched to the source size, and a local person
 * segmentation. Choosing a blur type builds a fresh filter, resets intensity to 50 and routes it
 * to the depth-map or segmentation option, which passes depth bitmaps or textures to the filter's
 * renderers. Applying composites the caller's bitmaps, scales them to the source size, saves the
 * result and reports it through a one-shot event flow.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.opengl.GLES20
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alchemy.AlchemyRequest
import alchemy.result.AlchemyResult
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.segmentation.SegmentationLoader
import beauty.makeup.cosmo.app.data.segmentation.SegmentationState
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import com.elvalia.aifilterslib.operations.alchemy.controller.AlchemyController
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemyOperationType
import com.elvalia.filebox.core.FileBoxRecordState
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxSource
import com.elvalia.payboxlib.PayBoxInstance
import filters.GaussianBlurFilter
import filters.HexagonBlurFilter
import filters.ZoomBlurFilter
import render.BlurFilter
import render.DepthBitmapTask
import render.IntParamTask
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Screen state is held in private MutableStateFlows and exposed as read-only views. Subscription,
 * depth-map and segmentation results all arrive from coroutines in viewModelScope.
 */
class BlurViewModel @Inject constructor(
    processingPhotoDataSource: ProcessingPhotoStore,
    defaultDispatcher: CoroutineDispatcher,
    private val segmentationLoader: SegmentationLoader,
    private val saveImageToInternal: SaveImageToInternal,
    private val alchemyController: AlchemyController,
    val savedStateHandle: SavedStateHandle,
    private val analytics: Analytics,
    private val fileBox: FileBoxSource,
) : ViewModel() {

    /**
     * Dispatcher used by onApplyClicked for bitmap compositing, scaling and saving, so that work
     * runs off the caller's thread.
     */
    private val defaultDispatcher: CoroutineDispatcher = defaultDispatcher

    private val blurTypeState = MutableStateFlow<BlurType?>(null)
    val blurTypeFlow = blurTypeState.asStateFlow()

    private val applyingTypeState = MutableStateFlow(BlurApplyingType.DepthMap)
    val applyingTypeFlow = applyingTypeState.asStateFlow()

    private val effectState = MutableStateFlow<BlurFilter?>(null)
    val effectFlow = effectState.asStateFlow()

    private val originalFilePathState = MutableStateFlow<String?>(null)
    val originalFilePathFlow = originalFilePathState.asStateFlow()

    private val segmentationResultState = MutableStateFlow<SegmentationState?>(null)
    val segmentationResultFlow = segmentationResultState.asStateFlow()

    /**
     * Public and mutable, so callers can write the intensity directly; setBlurType resets it to 50
     * on every type change.
     */
    val intensityState = MutableStateFlow(50)
    val intensityFlow = intensityState.asStateFlow()

    private val isProState = MutableStateFlow(false)
    val isProFlow = isProState.asStateFlow()

    private val processingState = MutableStateFlow<ProcessState>(ProcessState.Initial)
    val processingStateView: StateFlow<ProcessState> = processingState

    private val actionEvents = MutableSharedFlow<ResultState>()
    val actionEventsView: SharedFlow<ResultState> = actionEvents

    /**
     * Decoded source image. It is filled only by applyDepthMapOption when the current effect is a
     * HexagonBlurFilter, and onApplyClicked stops after its Loading event while it is still null.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * Cached depth map; a non-null value makes getDepthMapImage return without a new request.
     */
    private var depthMapBitmap: Bitmap? = null

    var blurRenderer: FilterIntensityHolder? = null

    /**
     * Builds the Failed state and suspends to read the current subscription, so the error screen
     * knows whether the user is pro.
     */
    private suspend fun handleFailedResult(error: AlchemyError) {
        val errorState = ErrorState.AlchemyErrorState(error = error)
        processingState.value = ProcessState.Failed(
            errorState = errorState,
            isUserPro = isUserPro()
        )
    }

    init {

        // A stored path is used once. Otherwise every data-store emission below replaces the path
        // and restarts segmentation, while getDepthMapImage skips the request once a depth map is
        // cached. baseImage!! throws if an emission has no base image.
        if (savedStateHandle.contains("originalFileKey")) {
            originalFilePathState.value =
                savedStateHandle["originalFileKey"]

            getDepthMapImage()

            segmentTheImage()

        } else {
            processingPhotoDataSource.dataStore.data.onEach {
                originalFilePathState.value = it.baseImage!!.absolutePath

                    getDepthMapImage()

                    segmentTheImage()
            }.launchIn(viewModelScope)
        }



        viewModelScope.launch {
            // isProState mirrors every emission of PayBoxInstance.subscriptionFlow for the
            // lifetime of viewModelScope.
            PayBoxInstance.subscriptionFlow.collect {
                isProState.value = it.isPro()
            }
        }
    }

    /**
     * Requests a depth map for the current source path and publishes Loading, Success or Failed
     * through processingState. A missing path is thrown as IllegalStateException and ends up as a
     * Failed state.
     */
    fun getDepthMapImage() {
        if (depthMapBitmap != null) {
            return
        }

        viewModelScope.launch {
            try {
                val path =
                    originalFilePathState.value ?: throw IllegalStateException("original image file cannot be null")
                    val imageFile = File(path)

                    // Simulated progress: 0 to 90 advance every 100 ms, which takes about 9 s,
                    // then 91 to 100 advance once per second, and the value then holds at 100
                    // until the job is cancelled.
                    val percentageProgressJob = launch {
                        var counter = 0

                        while (isActive) {
                            processingState.value = ProcessState.Loading(progressPercentage = counter)

                            if (counter < 100) counter++
                            val doubleDelay = if (counter > 90) 1_000L else 100L
                            delay(doubleDelay)
                        }
                    }

                    // The invoice token comes from the first subscription value available at
                    // request time.
                    val alchemyRequest = AlchemyRequest(
                        invoiceToken = PayBoxInstance.subscriptionFlow.first().invoiceToken(),
                        file = imageFile,
                        alchemyType = AlchemyOperationType.DepthMap
                    )

                    when (val alchemyResult = alchemyController.applyAlchemy(alchemyRequest)) {
                        is AlchemyResult.Success -> {
                            percentageProgressJob.cancel()
                            // Can throw TimeoutCancellationException after 30 s; it reaches the
                            // first catch below.
                            val result = getDepthMapImageUrlFile(alchemyResult)
                            if (!result.isNullOrEmpty()) {
                                // Setting the Hexagon type right after Success builds a filter
                                // that picks up this depth map through applyDepthMapOption.
                                depthMapBitmap = BitmapFactory.decodeFile(result)
                                processingState.value = ProcessState.Success
                                setBlurType(BlurType.Hexagon)
                                setBlurType(BlurType.Hexagon)
                            } else {
                                handleFailedResult(error = AlchemyError.Error("Cannot download depth map result URL."))
                            }
                        }

                        is AlchemyResult.Failed -> {
                            percentageProgressJob.cancel()
                            handleFailedResult(error = alchemyResult.error)

                        }

                        else -> {}
                    }
            } catch (timeoutException: TimeoutCancellationException) {
                ErrorLogger.logException(timeoutException)
                handleFailedResult(error = AlchemyError.Error(timeoutException.message))
            } catch (cancellationException: CancellationException) {
                // Real cancellation, such as viewModelScope closing, is rethrown so the coroutine
                // ends normally.
                throw cancellationException
            } catch (exception: Exception) {
                // Stops the progress child job, which otherwise keeps overwriting processingState
                // with Loading after the failure.
                coroutineContext.cancelChildren()
                ErrorLogger.logException(exception)
                handleFailedResult(error = AlchemyError.Error(exception.message))
            }
        }
    }

    suspend fun isUserPro(): Boolean {
        return PayBoxInstance.subscriptionFlow.first().isPro()
    }


    /**
     * Returns a local path to a depth map the same size as the source image. Example: a 3000x4000
     * source with a 768x1024 download is decoded, scaled to 3000x4000 without filtering, saved,
     * and the saved path is returned; a download that is already 3000x4000 returns its own path.
     * The whole wait is limited to 30 seconds.
     */
    private suspend fun getDepthMapImageUrlFile(result: AlchemyResult.Success): String? = withTimeout(30_000) {
        // Waits for the finished download (FileBox's idle record) and ignores the states before it.
        val fileBoxResponse = fileBox.get(FileBoxRequest(result.resultUrl))
            .first {
                it is FileBoxRecordState.RecordStateIdle
            }

        // Null if the idle record carries no file path; the bounds decode below then leaves width
        // and height at their defaults.
        val originalImagePath = (fileBoxResponse as? FileBoxRecordState.RecordStateIdle)?.record?.originalFilePath

        // inJustDecodeBounds reads only outWidth and outHeight, so no pixel memory is allocated
        // for either size check.
        val baseImageBoundsOfOriginalImage = BitmapFactory.Options().apply { inJustDecodeBounds = true }.apply {
            BitmapFactory.decodeFile(originalFilePathState.value, this)
        }
        val boundsOfDepthMapResult = BitmapFactory.Options().apply { inJustDecodeBounds = true }.apply {
            BitmapFactory.decodeFile(originalImagePath, this)
        }

        if (baseImageBoundsOfOriginalImage.outWidth != boundsOfDepthMapResult.outWidth
            || baseImageBoundsOfOriginalImage.outHeight != boundsOfDepthMapResult.outHeight
        ) {
            val depthMapBitmap: Bitmap? = BitmapFactory.decodeFile(originalImagePath)

            val scaledDepthMap = Bitmap.createScaledBitmap(
                depthMapBitmap!!,
                baseImageBoundsOfOriginalImage.outWidth,
                baseImageBoundsOfOriginalImage.outHeight,
                false
            )
            // The unscaled download is released right away; only the scaled copy is saved.
            depthMapBitmap.recycle()
            saveImageToInternal.saveImage(scaledDepthMap)
        } else {
            originalImagePath
        }
    }

    /**
     * Routes the cached depth map into the current filter. Hexagon gets the source and depth
     * bitmaps and mode 4. Gaussian renderers each get the depth bitmap. Zoom gets nothing. The
     * applying type becomes DepthMap in every case, and analytics are logged only for user clicks.
     */
    fun applyDepthMapOption(logClick: Boolean) {
        val depthMapBitmap = depthMapBitmap
        val effect = effectState.value
        if (effect is HexagonBlurFilter) {
            // get current bitmap, re-apply image
            val bitmap = originalBitmap ?: BitmapFactory.decodeFile(originalFilePathState.value)?.apply {
                originalBitmap = this
            }

            effect.renderer.setBitmaps(bitmap, depthMapBitmap)

            // Each value is set on the renderer field and also queued with runOnDraw, so the
            // shader uniform receives it on the next draw pass.
            effect.renderer.mode = 4
            effect.renderer.runOnDraw(IntParamTask(effect.renderer, effect.renderer.modeLocation, 4))
            effect.renderer.auxMode = -1
            effect.renderer.runOnDraw(IntParamTask(effect.renderer, effect.renderer.auxModeLocation, -1))
        } else if (effect is GaussianBlurFilter) {
            for (renderer in effect.renderers) {
                // A recycled depth map is skipped
                if (depthMapBitmap != null && depthMapBitmap.isRecycled) {
                    continue
                }
                renderer.depthBitmap = depthMapBitmap
                if (depthMapBitmap != null) {
                    renderer.runOnDraw(DepthBitmapTask(renderer, depthMapBitmap))
                }
            }
        }
        // else: Zoom blur doesn't have different options for depth map
        // and segmentation
        applyingTypeState.value = BlurApplyingType.DepthMap
        if (logClick) {
            analytics.logEvent(
                "optionClick",
                "option" to BlurApplyingType.DepthMap.id
            )
        }
    }

    /**
     * Switches the current filter to segmentation. Hexagon textures are deleted and both modes are
     * set to -1. Gaussian renderers lose only their depth texture. In both cases -1 marks a
     * texture id as empty, so repeated calls do not delete twice.
     */
    fun applySegmentationOption(logClick: Boolean) {
        val effect = effectState.value
        if (effect is HexagonBlurFilter) {
            run {
                // The hexagon textures are deleted only when both ids are set; if either one is
                // -1, nothing is deleted and neither id changes.
                if (effect.renderer.baseTextureId != -1 && effect.renderer.depthTextureId != -1) {
                    GLES20.glDeleteTextures(
                        2, intArrayOf(
                            effect.renderer.baseTextureId,
                            effect.renderer.depthTextureId
                        ), 0
                    )
                    effect.renderer.baseTextureId = -1
                    effect.renderer.depthTextureId = -1
                }
            }
            effect.renderer.mode = -1
            effect.renderer.runOnDraw(IntParamTask(effect.renderer, effect.renderer.modeLocation, -1))
            effect.renderer.auxMode = -1
            effect.renderer.runOnDraw(IntParamTask(effect.renderer, effect.renderer.auxModeLocation, -1))
        } else if (effect is GaussianBlurFilter) {
            for (renderer in effect.renderers) {
                if (renderer.depthTextureId != -1) {
                    GLES20.glDeleteTextures(1, intArrayOf(renderer.depthTextureId), 0)
                    renderer.depthTextureId = -1
                }
            }
        }
        applyingTypeState.value = BlurApplyingType.Segmentation
        if (logClick) {
            analytics.logEvent(
                "optionClick",
                "option" to BlurApplyingType.Segmentation.id
            )
        }
    }

    /**
     * Each call creates a new filter and a new FilterIntensityHolder, so the previous renderer
     * state, including textures and modes, is not carried over.
     */
    fun setBlurType(blurType: BlurType) {
        blurTypeState.value = blurType

        val effect = when (blurType) {
            BlurType.Gaussian -> GaussianBlurFilter()
            BlurType.Hexagon -> HexagonBlurFilter()
            BlurType.Zoom -> ZoomBlurFilter()
        }

        effectState.value = effect
        blurRenderer = FilterIntensityHolder(effect)

        intensityState.value = 50
        blurRenderer?.adapter?.applyIntensity(intensityState.value)

        // Only Hexagon starts in depth-map mode; Gaussian and Zoom start in segmentation mode,
        // without an analytics event.
        if (blurType != BlurType.Hexagon) {
            applySegmentationOption(logClick = false)
        } else {
            applyDepthMapOption(logClick = false)
        }
    }

    /**
     * Starts segmentation with a mask name made unique by the current time. It then collects the
     * loader's mask state for as long as viewModelScope lives, storing completed masks and turning
     * errors into a Failed state plus a log entry.
     */
    private fun segmentTheImage() {
        viewModelScope.launch {
            val originalBitmap: Bitmap? = BitmapFactory.decodeFile(originalFilePathState.value)
            segmentationLoader.startSegmentation(
                originalBitmap, "mask_" + System.currentTimeMillis())
            segmentationLoader.maskState.asStateFlow().collect { newResult ->
                when (newResult) {
                    is SegmentationState.Completed -> {
                        segmentationResultState.value = newResult
                    }
                    is SegmentationState.Error -> {
                        val errorState = ErrorState.DefaultErrorState(error = newResult.exception)
                        processingState.value = ProcessState.Failed(errorState, isUserPro())
                        ErrorLogger.logThrowable(newResult.exception)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Produces the final image. With a segmented bitmap, the person is drawn centred over the
     * background: for example, a 540x960 person on a 1080x1920 background is drawn at (270, 480).
     * The result is scaled with filtering to the source size, saved, and reported with the current
     * type, intensity and option.
     */
    fun onApplyClicked(
        segmentedBitmap: Bitmap?,
        bgBitmap: Bitmap
    ) {
        viewModelScope.launch {
            actionEvents.emit(ResultState.Loading)
            if (originalBitmap == null) return@launch
            val savedPhotoPath = withContext(defaultDispatcher) {
                // Segmented => person + background removed
                val outputBitmap: Bitmap = if (segmentedBitmap != null) {
                    val bgW = bgBitmap.width
                    val bgH = bgBitmap.height
                    val personW = segmentedBitmap.width
                    val personH = segmentedBitmap.height
                    val result = Bitmap.createBitmap(
                        bgW, bgH, bgBitmap.config!!)
                    val canvas = Canvas(result)

                    // Draw original background
                    canvas.drawBitmap(bgBitmap, Matrix(), null)
                    canvas.drawBitmap(
                        segmentedBitmap, (bgW * 0.5 - personW * 0.5).toFloat(), (bgH * 0.5 - personH * 0.5).toFloat(), null)
                    result
                } else {
                    // Without a segmented bitmap the background bitmap is used as is
                    bgBitmap
                }

                // Scale to original image size
                val resultBitmap = Bitmap.createScaledBitmap(outputBitmap,
                    originalBitmap!!.width, originalBitmap!!.height, true)

                saveImageToInternal.saveImage(resultBitmap)
            }

            // A null path from saveImage ends the flow after the Loading event, with no success or
            // failure event.
            if (savedPhotoPath != null) {
                actionEvents.emit(
                    ResultState.Success(
                        BlurFragmentResultAction.ApplyClicked(
                            filePath = savedPhotoPath,
                            blurType = blurTypeState.value,
                            intensity = intensityState.value,
                            option = applyingTypeState.value.id
                        )
                    )
                )
            }
        }
    }

    /**
     * This method and the two below only emit one-shot navigation events, with the origin of the
     * pro screen where relevant.
     */
    fun onBoosterClicked() {
        viewModelScope.launch {
            actionEvents.emit(
                ResultState.Success(
                    BlurFragmentResultAction.ProClicked(BlurFragmentResultAction.ProClicked.OriginInfo.Booster)
                )
            )
        }
    }

    fun onCancelClicked() {
        viewModelScope.launch {
            actionEvents.emit(
                ResultState.Success(
                    BlurFragmentResultAction.CancelClicked
                )
            )
        }
    }

    fun onExcessiveUseUpgradeClicked() {
        viewModelScope.launch {
            actionEvents.emit(
                ResultState.Success(
                    BlurFragmentResultAction.ProClicked(BlurFragmentResultAction.ProClicked.OriginInfo.ExcessiveUseUpgrade)
                )
            )
        }
    }

    /**
     * Stops any running segmentation and frees both cached bitmaps once the screen's scope is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        segmentationLoader.segmentationJob?.cancel()
        originalBitmap?.recycle()
        depthMapBitmap?.recycle()
    }
}
