/*
 * Undo moves the last applied module onto the end of the reverted list within one data store
 * update, so redo can restore it, and logs and shows a tooltip.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import kotlinx.coroutines.launch

suspend fun SuperEditorViewModel.onUndo() {
    photoDataSource.dataStore.updateData { photo ->
        if (photo.appliedModules.isEmpty()) {
            // Nothing is applied, so the photo is returned unchanged.
            return@updateData photo
        }
        val lastApplied = photo.appliedModules.last()
        val applied = photo.appliedModules.dropLast(1)
        // Reversing a one-element list leaves it as is; example: applied [A, B], reverted [C]
        // becomes applied [A], reverted [C, B].
        val reverted = photo.revertedModules + photo.appliedModules.takeLast(1).reversed()
        analytics.logEvent(
            name = "undoClick",
            "location" to "topMenu",
            "feature" to lastApplied.modId
        )

        // Cancels an earlier tooltip job so tooltips do not overlap.
        menuJob?.cancel()
        menuJob = viewModelScope.launch {
            showAndHideTooltip(lastApplied, UndoRedoAction.UNDO)
        }

        photo.copy(
            appliedModules = applied,
            revertedModules = reverted
        )
    }
}
