/*
 * Backs the super editor screen by merging three sources into one SuperEditorUiState: the user's
 * pro status, the face and edit state from PhotoMakeupManager, and the photo record in
 * ProcessingPhotoStore. A menu tap passes through several checks before it becomes a
 * NavigateToModule event. Those checks are the cloud agreement, PerfectLib initialization, face
 * presence and a makeup reset. The event stays in pendingAction until the screen calls
 * onEventConsumed. On creation the view model launches analyseImage. When a deep-link module came
 * in saved state, it launches analyseImage only after the makeup session is released. onCleared
 * releases that session and cancels both tracked jobs.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.FeedbackRepository
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.isStandardModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.supereditor.SeMenuRepository
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.network.di.NetworkManager
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupResetCallback
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.renvivel.perfectlib.PerfectLib
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.drawable.toBitmap

class SuperEditorViewModel @Inject constructor(
    internal val photoDataSource: ProcessingPhotoStore,
    internal val feedbackRepository: FeedbackRepository,
    internal val photoMakeupManager: PhotoMakeupManager,
    internal val seMenuRepository: SeMenuRepository,
    private val cosmoImageLoader: CosmoImageLoader,
    private val networkManager: NetworkManager,
    internal val sessionTracker: SessionTracker,
    internal val userRepository: UserRepository,
    private val bitmapCache: BitmapCache,
    savedStateHandle: SavedStateHandle,
    internal val analytics : Analytics,

    ) : ViewModel() {

    /**
     * Internal, so other code in this module can update the screen state, while the UI reads only
     * the read-only stateFlow.
     */
    internal val state = MutableStateFlow(SuperEditorUiState())
    val stateFlow: StateFlow<SuperEditorUiState> = state.asStateFlow()

    /**
     * Holds one navigation event until onEventConsumed sets it back to null; a new event set
     * before then replaces the unconsumed one.
     */
    internal val pendingAction = MutableStateFlow<SuperEditorEvent?>(null)
    val pendingActionFlow: StateFlow<SuperEditorEvent?> = pendingAction.asStateFlow()

     /**
      * A non-null module here marks a deep-link entry, which changes how analysis starts and lets
      * navigateModuleWithDeeplink run once editing is possible.
      */
     var initialSeModule : SeModule? = SeModule.fromId(savedStateHandle.get<String>("seModule"))
     val source : String? = savedStateHandle.get<String>("source")
     var sectionId :String? = savedStateHandle.get<String>("sectionId")
    /**
     * Kept so that a new analysis cancels any earlier one and onCleared can stop it.
     */
    private var analysisJob: Job? = null
    internal var menuJob: Job? = null
    /**
     * Set only when the cloud agreement dialog is shown for a tapped module;
     * onProcessAgreementDismiss clears it.
     */
    var selectedModule: SeModule? = null


    init {
        // Each pro-status emission copies the flag and starts a separate generateMenuItems
        // coroutine.
        userRepository.isPro.onEach { isPro ->
            state.update { state -> state.copy(isUserPro = isPro) }
            viewModelScope.launch { generateMenuItems(seMenuRepository) }
        }.launchIn(viewModelScope)

        photoMakeupManager.uiState.onEach {photoMakeupState->
            state.update { featureState -> featureState.copy(
                editState = photoMakeupState.state,
                selectedFaceId = photoMakeupState.selectedFace?.indexText ?: photoMakeupState.initialFaceKey,
                faceList = photoMakeupState.faceList
            )}
            // Checked on every manager emission, so the deep-link launch happens whenever the
            // state is EditState and initialSeModule is still set.
            if (initialSeModule != null && photoMakeupState.state == AiPhotoEditUiState.ProcessState.EditState) {
                viewModelScope.launch { navigateModuleWithDeeplink() }
            }
        }.launchIn(viewModelScope)

        photoDataSource.dataStore.data.onEach { photo ->
            state.update { state ->
                state.copy(
                    originalImage = photo.originalImage,
                    sampledImage = photo.sampledImage,
                    sampledImageSize = photo.sampledImageSize?.let { IntSize(it.width, it.height) },
                    appliedModules = photo.appliedModules,
                    revertedModules = photo.revertedModules,
                    matrix = photo.matrix
                )
            }
        }.launchIn(viewModelScope)

        // With a deep-link module, analysis starts only in the callback given to release, so it
        // runs after the existing makeup session is released.
        if(initialSeModule != null) {
            photoMakeupManager.release {
                analysisJob?.cancel()
                analysisJob = viewModelScope.launch { analyseImage() }
            }
        } else {
            analysisJob?.cancel()
            analysisJob = viewModelScope.launch { analyseImage() }
        }

        analytics.logEvent("app_edit")
        // sectionId is sent here and on the first menu click, and then cleared.
        analytics.logEvent("appModuleClick", "appModule" to AppModule.SUPER_EDITOR.id, "section" to sectionId)
    }

    /**
     * Loads the image within a 2000 by 2000 bound and saves the bitmap at quality 90. It records
     * the file in the data store, whose collector above then puts sampledImage into state. A
     * failed load throws through getOrThrow.
     */
    suspend fun createSampledImage(imageUri: Uri): File {
        val drawable = cosmoImageLoader.loadImage(imageUri, Size(2000, 2000)).getOrThrow()
        val bitmap = drawable.toBitmap()
        return bitmapCache.save(bitmap, quality = 90).also { file ->
            photoDataSource.dataStore.updateData { it.withSampledImage(file, drawable) }
        }
    }

    suspend fun shouldCloudAgreementShow(se : SeModule) : Boolean {
       // True only for these six cloud modules while the user has not yet agreed; first() reads
       // the stored agreement flag once.
       return (se==SeModule.BEAUTY_FILTERS ||
                se== SeModule.MAGIC_ERASER ||
                se==SeModule.HAIR ||
                se==SeModule.ENHANCE ||
                se==SeModule.HAIR_COLOR ||
                se==SeModule.BLUR) && !userRepository.cloudProcessDialogAgreedFlow.first()
    }

    fun onMenuItemClick(seModule: SeModule) {
        viewModelScope.launch {
            analytics.logEvent(
                "moduleClick",
                "appModule" to AppModule.SUPER_EDITOR.id,
                "module" to seModule.id,
                "source" to source,
                "section" to sectionId
            )
            // Cleared after logging, so later clicks in this screen report a null section.
            sectionId = null

            if (shouldCloudAgreementShow(seModule)) {
                state.update { it.copy(editState = AiPhotoEditUiState.ProcessState.AgreementState) }
                selectedModule = seModule
                return@launch
            }
            // Read before the checks and may be null; checkNotNull below enforces it only on the
            // navigation path.
            val path = stateFlow.value.imagePath
            if (seModule.isStandardModule()) {
                // Standard modules need an initialized PerfectLib; otherwise the init-fail dialog
                // shows with the current connectivity, so the UI can offer a retry.
                if (PerfectLib.getState() == PerfectLib.State.INITIALIZED) {
                    if (stateFlow.value.selectedFace == null) {
                        // Records whether the user had already applied modules when no face was
                        // selected.
                        analytics.logEvent("faceNotFound",
                            "module" to seModule.id,
                            "isModified" to stateFlow.value.appliedModules.isNotEmpty())
                        state.update {
                            it.copy(editState = AiFilterError.NoFaceFoundErrorFromTool(seModule))
                        }
                        return@launch
                    } else {
                        try {
                            // Resets the makeup session with a fresh decode of the image path; a
                            // thrown failure is logged and stops the navigation.
                            photoMakeupManager.reset(
                                AppModule.SUPER_EDITOR,
                                BitmapFactory.decodeFile(path)
                            )
                        } catch (ex: TimeoutCancellationException) {
                            ErrorLogger.logException(ex)
                            return@launch
                        } catch (ex: CancellationException) {
                            // Other cancellations are rethrown so that coroutine cancellation
                            // still propagates.
                            throw ex
                        } catch (ex: Exception) {
                            ErrorLogger.logException(ex)
                            return@launch
                        }
                    }
                } else {
                    state.update {
                        it.copy(
                            // if cant initialize because we don't have internet connection show retry page
                            showInitFailDialog = true,
                            isNetWorkConnected = networkManager.isConnected()
                        )
                    }
                    return@launch
                }
            }
            // A second face check: even with a selected face, a null or empty faceList blocks
            // standard modules.
            if (seModule.isStandardModule() && stateFlow.value.faceList.isNullOrEmpty()) {
                state.update { it.copy(editState = AiFilterError.NoFaceFoundErrorFromTool(seModule)) }
                return@launch
            }

            // Throws IllegalStateException inside the coroutine when no image path is known.
            checkNotNull(path) { "PhotoPath cannot be null" }
            pendingAction.value = SuperEditorEvent.NavigateToModule(seModule, path)

        }
    }

    // The tapped face is only marked here; onFaceSelectConfirm applies it.
    fun onFaceSelect(face: SelectableFace) {
        state.update { it.copy(selectedFaceId = face.indexText) }
    }

    fun onFaceChangeClick() {
        // Opens face selection; onFaceSelect then only marks a face within this state.
        state.update { it.copy(editState = AiPhotoEditUiState.ProcessState.FaceSelectionState) }
    }

    fun onNoFaceDialogDismiss() {
        state.update { it.copy(editState = AiPhotoEditUiState.ProcessState.EditState) }
    }

    // The module remembered for the agreement is dropped, so it does not open later.
    fun onProcessAgreementDismiss() {
        selectedModule = null
        state.update { it.copy(editState = AiPhotoEditUiState.ProcessState.EditState) }
    }

    fun onEventConsumed() {
        pendingAction.value = null
    }

    override fun onCleared() {
        // Release the makeup session only when it was not initialized within the last three seconds
        if ((System.currentTimeMillis() - photoMakeupManager.lastInitTime) > 3000L) {
            // Skipped when no photoMakeup instance exists; the callback receives the manager it
            // belongs to.
            photoMakeupManager.photoMakeup?.release(PhotoMakeupResetCallback(photoMakeupManager))
        }
        // Cancels analysis and menu work together with the scope teardown in super.onCleared.
        analysisJob?.cancel()
        menuJob?.cancel()
        super.onCleared()
    }

}
