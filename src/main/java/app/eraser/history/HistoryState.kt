/*
 * Snapshot of the current history item plus whether undo and redo can run.
 */
package app.eraser.history

import com.elvalia.eraserlib.history.HistoryItemState

data class HistoryState(
    val currentState: HistoryItemState,
    val canUndo: Boolean,
    val canRedo: Boolean,
)
