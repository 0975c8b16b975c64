/*
 * Combines three sources into one SuperEditorUiState flow for a module editor: the user's pro
 * status, the editing state and face list from PhotoMakeupManager, and the transform matrix kept
 * in the processing photo store. Button handlers publish ModuleAction values through a nullable
 * StateFlow, which the screen clears with onEventConsumed after handling. Matrix edits are not
 * written to uiState directly; they go to the photo store and return to uiState through its data
 * flow.
 */
package beauty.makeup.cosmo.app.ui.supereditor.module

import android.graphics.Matrix
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorUiState
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ModuleEditorHandlerViewModel @Inject constructor(
    private val processingPhotoDataSource: ProcessingPhotoStore,
    internal val creationEventProvider: AnalyticsEventData,
    photoMakeupManager: PhotoMakeupManager,
    userRepository: UserRepository
) : ViewModel() {

    /**
     * Each collector in init writes only its own fields through an atomic update and copy, so the
     * three sources can arrive in any order without erasing each other's values.
     */
    private val uiState: MutableStateFlow<SuperEditorUiState> =
        MutableStateFlow(SuperEditorUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * A null value means no action is waiting; each handler below replaces whatever was there, so
     * an unconsumed action is overwritten by the next one.
     */
    private val navigationEvent: MutableStateFlow<ModuleAction?> = MutableStateFlow(null)
    val navigationEventFlow = navigationEvent.asStateFlow()

    init {
        userRepository.isPro
            .onEach { isUserPro ->
                uiState.update {
                    it.copy(isUserPro = isUserPro)
                }
            }
            .launchIn(viewModelScope)

        photoMakeupManager.uiState
            .onEach { photoEditorUiState ->
                // Fall back to the initial face key when no face is selected or it has no index text
                val selectedFaceId = photoEditorUiState.selectedFace?.indexText
                    ?: photoEditorUiState.initialFaceKey
                uiState.update {
                    // Only the edit state, the selected face and the face list change here;
                    // isUserPro and matrix keep the values set by the other collectors.
                    it.copy(
                        editState = photoEditorUiState.state,
                        selectedFaceId = selectedFaceId,
                        faceList = photoEditorUiState.faceList
                    )
                }
            }
            .launchIn(viewModelScope)

        processingPhotoDataSource.dataStore.data
            .onEach { processingPhoto ->
                uiState.update {
                    it.copy(matrix = processingPhoto.matrix)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onApplyClicked(
        moduleResultData: ModuleResultData
    ) {
        viewModelScope.launch {
            navigationEvent.value = ModuleAction.Apply(moduleResultData)
        }
    }

    // Clears the handled action, so a repeat of the same action is delivered again.
    fun onEventConsumed() {
        navigationEvent.value = null
    }

    fun onCancelClicked() {
        viewModelScope.launch {
            navigationEvent.value = ModuleAction.Cancel
        }
    }

    fun onMatrixChange(
        matrixValues: FloatArray?,
    ) {
        viewModelScope.launch {
            // A new Matrix starts as the identity, so a null array stores an identity transform
            // and resets any earlier pan or zoom.
            val newMatrix = Matrix()
            matrixValues?.let { newMatrix.setValues(it) }
            // The collector on this same data flow in init copies the stored matrix back into
            // uiState, so the screen sees the change only after the store emits.
            processingPhotoDataSource.dataStore.updateData {
                it.copy(matrix = newMatrix)
            }
        }
    }

    fun onNavigateToPaywall(
        source: String,
        type: String
    ) {
        viewModelScope.launch {
            navigationEvent.value = ModuleAction.NavigateToPaywall(source, type)
        }
    }
}
