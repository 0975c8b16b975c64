/*
 * Handles the redo button. With mode 0, it redoes one body-edit step on the BodyEditorFragment's
 * view and replays the matching shape into the view model. With any other mode, it does not redo
 * anything and instead posts a ProClicked result with Booster origin to the EraserFragment's view
 * model. In body mode, the view's redo and the view model's shape list advance together, and
 * updateButtons refreshes the buttons afterwards.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserFragmentResult
import com.elvalia.eraserlib.EraserFragmentResultAction

class RedoClickListener(val fragment: Fragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment as BodyEditorFragment
                val deformFilter = fragment.binding!!.bodyEditView.deformFilter
                // deformFilter is nullable, and a null filter or a false answer from nativeCanRedo
                // makes the click do nothing.
                if (deformFilter?.let { it.nativeCanRedo(it.a) } == true) {

                    fragment.binding!!.bodyEditView.performHapticFeedback()

                    fragment.binding!!.deformSeekBar.reset()
                    fragment.binding!!.bodyEditView.redo()

                    val viewModel = fragment.viewModel
                    val shapeHistory = viewModel.shapeHistory
                    // The code treats appliedShapes as the part of shapeHistory currently in
                    // effect, so its size is the index of the next shape to redo. For example,
                    // with 3 shapes in history and 1 applied, the shape at index 1 is added back.
                    val shapeHistoryIndex = viewModel.appliedShapes.size
                    if (shapeHistory.size > shapeHistoryIndex) {
                        val latestShape = shapeHistory[shapeHistoryIndex]
                        viewModel.appliedShapes.add(latestShape)
                        viewModel.displayUndoRedoToast(latestShape, action = UndoRedoAction.REDO)
                        // Tracking: redoClick (location, feature)
                        viewModel.analytics.logEvent(
                            "redoClick",
                            "location" to "bodyEdit",
                            "feature" to latestShape.getId()
                        )
                        // These steps run only when the history holds a shape past the applied
                        // ones. updateButtons below still runs after every redo the filter
                        // allowed.
                        viewModel.onStepRedo()
                    }
                    fragment.updateButtons()
                }
            }
            else -> {
                fragment as EraserFragment
                // Setting mutableEvents.value hands the result to whatever observes the eraser
                // view model.
                fragment.eraserViewModel.mutableEvents.value =
                    EraserFragmentResult.Success(
                        action = EraserFragmentResultAction.ProClicked(
                            originInfo = EraserFragmentResultAction.ProClicked.OriginInfo.Booster
                        )
                    )
            }
        }

    }
}
