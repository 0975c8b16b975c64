/*
 * Drives the eraser history controller with actions and reads its action and state flows after
 * each one. The first test seeds an original entry, draws a path and records an erase, then undoes
 * twice and redoes twice, checking the view state and current file at each step. The second test
 * checks that an erase alone, with no path drawn, already offers undo.
 */
package app.eraser.history

import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.view.data.BrushType
import com.elvalia.eraserlib.view.data.DrawingData
import com.elvalia.eraserlib.view.data.SerializablePath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EraserHistoryControllerTest {

    @Test
    fun undoTakesBackThePathThenTheEraseAndRedoRestoresThem() = runBlocking {
        val controller = EraserHistoryController()
        // Seeds the history with the original file, so undo has a state to go back to.
        controller.history.historyItemStates.add(HistoryItemState("-99", "/original.jpg", listOf()))
        controller.handleAction(EraserAction.DrawPath(DrawingData(SerializablePath(), 10f, BrushType.PAINT)))
        controller.handleAction(EraserAction.EraseComplete("img-1", "https://host/erased", "/erased.jpg"))

        // The first undo is expected to report Success and make the original file current again.
        controller.handleAction(EraserAction.UndoAction)
        assertTrue(controller.actionFlow.first() is ViewState.Success)
        assertEquals("/original.jpg", controller.stateFlow.first().currentState.filePath)

        // The second undo is expected to report Failure, leave no drawn paths and offer no further
        // undo.
        controller.handleAction(EraserAction.UndoAction)
        assertTrue(controller.actionFlow.first() is ViewState.Failure)
        assertEquals(0, controller.stateFlow.first().currentState.drawPathList.size)
        assertEquals(false, controller.stateFlow.first().canUndo)

        // The first redo is expected to report Idle; the second reports Loading, makes the erased
        // file current and leaves nothing to redo.
        controller.handleAction(EraserAction.RedoAction)
        assertTrue(controller.actionFlow.first() is ViewState.Idle)
        controller.handleAction(EraserAction.RedoAction)
        assertTrue(controller.actionFlow.first() is ViewState.Loading)
        val state = controller.stateFlow.first()
        assertEquals("/erased.jpg", state.currentState.filePath)
        assertEquals(false, state.canRedo)
    }

    @Test
    fun undoIsOfferedForAnEraseWithNoPathDrawn() = runBlocking {
        val controller = EraserHistoryController()
        controller.history.historyItemStates.add(HistoryItemState("-99", "/original.jpg", listOf()))
        controller.handleAction(EraserAction.EraseComplete("img-1", "https://host/erased", "/erased.jpg"))

        assertEquals(true, controller.stateFlow.first().canUndo)
    }
}
