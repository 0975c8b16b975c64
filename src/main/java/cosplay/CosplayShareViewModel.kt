package cosplay

import androidx.lifecycle.ViewModel
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Cosplay state shared by the main activity and the screens it hosts. The activity sets the AI
 * avatar trigger when it is opened with avatar data.
 */
class CosplayShareViewModel : ViewModel() {

    private val _triggerAiAvatar = MutableStateFlow(false)
    val triggerAiAvatar: StateFlow<Boolean> = _triggerAiAvatar.asStateFlow()

    /**
     * The photos picked on the select-media screen, handed to the screen that opened it.
     */
    val selectedPhotos = MutableStateFlow(SelectedPhotos(emptyList()))

    /**
     * The deep link (and AI profile, when one was chosen) that opened the cosplay flow, for the
     * edit screen to act on.
     */
    private val _sharedData = MutableStateFlow<SharedData?>(null)
    val sharedData: StateFlow<SharedData?> = _sharedData.asStateFlow()

    private val _shareVisible = MutableStateFlow(false)
    val shareVisible: StateFlow<Boolean> = _shareVisible.asStateFlow()

    /**
     * Full-resolution URLs of the photos being edited; the edit screen empties it when it starts.
     */
    val editPhotosFullResUrlList = MutableStateFlow(mutableListOf<String>())

    fun setTriggerAiAvatar(trigger: Boolean) {
        _triggerAiAvatar.value = trigger
    }

    fun setSharedData(data: SharedData) {
        _sharedData.value = data
    }

    fun setShareVisible(visible: Boolean) {
        _shareVisible.value = visible
    }

    /** Drops what the last cosplay flow left behind, so the next one starts empty. */
    fun resetState() {
        _sharedData.value = null
        _shareVisible.value = false
        selectedPhotos.value = SelectedPhotos(emptyList())
        editPhotosFullResUrlList.value.clear()
    }
}
