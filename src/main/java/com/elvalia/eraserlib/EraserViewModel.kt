/*
 * Runs an image eraser screen. It keeps an undo/redo history of image states, restores that
 * history from saved state or seeds it with the original image, and merges history state with the
 * subscription flag into a view-state LiveData. applyEraseOperation picks an erase method and
 * shows simulated progress. It prepares the eraser when needed, saves the mask, applies it, waits
 * for the result file and records it in history. Progress, one-off events and errors are published
 * through separate LiveData streams, and getInitializer builds every dependency.
 */
package com.elvalia.eraserlib

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.asLiveData
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import app.viewmodel.ViewModelInitializer
import app.eraser.ApplyEraserState
import app.eraser.PrepareEraserState
import app.eraser.history.EraserAction
import app.eraser.history.EraserHistoryController
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import requests.ApplyEraserRequest
import requests.EraserMethod
import requests.PrepareEraserRequest
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDataSource
import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.eraserlib.module.EraserControllerModule
import com.elvalia.eraserlib.utils.file.MaskFileSaver
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRecordState
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.payboxlib.PayBoxInstance
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * History changes go through historyManager. Each emitState call feeds the combine collector
 * started in init, and that collector is the only writer of the view state after construction.
 */
class EraserViewModel(
    internal val request: EraserFragmentRequest,
    private val eraserController: EraserController,
    private val fileBox: FileBoxImpl,
    internal val historyManager: EraserHistoryController,
    private val maskFileSaver: MaskFileSaver,
    private val tutorialDataSource: EraserTutorialDataSource,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Exposed read-only through events. None of the code here posts to it.
     */
    internal val mediatorLiveData = MutableLiveData<EraserFragmentResult>()
    internal val events: LiveData<EraserFragmentResult> = mediatorLiveData

    /**
     * The initial state has imageId "-99" and thickness 50, and its action bar, booster and
     * transformation settings come from the request. Because this LiveData starts with a value,
     * the state getter can read it from construction onward.
     */
    internal val mutableStateLiveData = MutableLiveData(
        EraserFragmentViewState(
            imageId = "-99",
            originalFilePath = "",
            selectedFilePath = "",
            eraserType = EraserType.CLASSIC,
            pathList = listOf(),
            eraserThickness = 50,
            canUndo = false,
            canRedo = false,
            isUserPro = false,
            shouldShowTryAdvancedPromo = false,
            actionBarStyle = request.actionBarStyle,
            shouldShowBoosterViewOnLoading = request.showBoosterViewOnLoading,
            imageTransformationData = request.imageTransformationData
        )
    )

    internal val state: EraserFragmentViewState
        get() = mutableStateLiveData.value!!

    internal val stateLiveData: LiveData<EraserFragmentViewState> =
        mutableStateLiveData

    internal val mutableProgressLiveData = MutableLiveData<EraserProgressState>()

    val progressLiveData: LiveData<EraserProgressState> = mutableProgressLiveData

    internal val mutableLiveEventLiveData = MutableLiveData<EraserFragmentLiveEvent>()

    val liveEventLiveData: LiveData<EraserFragmentLiveEvent> = mutableLiveEventLiveData

    /**
     * Records the eraser type of the last apply that completed. It starts null, so the first apply
     * always runs the prepare step.
     */
    private var lastEraserType: EraserType? = null

    /**
     * Holds the job of the most recent applyEraseOperation call. Each new call overwrites it.
     */
    var applyEraseJob: Job? = null

    val historyLiveData = historyManager.actionFlow.asLiveData()

    init {
        val historyManagerData = historyManager.history

        // If saved state holds history, its item lists are copied into the controller's existing
        // lists, which are cleared first. The same list objects stay in place rather than being
        // replaced.
        if (savedStateHandle.contains("historyManagerData")) {
            val historyManagerDataFromSavedState =
                savedStateHandle.get<HistoryManagerData>("historyManagerData")!!

            historyManagerData.historyItemStates.clear()
            historyManagerData.historyItemStates.addAll(historyManagerDataFromSavedState.historyItemStates)

            historyManagerData.redoItemStates.clear()
            historyManagerData.redoItemStates.addAll(historyManagerDataFromSavedState.redoItemStates)

            historyManager.emitState()
        } else {
            val originalImageFilePath = request.filePath

            // A fresh start needs an empty history, otherwise check throws IllegalStateException.
            // The original image then becomes the only item, with no draw paths.
            check(historyManagerData.historyItemStates.isEmpty()) {
                "History states should be empty before initializing it."
            }

            // "-99" marks the original image until the eraser is prepared and returns a real id
            val originalImageHistoryItemState =
                HistoryItemState("-99", originalImageFilePath, listOf())
            historyManagerData.historyItemStates.add(originalImageHistoryItemState)

            historyManager.emitState()
        }

        // Only the first tutorial flag value is read. ReadyToMask receives true while the "got it"
        // flag is false.
        viewModelScope.launch {
            val dontShowGotItAgain = tutorialDataSource.isGotItClicked().first()
            mutableProgressLiveData.value =
                EraserProgressState.ReadyToMask(!dontShowGotItAgain)
        }

        // combine emits only after both flows have produced a value, and then again whenever
        // either one changes. Every emission rebuilds the state from the current history item and
        // resets eraserType to CLASSIC.
        viewModelScope.launch {
            combine(
                historyManager.stateFlow,
                PayBoxInstance
                    .subscriptionFlow
                    .map { it.isPro() }
            ) { historyState, isUserPro ->
                state.copy(
                    imageId = historyState.currentState.stateId,
                    originalFilePath = request.filePath,
                    selectedFilePath = historyState.currentState.filePath,
                    pathList = historyState.currentState.drawPathList,
                    eraserType = EraserType.CLASSIC,
                    canUndo = historyState.canUndo,
                    canRedo = historyState.canRedo,
                    isUserPro = isUserPro
                )
            }.collectLatest {
                mutableStateLiveData.value = it
            }
        }
    }

    /**
     * Reads the current subscription once to get its invoice token, then prepares the eraser for
     * the original request file with the chosen method.
     */
    private suspend fun prepareEraser(eraserMethod: EraserMethod): PrepareEraserState {
        val payBoxSubscription = PayBoxInstance.subscriptionFlow.first()

        val eraserPrepareIdRequest =
            PrepareEraserRequest(
                invoiceToken = payBoxSubscription.invoiceToken(),
                file = File(request.filePath),
                eraserMethod = eraserMethod
            )

        return eraserController.prepareEraser(eraserPrepareIdRequest)
    }

    /**
     * Everything runs in one coroutine. It does an optional prepare, then apply, then a download
     * wait, and every failure branch cancels the progress ticker before it publishes
     * ErrorOccurred.
     */
    fun applyEraseOperation(maskBitmap: Bitmap) {
        applyEraseJob = viewModelScope.launch {

            val eraserType = state.eraserType

            val eraserMethodType = request.eraserMethodType

            // CLASSIC carries the request's eraserMethodType, while ADVANCED takes no arguments.
            val eraserMethod = when (eraserType) {
                EraserType.CLASSIC -> {
                    EraserMethod.Classic(eraserMethodType)
                }
                EraserType.ADVANCED -> {
                    EraserMethod.Advanced()
                }
            }

            mutableProgressLiveData.value = EraserProgressState.Applying(0)

            // Simulated progress. Values 0 to 89 each last 100 ms, about 9 s in total. From 90 on,
            // each value lasts 1 s. The loop only ends when it is cancelled.
            val percentageProgressJob = launch {
                var percentage = 0
                while (isActive) {
                    mutableProgressLiveData.value = EraserProgressState.Applying(percentage)
                    percentage++
                    val delayTime = if (percentage > 90) {
                        1000L
                    } else {
                        100L
                    }
                    delay(delayTime)
                }
            }

            // The eraser is prepared when the image still has the "-99" id or the type differs
            // from the last completed apply. For example, CLASSIC after a finished ADVANCED apply
            // prepares again, but a second CLASSIC apply does not.
            if (state.imageId == "-99" || eraserType != lastEraserType) {
                val prepareEraserState = prepareEraser(eraserMethod)

                when (prepareEraserState) {
                    is PrepareEraserState.Failed -> {
                        // Cancelling before posting the error stops the ticker from overwriting
                        // ErrorOccurred with another Applying value.
                        percentageProgressJob.cancel()
                        val isUserSubscribed =
                            PayBoxInstance.subscriptionFlow.first().isPro()
                        mutableProgressLiveData.value =
                            EraserProgressState.ErrorOccurred(
                                EraserErrorState.PrepareErrorState(
                                    prepareEraserState.error
                                ), isUserSubscribed
                            )
                        return@launch
                    }
                    is PrepareEraserState.Success -> {
                        // The correlation id goes out as a one-off live event before the history
                        // is updated.
                        mutableLiveEventLiveData.value =
                            EraserFragmentLiveEvent.OnProcessPrepared(prepareEraserState.correlationID)
                        // Finds the first history item that still has the "-99" id and swaps in
                        // the prepared image id at the same index. If no such item exists, for
                        // example after an earlier prepare, the history is left unchanged.
                        val originalImageReplacedState =
                            historyManager.history
                                .historyItemStates
                                .firstOrNull { it.stateId == "-99" }

                        if (originalImageReplacedState != null) {
                            historyManager.history.historyItemStates[historyManager.history.historyItemStates.indexOf(
                                originalImageReplacedState
                            )] =
                                originalImageReplacedState.copy(stateId = prepareEraserState.imageId)

                            historyManager.emitState()
                        }
                    }
                }
            }

            // The subscription is read again here, so the apply request carries the token that is
            // current at this moment. The image id comes from the view state at this point.
            val payBoxSubscription = PayBoxInstance.subscriptionFlow.first()
            val subscriptionStatus = payBoxSubscription.invoiceToken()
            val imageId = state.imageId
            val request = ApplyEraserRequest(
                subscriptionStatus,
                imageId,
                File(
                    maskFileSaver.saveBitmap(maskBitmap)!!
                ),
                eraserMethod
            )

            when (val result = eraserController.applyEraser(request)) {
                is ApplyEraserState.Failed -> {
                    percentageProgressJob.cancel()
                    val isUserSubscribed = PayBoxInstance.subscriptionFlow.first().isPro()
                    mutableProgressLiveData.value =
                        EraserProgressState.ErrorOccurred(
                            EraserErrorState.ApplyErrorState(
                                result.error
                            ), isUserSubscribed
                        )
                    return@launch
                }
                is ApplyEraserState.Success -> {
                    // The wait for the downloaded file is limited to 30000 ms, which is 30 s. A
                    // timeout and a missing record path both give null.
                    val filePathResult = withTimeoutOrNull(30000L) {
                        getAppliedUrlFile(result)
                    }

                    // History is updated only after the file path is known. lastEraserType is also
                    // set only on this branch, so a failed apply leaves the next call's prepare
                    // decision unchanged.
                    if (filePathResult != null) {
                        historyManager.handleAction(
                            EraserAction.EraseComplete(
                                result.imageId,
                                result.appliedUrl,
                                filePathResult
                            )
                        )
                        percentageProgressJob.cancel()

                        lastEraserType = eraserType

                        // ReadyToMask(false) returns the screen to masking without the tutorial
                        // flag set.
                        mutableProgressLiveData.value =
                            EraserProgressState.ReadyToMask(false)
                    } else {
                        // A null path is reported as an apply error with a fixed message, in the
                        // same way as a failed apply.
                        percentageProgressJob.cancel()
                        val isUserSubscribed = PayBoxInstance.subscriptionFlow.first().isPro()
                        mutableProgressLiveData.value = EraserProgressState.ErrorOccurred(
                            EraserErrorState.ApplyErrorState(
                                ApplyEraserError.Error(
                                    "Can not download applied url"
                                )
                            ), isUserSubscribed
                        )
                    }
                }
            }
        }
    }

    /**
     * Collects the file box flow until the first RecordStateIdle emission, then returns that
     * record's original file path. The result is null when the record is null.
     */
    private suspend fun getAppliedUrlFile(result: ApplyEraserState.Success): String? {
        return fileBox.get(FileBoxRequest(result.appliedUrl))
            .first { it is FileBoxRecordState.RecordStateIdle }.let {
                // first has already filtered for RecordStateIdle, so this cast matches and null
                // can only come from the record.
                return@let (it as? FileBoxRecordState.RecordStateIdle)?.record?.originalFilePath
            }
    }

    companion object {
        /**
         * The application is taken from the creation extras under APPLICATION_KEY. The eraser
         * controller is selected by the request's appID.
         */
        fun getInitializer(
            request: EraserFragmentRequest
        ): ViewModelInitializer<EraserViewModel> {
            return ViewModelInitializer(EraserViewModel::class.java) {
                val application =
                    this[APPLICATION_KEY] as Application
                val applicationContext = application.applicationContext

                val eraseController =
                    EraserControllerModule.getEraserController(
                        applicationContext,
                        request.appID
                    )

                // Files older than 7 days (604,800,000 ms) are cleaned from external storage.
                val fileBoxImpl = FileBoxFactory.create(
                    context = applicationContext,
                    fileBoxConfig = FileBoxConfig(
                        cleanOlderThanMillis = TimeUnit.DAYS.toMillis(7L),
                        directoryType = DirectoryType.EXTERNAL
                    )
                )

                // A new history controller is created for each view model. Any saved history is
                // restored later, in init, through the SavedStateHandle created here.
                EraserViewModel(
                    request = request,
                    eraserController = eraseController,
                    fileBox = fileBoxImpl,
                    historyManager = EraserHistoryController(),
                    maskFileSaver = MaskFileSaver(applicationContext),
                    tutorialDataSource = EraserTutorialDataSource(applicationContext),
                    savedStateHandle = createSavedStateHandle()
                )
            }
        }
    }
}
