package cosplay

import androidx.lifecycle.ViewModel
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

    fun setTriggerAiAvatar(trigger: Boolean) {
        _triggerAiAvatar.value = trigger
    }
}
