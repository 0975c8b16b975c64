/*
 * Handles the undo button. With mode 0, it undoes one body-edit step on the BodyEditorFragment's
 * view and drops the last applied shape from the view model. With any other mode, it logs a
 * removeClick event and applies the eraser view's current result through the EraserFragment's view
 * model. In body mode, updateButtons runs after every undo the view allowed, even when no shape
 * was applied.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback
import com.elvalia.eraserlib.EraserFragment
import eraserutil.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class UndoClickListener(val fragment: Fragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment as BodyEditorFragment
                // Comparing with true means the click has no effect unless the view reports that
                // it can undo.
                if (fragment.binding!!.bodyEditView.canUndo() == true) {

                    fragment.binding!!.bodyEditView.performHapticFeedback()

                    fragment.binding!!.deformSeekBar.reset()
                    fragment.binding!!.bodyEditView.undo()

                    val viewModel = fragment.viewModel
                    val shapeHistory = viewModel.appliedShapes
                    if (shapeHistory.isNotEmpty()) {
                        val latestShape = shapeHistory.last()
                        // The toast is shown before the removal so that it names the shape being
                        // undone.
                        viewModel.displayUndoRedoToast(latestShape, action = UndoRedoAction.UNDO)
                        // Only appliedShapes shrinks here. The redo listener later reads the shape
                        // at the new appliedShapes.size from viewModel.shapeHistory.
                        shapeHistory.removeAt(shapeHistory.size - 1)
                        // Tracking: undoClick (location, feature)
                        viewModel.analytics.logEvent(
                            "undoClick",
                            "location" to "bodyEdit",
                            "feature" to latestShape.getId()
                        )
                        viewModel.onStepUndo()
                    }

                    fragment.updateButtons()
                }
            }

            else -> {
                fragment as EraserFragment
                // Tracking: removeClick (module, item)
                val eraserType = fragment.eraserViewModel.getState().eraserType
                EventBoxFacade.sendEvent(
                    "removeClick",
                    "module" to "magicEraser",
                    "item" to eraserType.toKey()
                )
                // binding is force-unwrapped, so this throws if the eraser fragment's view binding
                // is null.
                fragment.eraserViewModel.applyEraseOperation(fragment.binding!!.eraserView.getResult())
            }
        }
    }
}
