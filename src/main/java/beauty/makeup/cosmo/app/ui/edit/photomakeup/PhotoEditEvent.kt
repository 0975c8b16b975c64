/*
 * Single closed set of one-shot events the photo edit screen can emit, so a `when` over them can
 * cover every case without an else branch.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData

sealed interface PhotoEditEvent {
    /**
     * Carries a string resource id, falling back to the generic unknown-error text when none is
     * given.
     */
    class UnknownError(
        @param:StringRes val messageResId: Int = R.string.unknown_error
    ) : PhotoEditEvent

    class NavigateToSuperEditor(
        val source: String,
        val type: String,
        val extra: String?
    ) : PhotoEditEvent

    /**
     * Plain objects compare equal to themselves, while the class events compare by identity.
     */
    data object NavigateToSuperEditorWithCancel : PhotoEditEvent
    data object FeedbackSentSuccess : PhotoEditEvent

    class ModuleResultReceived(val moduleResultData: ModuleResultData) : PhotoEditEvent

    class DismissedEvent(val originalPath: String, val filteredPath: String) : PhotoEditEvent
}
