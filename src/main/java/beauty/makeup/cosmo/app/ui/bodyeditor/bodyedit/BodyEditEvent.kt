/*
 * Defines the events the body editor emits for content picks, slider tooltips, shape selection,
 * undo/redo and changes to the used tools.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import app.bodyedit.tools.BodyShape

sealed interface BodyEditEvent {

    /**
     * A plain class, so two instances with the same values are not equal.
     */
    class ContentSelected(
        val source: String,
        val type: String
    ) : BodyEditEvent

    data object DisplaySliderTooltip : BodyEditEvent
    
    class BodyShapeSelected( val bodyShape: BodyShape) :  BodyEditEvent
    
    class UndoRedoPerformed(val bodyShape: BodyShape, val action: UndoRedoAction) : BodyEditEvent

    /**
     * Being a data class, it compares equal by the list's contents.
     */
    data class UsedToolsChanged(val originalStepHolder: ArrayList<BodyShape>) : BodyEditEvent
}
