/*
 * Handles one click in one of two ways, chosen by mode. With 0, it treats the fragment as a
 * BodyEditorFragment, records a discard and runs its onClose callback. With any other value, it
 * treats the fragment as an EraserFragment, logs a redoClick event and performs one redo step on
 * the eraser's history. A redo step moves either one image or one drawing path from the last redo
 * item onto the history items, then emits the matching history event and calls
 * notifyHistoryChanged. If the fragment's type does not match the mode, the cast throws a
 * ClassCastException.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.history.HistoryItemState
import eraserhistory.HistoryEvent
import eraserutil.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class ActionClickListener(val fragment: Fragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment as BodyEditorFragment
                fragment.trackDiscard()
                // onClose is nullable, so when no callback is set the click only tracks the
                // discard.
                fragment.onClose?.invoke()
            }

            else -> {
                fragment as EraserFragment

                // Tracking: redoClick (feature, location)
                val eraserType = fragment.eraserViewModel.getState().eraserType
                EventBoxFacade.sendEvent(
                    "redoClick",
                    "feature" to eraserType.toKey(),
                    "location" to "magicEraser"
                )

                val historyManager = fragment.eraserViewModel.historyManager
                // When there is no redo item, nothing changes and notifyHistoryChanged is not
                // called, but the redoClick event above has already been sent.
                if (historyManager.historyData.redoItems.lastOrNull() != null) {
                    val historyData = historyManager.historyData
                    if (historyData.redoItems.isNotEmpty()) {
                        val redoItems = historyData.redoItems
                        val redoState = redoItems.last()
                        val redoIndex = redoItems.indexOf(redoState)
                        val historyItems = historyData.historyItems
                        val historyState = historyItems.last()
                        val historyIndex = historyItems.indexOf(historyState)
                        val events = historyManager.events
                        val redoDrawings = redoState.drawingDataList
                        // A different image id means the redo item starts from another image, so
                        // this click redoes the image change and leaves that item's paths for
                        // later clicks.
                        if (historyState.imageId != redoState.imageId) {
                            // Redo brings back another image: add it to the history without paths
                            historyItems.add(HistoryItemState(redoState.imageId, redoState.maskId, emptyList()))
                            // A redo item that still holds paths stays on the redo list. For
                            // example, with 2 paths the next two clicks take the same-image branch
                            // and move them one at a time.
                            if (redoDrawings.isEmpty()) {
                                redoItems.removeLast()
                            }
                            events.tryEmit(HistoryEvent.ImageChanged())
                        } else {
                            val historyDrawings = historyState.drawingDataList
                            // Example: if the redo item has 3 paths, the last one is added to the
                            // history item and 2 remain, so the redo item stays on the list.
                            if (redoDrawings.size > 1) {
                                // Move the last path from the redo item to the history item
                                val drawingData = redoDrawings.last()
                                historyItems[historyIndex] = historyState.copy(
                                    drawingDataList = historyDrawings.toMutableList().apply { add(drawingData) }
                                )
                                redoItems[redoIndex] = redoState.copy(
                                    drawingDataList = redoDrawings.toMutableList().apply { removeLast() }
                                )
                                events.tryEmit(HistoryEvent.DrawingChanged())
                            } else {
                                // On the same image, a redo item with no paths is treated as a
                                // broken state. With exactly one path, the path is moved and the
                                // now empty redo item is then dropped from the list.
                                if (redoDrawings.size != 1) {
                                    throw IllegalStateException("redo item can not have empty path when history and redo items has same image")
                                }
                                val drawingData = redoDrawings.last()
                                historyItems[historyIndex] = historyState.copy(
                                    drawingDataList = historyDrawings.toMutableList().apply { add(drawingData) }
                                )
                                redoItems[redoIndex] = redoState.copy(
                                    drawingDataList = redoDrawings.toMutableList().apply { removeLast() }
                                )
                                redoItems.removeLast()
                                events.tryEmit(HistoryEvent.DrawingChanged())
                            }
                        }
                        // Runs after either branch, so anything listening to the manager sees the
                        // updated lists.
                        historyManager.notifyHistoryChanged()
                    }
                }
            }
        }


    }
}
