/*
 * Names the two history directions, undo and redo, for tooltip data.
 */
package beauty.makeup.cosmo.app.data.tooltip

enum class UndoRedoAction {
    UNDO, REDO
}
