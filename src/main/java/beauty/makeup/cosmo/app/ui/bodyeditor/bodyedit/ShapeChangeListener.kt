package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import app.deform.DeformAmount
import app.deform.DeformOperation
import app.bodyedit.tools.BodyShape
import app.bodyedit.tools.ForwardTool
import app.bodyedit.tools.RestoreGizmo
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndInvisible

class ShapeChangeListener(private val fragment: BodyEditorFragment) :
    Function1<BodyShape, Unit> {
    override fun invoke(shape: BodyShape) {
        // The binding throws if it is null, so this may only run while the fragment's view
        // exists.
        fragment.binding.run {
            //Hide the seek bar for forward and restore tools
            deformSeekBar.let {
                if (shape is ForwardTool || shape is RestoreGizmo) {
                    it.fadeOutAndInvisible(true)
                } else {
                    it.fadeIn(true)
                }

                with(it) {
                    val canDeform = shape.isInteractive

                    //Center the thumb for interactive shapes, else put it at the start of the track
                    val centerX = if (canDeform) {
                        trackRect.centerX()
                    } else {
                        trackRect.left + thumbWidth
                    }

                    thumbRect.set(
                        centerX - thumbWidth,
                        trackRect.centerY() - thumbHeight,
                        centerX + thumbWidth,
                        trackRect.centerY() + thumbHeight
                    )
                    // Progress is reported as zero before the shape swap, so the new shape starts
                    // undeformed.
                    deformSeekbarListener.onProgressChanged(DeformOperation.NoDeform(DeformAmount(0, 0)))
                    // The previous shape is reset and then released before the reference is
                    // replaced.
                    activeShape?.reset()
                    activeShape?.onTouchUp()
                    activeShape = shape
                    invalidate()
                }
            }

            deformShapeView.setActiveShape(shape)
            bodyEditView.apply {
                // Only one of these flags can be true for a given shape.
                renderReady = shape is ForwardTool
                hasPendingBitmap = shape is RestoreGizmo
            }
        }

    }
}
