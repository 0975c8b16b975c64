/*
 * Shows the undo/redo tooltip for the last applied module, then clears it from state two seconds
 * later.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.photoprocess.AppliedModule
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun SuperEditorViewModel.showAndHideTooltip(
    lastModule: AppliedModule,
    actionType: UndoRedoAction
) {
    state.update {
        it.copy(undoRedoTooltip = UndoRedoTooltip(lastModule.modId, actionType))
    }
    // If the coroutine is cancelled during this wait, the tooltip is never cleared.
    delay(2000L)
    state.update { it.copy(undoRedoTooltip = null) }
}
