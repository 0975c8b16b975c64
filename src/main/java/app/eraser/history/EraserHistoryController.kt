/*
 * Keeps the eraser's undo and redo history and publishes it as flows. Each erase result is an item
 * in historyItemStates with its own list of drawn paths. handleAction changes those lists and the
 * redo stack for one action, then emitState sends a HistoryState snapshot. Undo and redo also post
 * a ViewState on actionFlow telling whether a path or a whole item moved. The history needs at
 * least one item before emitState or any action other than EraseComplete, since last() throws on
 * an empty list.
 */
package app.eraser.history

import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.eraserlib.view.data.DrawingData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EraserHistoryController {

    /**
     * A replay of one with DROP_OLDEST means tryEmit never fails, and a new collector gets only
     * the latest snapshot.
     */
    private val _stateEvents = MutableSharedFlow<HistoryState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val stateFlow: Flow<HistoryState> = _stateEvents.asSharedFlow()

    private val _actionEvents = MutableSharedFlow<ViewState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val actionFlow: Flow<ViewState> = _actionEvents.asSharedFlow()

    val history = HistoryManagerData()

    fun emitState() {
        // canUndo mirrors the two undo branches: there is a path to remove, or there is an earlier
        // erase item to fall back to.
        _stateEvents.tryEmit(
            HistoryState(
                currentState = history.historyItemStates.last(),
                canUndo = history.historyItemStates.last().drawPathList.isNotEmpty() || history.historyItemStates.size > 1,
                canRedo = history.redoItemStates.lastOrNull() != null
            )
        )
    }

    fun handleAction(action: EraserAction) {
        when (action) {
            is EraserAction.DrawPath -> {
                val currentState = history.historyItemStates.last()
                val stateIndex = history.historyItemStates.indexOf(currentState)
                // Copying the list and replacing the item, rather than changing the list in place,
                // leaves snapshots already emitted for this item unchanged.
                val clonedDrawingList: MutableList<DrawingData> = currentState.drawPathList.toMutableList()
                clonedDrawingList.add(action.drawingData)
                history.historyItemStates[stateIndex] = currentState.copy(drawPathList = clonedDrawingList)
                // A new stroke starts a new branch, so nothing undone before it can be redone.
                history.redoItemStates.clear()
            }
            is EraserAction.EraseComplete -> {
                val historyItemState = HistoryItemState(
                    action.id,
                    filePath = action.filePath,
                    drawPathList = emptyList(),
                )
                // The new erase result starts with no paths and becomes the current item.
                history.historyItemStates.add(historyItemState)
                history.redoItemStates.clear()
            }
            is EraserAction.UndoAction -> {
                val currentState = history.historyItemStates.last()
                if (currentState.drawPathList.isNotEmpty()) {
                    // The last drawn path is taken off the current state; the state with it goes
                    // to the redo stack.
                    history.redoItemStates.add(currentState)
                    history.historyItemStates[history.historyItemStates.lastIndex] =
                        currentState.copy(drawPathList = currentState.drawPathList.dropLast(1))
                    _actionEvents.tryEmit(ViewState.Failure())
                } else if (history.historyItemStates.size > 1) {
                    // With no paths left, the last erase result itself is undone.
                    history.redoItemStates.add(history.historyItemStates.removeAt(history.historyItemStates.lastIndex))
                    _actionEvents.tryEmit(ViewState.Success())
                }
            }
            is EraserAction.RedoAction -> {
                // Example: item A has paths [p1, p2]. Undo stores A with both paths and leaves A
                // with [p1]. Redo then finds the same stateId and puts A with [p1, p2] back.
                val redoState = history.redoItemStates.removeLastOrNull()
                if (redoState != null) {
                    val currentState = history.historyItemStates.last()
                    if (redoState.stateId == currentState.stateId) {
                        // Same image: the undone path comes back.
                        history.historyItemStates[history.historyItemStates.lastIndex] = redoState
                        _actionEvents.tryEmit(ViewState.Idle())
                    } else {
                        // A different stateId means a whole erase item was undone, so it is
                        // appended again as the current item.
                        history.historyItemStates.add(redoState)
                        _actionEvents.tryEmit(ViewState.Loading())
                    }
                }
            }
            // Pressing and releasing the compare button leaves the history as it is.
            is EraserAction.DownImageAction, is EraserAction.UpImageAction -> Unit
        }
        // Runs after every action, including the compare events that change nothing, so collectors
        // get a fresh snapshot each time.
        emitState()
    }

}
