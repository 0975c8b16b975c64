/*
 * Redo moves the most recently reverted module back onto the end of the applied list inside one
 * data store update, logs analytics and shows a tooltip for it.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import kotlinx.coroutines.launch

suspend fun SuperEditorViewModel.onRedo() {
        photoDataSource.dataStore.updateData { photo ->
            if (photo.revertedModules.isEmpty()) {
                // Nothing was undone, so the photo is returned as is.
                return@updateData photo
            }
            val lastReverted = photo.revertedModules.last()
            analytics.logEvent(
                name = "redoClick",
                "location" to "topMenu",
                "feature" to lastReverted.modId
            )

            // Cancels any running tooltip job so only one tooltip sequence runs at a time.
            menuJob?.cancel()
            menuJob = viewModelScope.launch {
                showAndHideTooltip(lastReverted, UndoRedoAction.REDO)
            }

            // Example: applied [A], reverted [B, C] becomes applied [A, C], reverted [B].
            photo.copy(
                appliedModules = photo.appliedModules + lastReverted,
                revertedModules = photo.revertedModules.dropLast(1)
            )
        }
}
