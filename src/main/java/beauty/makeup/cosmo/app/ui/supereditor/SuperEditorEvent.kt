/*
 * Defines the closed set of one-off events the super editor emits, so a when over them can be
 * exhaustive.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

sealed interface SuperEditorEvent {

    /**
     * A plain class rather than a data class, so two instances with equal fields are not equal.
     */
    class SourceTypeEvent(val source: String, val type: String) : SuperEditorEvent

    data class NavigateToShare(
        val isUserPro: Boolean,
        val editedImagePath: String,
        val source: ProcessingPhoto.Source
    ) : SuperEditorEvent

    data class NavigateToModule(val seModule: SeModule, val photoPath: String) : SuperEditorEvent

    data object UnknownError : SuperEditorEvent

    data object FeedbackSentSuccess : SuperEditorEvent
}
