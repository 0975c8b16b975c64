/*
 * Closed set of events fed to the eraser history controller: finished erases, drawn paths, undo,
 * redo, and compare button press and release.
 */
package app.eraser.history

import com.elvalia.eraserlib.view.data.DrawingData

sealed class EraserAction {
    data class EraseComplete(val id: String, val imageURL: String, val filePath: String) : EraserAction()
    data class DrawPath(val drawingData: DrawingData) : EraserAction()
    data object UndoAction : EraserAction()
    data object RedoAction : EraserAction()
    data object DownImageAction : EraserAction()
    data object UpImageAction : EraserAction()
}
