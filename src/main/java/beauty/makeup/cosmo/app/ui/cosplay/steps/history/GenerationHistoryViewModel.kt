/*
 * Holds the state of the generation history screen and starts the work that fills and refreshes
 * it. On creation it follows the user's pro status together with the notification permission,
 * launches FetchResultsAction on the IO dispatcher, and in queryJob checks pending cosplay results
 * before running CheckResultsCoroutine. UI actions such as delete, save all, save video, dialogs
 * and toasts change the shared uiState and pass longer work to action and coroutine classes that
 * receive this view model, so they can reach its internal members. The current save work is kept
 * in job so that onCleared can cancel it along with queryJob.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.FileBoxManager
import beauty.makeup.cosmo.app.utils.SaveVideoToGallery
import cosplay.ai.superres.imagedownload.ImageDownloader
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.getAllImageUrls
import cosplay.ai.talnerix.common.usecase.CancelUseCase
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import permissions.PermissionInfoHandler
import repository.CosplayResultRepository
import results.ResultItem

@HiltViewModel
class GenerationHistoryViewModel @Inject constructor(
    private val allPathsConfigRepository: AllPathsConfigRepository,
    internal val cosplayResultRepository: CosplayResultRepository,
    ioDispatcher: IoDispatcher,
    internal val historyCheckResultUseCase: CheckResultUseCase,
    internal val permissionInfoHandler: PermissionInfoHandler,
    internal val creationEventProvider: AnalyticsEventData,
    internal val saveVideoToGallery: SaveVideoToGallery,
    internal val videoDownloader: FileBoxManager,
    internal val context: Context,
    internal val cancelUseCase: CancelUseCase,
    userRepository: UserRepository,
    internal val analytics: Analytics
) : ViewModel() {

    /**
     * Holds the latest save job from onSaveAll or onVideoSave. A new save replaces the reference
     * without cancelling the previous job, and onCleared cancels only the job held here.
     */
    var job: Job? = null

    /**
     * Stored as a property, unlike the constructor parameter, so code holding this view model can
     * reach it; here it runs the initial fetch and the reads in checkCosplayResults.
     */
    internal val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /** When the results were last polled. */
    internal val lastRefresh = MutableStateFlow(0L)

    /**
     * The single writable screen state. Every change goes through update, which copies from the
     * latest value, so writers from the permission flow and from actions keep each other's fields.
     */
    internal val uiState: MutableStateFlow<GenerateHistoryUiState> =
        MutableStateFlow(GenerateHistoryUiState())
    val uiStateFlow: StateFlow<GenerateHistoryUiState> = uiState.asStateFlow()

    private val downloadProgress = MutableStateFlow<Long>(0)
    val downloadProgressFlow: StateFlow<Long> = downloadProgress.asStateFlow()

    /**
     * Assigned once in init and kept only so onCleared can cancel the result checks.
     */
    private val queryJob: Job?

    init {
        // The permission is read again only when isPro emits, so isNotifPermGranted changes only
        // alongside a pro-status emission. Collection runs in viewModelScope until the view model
        // is cleared.
        userRepository.isPro.onEach { isPro ->
            uiState.update {
                // Notification permission only needs a runtime grant from Android 13 on
                val granted =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.checkSelfPermission(
                            permissionInfoHandler.context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        true
                    }
                it.copy(isUserPro = isPro, isNotifPermGranted = granted)
            }
        }.launchIn(viewModelScope)

        // Runs as its own coroutine, separate from queryJob, so only the end of viewModelScope
        // stops it and onCleared's explicit cancels do not touch it.
        viewModelScope.launch(ioDispatcher) {
            FetchResultsAction(this@GenerationHistoryViewModel)()
        }
        queryJob = viewModelScope.launch {
            checkCosplayResults()
            // checkCosplayResults launches its own coroutine and returns at once, so this starts
            // without waiting for those checks.
            with(CheckResultsCoroutine(this@GenerationHistoryViewModel)) { execute() }
        }
    }

    /**
     * The toast is set first. SaveNoneState only clears it, while any other state also launches
     * ShowActiveToastAction.
     */
    internal fun showActiveToast(toastState: SaveState) {
        uiState.update { it.copy(activeToastState = toastState) }
        if (toastState != SaveState.SaveNoneState) {
            viewModelScope.launch {
                ShowActiveToastAction(this@GenerationHistoryViewModel)()
            }
        }
    }

    /**
     * Reads a single snapshot of the stored results with firstOrNull rather than observing them.
     * Each launched CheckResultCoroutine is a separate coroutine, so its exceptions are not caught
     * by the try below, which logs only failures while reading the snapshot.
     */
    internal fun checkCosplayResults() {
        viewModelScope.launch {
            try {
                withContext(ioDispatcher) {
                    cosplayResultRepository.observeCosplayResults().firstOrNull()?.forEach { cosplayResultEntity ->
                        // Results without UI data are still pending on the server
                        if (cosplayResultEntity.resultUiData == null) {
                            // The shared creationEventProvider is filled from this entity before
                            // its check is launched.
                            AnalyticsHelper.fillCosplayCreationEvent(creationEventProvider, cosplayResultEntity)
                            val screen = when {
                                // Example: route "wellaRia" reports screen "ai-mix"; any route other
                                // than the two listed reports "cosplay".
                                cosplayResultEntity.uploadArgument.route == "galbeRioRoop" -> "face-swap-image"
                                cosplayResultEntity.uploadArgument.route == "wellaRia" -> "ai-mix"
                                else -> "cosplay"
                            }
                            viewModelScope.launch {
                                // Each pending entity gets its own concurrent check with the app
                                // package name and the screen chosen above.
                                CheckResultCoroutine(this@GenerationHistoryViewModel, cosplayResultEntity, "beauty.makeup.cosmo.app", screen).execute()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Finds the path whose name equals the route, then the collection in it whose id equals
     * collection_id, and returns that title. A null entity, no matching path or collection, or a
     * null title all give "". The config is fetched on every call.
     */
    suspend fun getVideoName(entity: AiVideoResultEntity?): String {
        val cosplayData = allPathsConfigRepository.getAllPathsConfig()

        val cosplayPath = cosplayData.paths.find {
            it.name == entity?.uploadArgument?.route
        }

        cosplayPath?.collections?.let { collections ->
            collections.find {
                it.id == entity?.uploadArgument?.collection_id
            }?.title?.let {
                return it
            }
        }

        return ""
    }

    /**
     * The dialog is closed first. Both result types are deleted by correlation_id, and any other
     * ResultItem only closes the dialog.
     */
    fun deleteResult(item: ResultItem, saveState: SaveState) {
        setActiveDialog(GenerationDialogState.None)
        when (item) {
            is AiVideoResult -> {
                val correlationId = item.aiVideoResult.correlation_id
                viewModelScope.launch { DeleteAiVideoResultCoroutine(this@GenerationHistoryViewModel, saveState, correlationId).execute() }
            }

            is CosplayResult -> {
                val correlationId = item.cosplayResult.correlation_id
                viewModelScope.launch { deleteCosplayResult(saveState, correlationId) }
            }
        }
    }

    fun setActiveDialog(activeDialog: GenerationDialogState) {
        uiState.update { it.copy(activeDialog = activeDialog) }
    }

    /**
     * Path and collection are logged even when notifyParams returns nulls.
     */
    fun trackEvent(eventName: String, selectedItem: ResultItem) {
        val (path, collection) = notifyParams(selectedItem)
        analytics.logEvent(
            eventName,
            "path" to path,
            "collection" to collection
        )
    }

    /**
     * The route and collection id of a result, for analytics.
     */
    internal fun notifyParams(selectedItem: ResultItem): Pair<String?, String?> =
        // A result of any other type is logged with no path or collection.
        when (selectedItem) {
            is AiVideoResult -> {
                selectedItem.aiVideoResult.uploadArgument.route to selectedItem.aiVideoResult.uploadArgument.collection_id
            }

            is CosplayResult -> {
                selectedItem.cosplayResult.uploadArgument.route to selectedItem.cosplayResult.uploadArgument.collection_id
            }

            else -> null to null
        }

    /**
     * Saves every image of the pack to the gallery while the saving dialog shows its progress;
     * the cancel button stops [job].
     */
    fun onSaveAll(result: CosplayResult) {
        // The saving dialog opens before any download starts.
        setActiveDialog(GenerationDialogState.Saving)
        // This is null when resultUiData is null, and SaveAllAction receives it unchanged.
        val imageUrls = result.cosplayResult.resultUiData?.getAllImageUrls()
        val downloader = ImageDownloader(context, name = context.getString(R.string.app_name))
        // A mutable counter starting at 0, shared with SaveAllAction.
        val downloadedCount = Ref.IntRef()
        job = viewModelScope.launch {
            // The launched coroutine's own scope is passed in.
            SaveAllAction(imageUrls, this@GenerationHistoryViewModel, downloader, downloadedCount)(this)
        }
    }

    /**
     * Saves the generated video to the gallery; a result without a video saves nothing.
     */
    fun onVideoSave(result: AiVideoResult) {
        // A null anywhere in this chain, or an empty content list, returns before the dialog
        // opens. Only the first content item's video is saved.
        val videoUrl = result.aiVideoResult.zalreRioGenerationResultData?.content?.firstOrNull()?.video_url
            ?: return
        setActiveDialog(GenerationDialogState.Saving)
        job = viewModelScope.launch {
            VideoSaveAction(this@GenerationHistoryViewModel, videoUrl)()
        }
    }

    /**
     * Keeps the list order and resolves names one entity at a time, so the config is fetched once
     * per entity.
     */
    internal suspend fun List<AiVideoResultEntity>.toAiVideoResults() = map {
        AiVideoResult(
            aiVideoResult = it,
            name = getVideoName(it)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Only the job held now is cancelled, and the scope itself is cancelled by the framework
        // after this.
        job?.cancel(null)

        queryJob?.cancel(null)
    }
}
