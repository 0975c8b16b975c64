/*
 * Drives an image enhancement screen. The user picks an enhancement type; the ViewModel either
 * shows a result path already stored in enhancementResultCache or runs a remote job, downloads the
 * result, matches its pixel size to the input image, caches it by type and publishes it. CLASSIC
 * goes through enhancementController in one call, while every other type first asks
 * mileTiaController for face data and then applies a filter to the detected face. Three LiveData
 * streams carry the state to the UI: view state, process state with loading progress, and one-off
 * events. The PayBox subscription flow sets the pro flag and gates ADVANCED, and init must seed
 * the view state before any other method reads it.
 */
package com.elvalia.enhancementlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.enhancementlib.module.AiFiltersLibControllerModule
import com.elvalia.enhancementlib.module.EnhancementControllerModule
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxSource
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRecordState
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.payboxlib.PayBoxInstance
import enhancement.EnhancementRequest
import enhancement.model.EnhancementRequestType
import enhancementoutput.EnhancementOutput
import miletia.ApplyFilterResult
import miletia.CategoriesResult
import app.ai.filters.ApplyFilterRequest
import app.ai.filters.FiltersRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

internal class EnhancementViewModel(
    internal val request: EnhancementFragmentRequest,
    private val enhancementController: EnhancementController,
    private val mileTiaController: MileTiaController,
    fileBox: FileBoxImpl,
    internal val enhancementResultCache: EnhancementResultCache,
    private val internalBitmapSaver: InternalBitmapSaver,
    internal val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the job from the latest startEnhancement call, and onCleared cancels it. The helper
     * methods take a different job, the progress ticker, under a parameter of the same name.
     */
    internal var enhancementJob: Job? = null

    /**
     * Stored as FileBoxSource, so the rest of the class only downloads results through get with a
     * FileBoxRequest.
     */
    private val fileBox: FileBoxSource = fileBox

    /**
     * Carries one-off results for the fragment; in this class only the ADVANCED pro gate in
     * startEnhancement writes to it.
     */
    internal val mutableEvents = MutableLiveData<ResultState>()
    val events: LiveData<ResultState> = mutableEvents

    /**
     * Set in init before anything reads it, which lets getCurrentViewState assert non-null.
     */
    internal val mutableViewState = MutableLiveData<EnhancementFragmentViewState>()
    val viewState: LiveData<EnhancementFragmentViewState> = mutableViewState

    /**
     * Starts as Success, so no loading indicator shows before the first type is selected.
     */
    internal val mutableProcessState = MutableLiveData<EnhancementUiState>(EnhancementUiState.Success)
    val processState: LiveData<EnhancementUiState> = mutableProcessState

    /**
     * currentType is updated on every startEnhancement call, including one blocked by the pro
     * gate, so the subscription collector can resume ADVANCED later.
     */
    internal var currentType = EnhancementType.ORIGINAL
    /**
     * Changes only when a call passes the pro gate, and then holds the type that was selected
     * before that call.
     */
    internal var lastType = EnhancementType.ORIGINAL

    init {
        // Restores the type-to-path lookup kept under this key, so results that are already
        // downloaded are not requested again.
        val cache = savedStateHandle.get<EnhancementResultCacheData>("cacheDataKey")

        // The restored map replaces the fresh cache only when it has entries. Otherwise, ORIGINAL
        // is seeded with the input path, so selecting ORIGINAL on a fresh start is a cache hit and
        // sends no request.
        if (cache?.lookup?.isNotEmpty() == true) {
            enhancementResultCache.cache.lookup.clear()
            enhancementResultCache.cache.lookup.putAll(cache.lookup)
        }else {
            enhancementResultCache.putFilePath(EnhancementType.ORIGINAL, request.filePath)
        }

        // Without a saved state, the screen starts on ORIGINAL, with the input file as both the
        // original and the selected image and isUserPro false until the subscription flow emits.
        if (savedStateHandle.contains("viewStateKey")) {
            mutableViewState.value = savedStateHandle.get("viewStateKey")
        } else {
            mutableViewState.value = EnhancementFragmentViewState(
                selectedEnhancementType = EnhancementType.ORIGINAL,
                originalImageFilePath = request.filePath,
                selectedEnhancedFilePath = request.filePath,
                imageTransformationData = request.imageTransformationData,
                alphaProgress = 100,
                isUserPro = false,
                shouldShowBoosterViewOnLoading = request.showBoosterViewOnLoading,
                excludedEnhancementTypes = request.excludedEnhancementTypes,
                showComingSoonType = request.showComingSoonType,
                showNotificationBanner = false
            )
        }

        // collectLatest cancels handling of an older emission if a newer subscription value
        // arrives while the handler is still running.
        viewModelScope.launch {
            PayBoxInstance.getSubscriptionFlow()
                .collectLatest { subscriptionData ->
                    mutableViewState.value = getCurrentViewState().copy(
                        isUserPro = subscriptionData.isPro
                    )

                    // Resumes a blocked ADVANCED choice. For example, a non-pro user taps
                    // ADVANCED, the gate leaves currentType as ADVANCED, and when a purchase makes
                    // isPro true, enhancement starts with no second tap. A later emission with
                    // ADVANCED still selected calls this again, and the call then finds the cached
                    // path.
                    if (subscriptionData.isPro && currentType == EnhancementType.ADVANCED) {
                        startEnhancement(currentType)
                    }
                }
        }
    }

    /**
     * The non-null assertion relies on init always setting mutableViewState.
     */
    fun getCurrentViewState(): EnhancementFragmentViewState {
        return viewState.value!!
    }

    /**
     * Sets LiveData values directly, so it must run on the main thread. The coroutines it starts
     * run on viewModelScope, which uses the main dispatcher.
     */
    fun startEnhancement(type: EnhancementType) {
        currentType = type

        // Non-pro users get no request for ADVANCED. Process state is set to Success so no loader
        // stays visible, and the selected type in the view state is left unchanged.
        if (type == EnhancementType.ADVANCED && !getCurrentViewState().isUserPro) {
            mutableProcessState.value = EnhancementUiState.Success
            // The event is reset to IdleState right before ProClicked is posted, so each blocked
            // tap sets two new values in a row.
            mutableEvents.value = ResultState.IdleState
            mutableEvents.value = ResultState.Success(
                EnhancementFragmentResultAction.ProClicked(
                    EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement
                )
            )
            return
        }

        // Read before the selection is overwritten below.
        lastType = getCurrentViewState().selectedEnhancementType

        // The selection shows at once, while the image path changes only when a result arrives.
        mutableViewState.value = getCurrentViewState().copy(
            selectedEnhancementType = type
        )

        // Only the most recently launched job is kept here, for onCleared to cancel. The previous
        // one is cancelled so it cannot overwrite the new selection.
        enhancementJob?.cancel()
        enhancementJob = viewModelScope.launch {
            // Cache keys are enhancement types. A hit skips all network work and shows the stored
            // path at full alpha.
            val cacheEnhancedFilePath = enhancementResultCache.cache.lookup[type]

            //if there is a cache, than apply result from cache
            if (cacheEnhancedFilePath != null) {
                mutableViewState.value = getCurrentViewState().copy(
                    selectedEnhancementType = type,
                    selectedEnhancedFilePath = cacheEnhancedFilePath,
                    imageTransformationData = request.imageTransformationData,
                    alphaProgress = 100
                )
                mutableProcessState.value = EnhancementUiState.Success
            } else {
                //if there is no cache, than make enhancement
                mutableProcessState.value = EnhancementUiState.Loading(0)
                //percentage progress
                val percentageProgressJob = launch {
                    var percentageProgressValue = 0
                    while (isActive) {
                        mutableProcessState.value = EnhancementUiState.Loading(percentageProgressValue)
                        // The counter is incremented before it is compared. Values from 0 to 90
                        // appear 100 ms apart, about 9 seconds in total. After 91 appears, each
                        // further step takes 1 second, and the value keeps rising until the ticker
                        // is cancelled.
                        val startDelay = if (++percentageProgressValue > 90) 1000L else 100L
                        delay(startDelay)
                    }
                }

                // Every type starts from the original input file, never from an earlier result, so
                // results do not stack.
                val inputFile = File(request.filePath)

                // CLASSIC is the only type sent to enhancementController; every other type takes
                // the filter path.
                if (type == EnhancementType.CLASSIC)
                    makeEnhancement(inputFile, percentageProgressJob, type)
                else
                    getAllFiltersAndApply(inputFile, percentageProgressJob, type)
            }
        }
    }

    /**
     * Chains two remote steps: listing filters for the file to get image and face IDs, then
     * applyFilter. Each failure cancels the ticker and posts Failed with the pro flag read at that
     * moment.
     */
    private suspend fun getAllFiltersAndApply(file: File, enhancementJob: Job, type: EnhancementType) {
        // Takes the current subscription value once, only for the invoice token.
        val subscription = PayBoxInstance.getSubscriptionFlow().first()

        var shouldCancel = false
        // TimeoutCancellationException is a subtype of CancellationException, so it must be caught
        // first and treated as a failure. Any other cancellation, such as a new selection or
        // onCleared, is rethrown, so a replaced job posts no error.
        try {
            val categoriesResult = mileTiaController.getV3Filters(
                FiltersRequest(
                    invoiceToken = subscription.invoiceToken(),
                    file = file
                )
            )

            when (categoriesResult) {
                is CategoriesResult.Failed -> {
                    enhancementJob.cancel()
                    val errorState = ErrorState.DefaultErrorState(categoriesResult.error)
                    mutableProcessState.value = EnhancementUiState.Failed(
                        errorState,
                        PayBoxInstance.getSubscriptionFlow().first().isPro
                    )
                    return
                }

                is CategoriesResult.Success -> {
                    // first() throws on an empty face list. The generic catch below handles that,
                    // and the result is the same failure as for a missing faceId.
                    val faceDetail = categoriesResult.context.faceDetails.first()
                    val faceId = faceDetail.faceId

                    if (faceId != null) {
                        val imageId = categoriesResult.context.imageId
                        // Called inside this try, so exceptions and the download timeout in
                        // applyFilter are handled by the catches here.
                        applyFilter(imageId, faceId, enhancementJob, type)
                        return
                    } else {
                        enhancementJob.cancel()
                        val errorState = ErrorState.DefaultErrorState(Exception("Can not download enhancement result url."))
                        mutableProcessState.value = EnhancementUiState.Failed(
                            errorState,
                            PayBoxInstance.getSubscriptionFlow().first().isPro
                        )
                        return
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            println(e)
            shouldCancel = true
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (e: Exception) {
            println(e)
            shouldCancel = true
        }

        // The shared failure path for timeouts and unexpected exceptions: the ticker is stopped
        // and a default error is posted.
        if (shouldCancel) {
            enhancementJob.cancel()
            val errorState = ErrorState.DefaultErrorState(Exception("Can not download enhancement result url."))
            mutableProcessState.value = EnhancementUiState.Failed(
                errorState,
                PayBoxInstance.getSubscriptionFlow().first().isPro
            )
            return
        }
    }

    /**
     * Runs the classic enhancement remotely with the model type from the request. It then
     * downloads the result URL, resizes the result to the input dimensions if needed, caches the
     * path under the type and shows it.
     */
    private suspend fun makeEnhancement(file: File, enhancementJob: Job, type: EnhancementType) {
        val subscription = PayBoxInstance.getSubscriptionFlow().first()

        var shouldCancel = false
        // The catch order follows the same rule as in getAllFiltersAndApply: timeouts become
        // failures, and other cancellations are rethrown without posting state.
        try {
            val output: EnhancementOutput = enhancementController.applyEnhancement(
                EnhancementRequest(
                    invoiceToken = subscription.invoiceToken(),
                    file = file,
                    enhancementType = EnhancementRequestType.TypeEnhancementType(type = request.enhancementTypeModelData.classicEnhancementModelType)
                )
            )


            when (output) {
                is EnhancementOutput.OutputFailure -> {
                    enhancementJob.cancel()
                    // Service failures keep their EnhancementError, while local failures below use
                    // DefaultErrorState.
                    val errorState = ErrorState.EnhancementErrorState(output.error)
                    mutableProcessState.value = EnhancementUiState.Failed(
                        errorState,
                        PayBoxInstance.getSubscriptionFlow().first().isPro
                    )
                    return
                }

                is EnhancementOutput.OutputSuccess -> {
                    // One 30-second limit covers the download, the size check, the rescaling and
                    // the save. If it expires, TimeoutCancellationException is thrown and the
                    // catch below turns it into Failed.
                    val savedFilePath = withTimeout(30000L) {
                        // Waits on the FileBox state flow until the first idle record state, and
                        // takes the local path of the downloaded file from it.
                        val fileBoxRecordStateIdle = fileBox.get(
                            FileBoxRequest(
                                url = output.url
                            )
                        ).first { it is FileBoxRecordState.RecordStateIdle } as? FileBoxRecordState.RecordStateIdle

                        val finalOutputFilePath = fileBoxRecordStateIdle?.record?.originalFilePath

                        // The result is rescaled to the input image size when the sizes differ
                        val inputOptions = BitmapFactory.Options()
                        // Only the dimensions are read, so neither image is loaded into memory for
                        // the comparison.
                        inputOptions.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(request.filePath, inputOptions)

                        val outputOptions = BitmapFactory.Options()
                        outputOptions.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(finalOutputFilePath, outputOptions)

                        // When the sizes match, the downloaded file is used as it is and nothing
                        // is written.
                        if (inputOptions.outWidth == outputOptions.outWidth && inputOptions.outHeight == outputOptions.outHeight) {
                            return@withTimeout finalOutputFilePath
                        }

                        // For example, a 1200x1600 input and a 2400x3200 result give a 1200x1600
                        // bitmap. Decoding, scaling and saving run on the IO dispatcher.
                        return@withTimeout withContext(Dispatchers.IO) {
                            val outputBitmap = BitmapFactory.decodeFile(finalOutputFilePath)
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                outputBitmap,
                                inputOptions.outWidth,
                                inputOptions.outHeight,
                                false
                            )
                            // The full-size decode is released once the scaled copy exists,
                            // keeping only one large bitmap alive.
                            outputBitmap?.recycle()

                            // The value returned by the saver becomes savedFilePath, the path that
                            // is cached and shown.
                            internalBitmapSaver.saveBitmap(
                                InternalBitmapSaveRequest(
                                    scaledBitmap,
                                    FileExtension.JPEG,
                                    R.string.enhancementlib_cache_folder_name
                                )
                            )
                        }
                    }

                    // A null or empty path counts as a failed download.
                    if (!savedFilePath.isNullOrEmpty()) {
                        enhancementResultCache.putFilePath(type, savedFilePath)
                        // The ticker is cancelled before Success is set. Both run on the main
                        // thread, so no later Loading tick can overwrite the final state.
                        enhancementJob.cancel()

                        mutableViewState.value = getCurrentViewState().copy(
                            selectedEnhancementType = type,
                            selectedEnhancedFilePath = savedFilePath,
                            imageTransformationData = request.imageTransformationData,
                            alphaProgress = 100
                        )

                        mutableProcessState.value = EnhancementUiState.Success
                        return
                    } else {
                        enhancementJob.cancel()
                        val errorState = ErrorState.DefaultErrorState(Exception("Can not download enhancement result url."))
                        mutableProcessState.value = EnhancementUiState.Failed(
                            errorState,
                            PayBoxInstance.getSubscriptionFlow().first().isPro
                        )
                        return
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            println(e)
            shouldCancel = true
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (e: Exception) {
            println(e)
            shouldCancel = true
        }

        if (shouldCancel) {
            enhancementJob.cancel()
            val errorState = ErrorState.DefaultErrorState(Exception("Can not download enhancement result url."))
            mutableProcessState.value = EnhancementUiState.Failed(
                errorState,
                PayBoxInstance.getSubscriptionFlow().first().isPro
            )
            return
        }
    }

    /**
     * Applies one filter to the detected face and then follows the same download, resize, cache
     * and show steps as makeEnhancement. It has no try of its own and relies on the caller's
     * catches.
     */
    private suspend fun applyFilter(
        imageId: String,
        faceId: String,
        enhancementJob: Job,
        type: EnhancementType
    ) {
        val subscription = PayBoxInstance.getSubscriptionFlow().first()

        // The filter ID is fixed; the selected type only decides which cache entry the result is
        // stored under.
        val applyFilterRequest = ApplyFilterRequest(
            invoiceToken = subscription.invoiceToken(),
            faceId = faceId,
            filterId = "fresh_beta_f",
            imageId = imageId
        )
        val applyResult = mileTiaController.applyFilter(applyFilterRequest)

        //apply filter result
        when (applyResult) {
            is ApplyFilterResult.Failed -> {
                enhancementJob.cancel()
                // Only the message of the filter error is kept, wrapped as an EnhancementError so
                // the UI gets the same error state type as a classic failure.
                val errorState = ErrorState.EnhancementErrorState(EnhancementError.Error(applyResult.error.message))
                mutableProcessState.value = EnhancementUiState.Failed(
                    errorState,
                    PayBoxInstance.getSubscriptionFlow().first().isPro
                )

                return
            }

            is ApplyFilterResult.Success -> {
                // Wraps the filter URL only to reuse the field name from the classic path.
                val output = EnhancementOutput.OutputSuccess(applyResult.appliedFilterUrl)

                // Same 30-second download and resize block as in makeEnhancement. A timeout here
                // is caught in getAllFiltersAndApply.
                val savedFilePath = withTimeout(30000L) {
                    val fileBoxRecordStateIdle = fileBox.get(
                        FileBoxRequest(
                            url = output.url
                        )
                    ).first { it is FileBoxRecordState.RecordStateIdle } as? FileBoxRecordState.RecordStateIdle

                    val finalOutputFilePath = fileBoxRecordStateIdle?.record?.originalFilePath

                    // The result is rescaled to the input image size when the sizes differ
                    val inputOptions = BitmapFactory.Options()
                    inputOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(request.filePath, inputOptions)

                    val outputOptions = BitmapFactory.Options()
                    outputOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(finalOutputFilePath, outputOptions)

                    if (inputOptions.outWidth == outputOptions.outWidth && inputOptions.outHeight == outputOptions.outHeight) {
                        return@withTimeout finalOutputFilePath
                    }

                    return@withTimeout withContext(Dispatchers.IO) {
                        val outputBitmap = BitmapFactory.decodeFile(finalOutputFilePath)
                        val scaledBitmap = Bitmap.createScaledBitmap(
                            outputBitmap,
                            inputOptions.outWidth,
                            inputOptions.outHeight,
                            false
                        )
                        outputBitmap?.recycle()

                        internalBitmapSaver.saveBitmap(
                            InternalBitmapSaveRequest(
                                scaledBitmap,
                                FileExtension.JPEG,
                                R.string.enhancementlib_cache_folder_name
                            )
                        )
                    }
                }

                // On success, the path is cached under the type, so selecting the type again is a
                // cache hit.
                if (!savedFilePath.isNullOrEmpty()) {
                    enhancementResultCache.putFilePath(type, savedFilePath)
                    enhancementJob.cancel()

                    mutableViewState.value = getCurrentViewState().copy(
                        selectedEnhancementType = type,
                        selectedEnhancedFilePath = savedFilePath,
                        imageTransformationData = request.imageTransformationData,
                        alphaProgress = 100
                    )

                    mutableProcessState.value = EnhancementUiState.Success
                    return
                } else {
                    enhancementJob.cancel()
                    val errorState = ErrorState.DefaultErrorState(Exception("Can not download enhancement result url."))
                    mutableProcessState.value = EnhancementUiState.Failed(
                        errorState,
                        PayBoxInstance.getSubscriptionFlow().first().isPro
                    )
                    return
                }
            }
        }
    }

    /**
     * Cancelling the job also stops its progress ticker, because the ticker is a child of that
     * job.
     */
    override fun onCleared() {
        super.onCleared()
        enhancementJob?.cancel()
    }

    companion object {
        /**
         * Builds the ViewModel from CreationExtras for an initializer-based factory. The extras
         * must contain the Application, or the assertion throws, and must support
         * createSavedStateHandle. Each ViewModel gets its own empty result cache and a FileBox
         * that downloads to external storage and removes files older than seven days.
         */
        fun getInitializer(request: EnhancementFragmentRequest): CreationExtras.() -> EnhancementViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application
            val appContext = application.applicationContext!!

            val enhancementController = EnhancementControllerModule.getEnhancementController(appContext, request.appID)
            val mileTiaController = AiFiltersLibControllerModule.getMileTiaController(appContext, request.appID)

            val fileBox = FileBoxFactory.create(
                context = appContext,
                fileBoxConfig = FileBoxConfig(
                    cleanOlderThanMillis = TimeUnit.DAYS.toMillis(7),
                    directoryType = DirectoryType.EXTERNAL
                )
            )
            val enhancementResultCache = EnhancementResultCache()
            val internalBitmapSaver = InternalBitmapSaver(appContext)

            EnhancementViewModel(
                request = request,
                enhancementController = enhancementController,
                mileTiaController = mileTiaController,
                fileBox = fileBox,
                enhancementResultCache = enhancementResultCache,
                internalBitmapSaver = internalBitmapSaver,
                savedStateHandle = createSavedStateHandle()
            )
        }
    }
}
