/*
 * Bridges the deform seek bar to the body editor: drag start and end push undo steps onto the edit
 * view's event queue, and each progress change runs a processor matched to the operation over
 * every rectangle of the active shape in the deform shape view. Start pushes a step only when
 * nothing can be undone yet, so the first drag records the untouched image. End always pushes a
 * step and then refreshes the fragment's buttons. All state is reached through the fragment's
 * binding and view model.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback
import app.deform.DeformOperation
import app.deform.DeformOperation.NoDeform
import app.deform.DeformOperation.Shift.ShiftBackward
import app.deform.DeformOperation.Shift.ShiftDecrease
import app.deform.DeformOperation.Shift.ShiftIncrease
import app.deform.DeformOperation.Slide.SlideBackward
import app.deform.DeformOperation.Slide.SlideForward
import app.deform.DeformOperation.Stretch.StretchBackward
import app.deform.DeformOperation.Stretch.StretchDecrease
import app.deform.DeformOperation.Stretch.StretchIncrease
import app.deform.DeformOperation.Twist.TwistBackward
import app.deform.DeformOperation.Twist.TwistDecrease
import app.deform.DeformOperation.Twist.TwistIncrease
import app.deform.DeformOperation.Warp.WarpBackward
import app.deform.DeformOperation.Warp.WarpDecrease
import app.deform.DeformOperation.Warp.WarpIncrease
import app.viewutil.forEachRect
import app.viewutil.x
import app.viewutil.y

class BodyEditorDeformListener(
    val fragment: BodyEditorFragment
) : DeformSeekBar.DeformSeekBarListener {

    override fun onDeformStart() {
        fragment.binding.bodyEditView.apply {
            // A step is pushed here only while the undo history is empty, so the very first drag
            // saves the state before any deform. Later drags start from the step their previous
            // end pushed.
            if (canUndo() == false) {
                queueEvent(PushDeformStepRunnable(this))
                fragment.viewModel.onStepPush()
            }
        }
    }

    override fun onDeformEnd() {
        fragment.binding.bodyEditView.apply {
            // Pushed through the view's event queue rather than run directly, so it is ordered
            // with the view's other queued events.
            queueEvent(PushDeformStepRunnable(this))
            fragment.viewModel.onStepPush()
        }
        // Runs after the push so that the buttons see the new step.
        fragment.updateButtons()
    }

    override fun onProgressChanged(deformType: DeformOperation) {
        // Only x equal to zero with y nonzero buzzes: x=0, y=5 does, while x=0, y=0 and x=3, y=5
        // do not. The NoDeform(0, 0) sent by resetThumb therefore never buzzes.
        if (deformType.x == 0 && deformType.y != 0) {
            fragment.binding.deformSeekBar.performHapticFeedback()
        }
        // This is null when no shape is active, and forEachRect is called on the nullable list as
        // it is.
        val rectangles = fragment.binding.deformShapeView.shapeRectangles
        // Each operation subtype gets its own rect processor built from the fragment and the
        // operation. NoDeform falls through with no effect.
        when (deformType) {
            is TwistIncrease -> {
                rectangles.forEachRect(
                    TwistIncreaseRectProcessor(fragment, deformType)
                )
            }

            is TwistDecrease -> {
                rectangles.forEachRect(
                    TwistDecreaseRectProcessor(fragment, deformType)
                )
            }

            is TwistBackward -> {
                // This processor takes the operation first and the fragment second, unlike every
                // other one here.
                rectangles.forEachRect(
                    TwistBackwardRectProcessor(deformType, fragment)
                )
            }

            is ShiftIncrease -> {
                rectangles.forEachRect(
                    ShiftIncreaseRectProcessor(fragment, deformType)
                )
            }

            is ShiftDecrease -> {
                rectangles.forEachRect(
                    ShiftDecreaseRectProcessor(fragment, deformType)
                )
            }

            is ShiftBackward -> {
                rectangles.forEachRect(
                    ShiftBackwardRectProcessor(fragment, deformType)
                )
            }

            is SlideForward -> {
                rectangles.forEachRect(
                    SlideForwardRectProcessor(fragment, deformType)
                )
            }

            is SlideBackward -> {
                rectangles.forEachRect(
                    SlideBackwardRectProcessor(fragment, deformType)
                )
            }

            is StretchIncrease -> {
                rectangles.forEachRect(
                    StretchIncreaseRectProcessor(fragment, deformType)
                )
            }

            is StretchDecrease -> {
                rectangles.forEachRect(
                    StretchDecreaseRectProcessor(fragment, deformType)
                )
            }

            is StretchBackward -> {
                rectangles.forEachRect(
                    StretchBackwardRectProcessor(fragment, deformType)
                )
            }

            is WarpIncrease -> {
                rectangles.forEachRect(
                    WarpIncreaseRectProcessor(fragment, deformType)
                )
            }

            is WarpDecrease -> {
                rectangles.forEachRect(
                    WarpDecreaseRectProcessor(fragment, deformType)
                )
            }

            is WarpBackward -> {
                rectangles.forEachRect(
                    WarpBackwardRectProcessor(fragment, deformType)
                )
            }

            is NoDeform -> Unit
        }
    }
}
