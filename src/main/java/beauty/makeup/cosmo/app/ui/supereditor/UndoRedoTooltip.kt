/*
 * Ties a module id to the undo or redo action for a tooltip.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction

data class UndoRedoTooltip(val modId: String, val undoRedoAction: UndoRedoAction)
