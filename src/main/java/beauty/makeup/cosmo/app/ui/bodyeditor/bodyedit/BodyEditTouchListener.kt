/*
 * Routes touches on the body editor into one of three modes taken from the view's flags: deform
 * when renderReady is set, restore when only hasPendingBitmap is set, and otherwise shape handle
 * editing on deformShapeView. In deform and restore modes, points are shifted into the viewport,
 * and the first single-finger down pushes an initial undo step when none exists. Each later event
 * queues a runnable from the stored touchX/touchY to the new point, and the stored point is then
 * updated so the segments chain. Lifting the finger queues a commit or push step when isDragging
 * is set, and every event is reported as consumed.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.MotionEvent
import android.view.View
import app.bodyedit.tools.ForwardTool

class BodyEditTouchListener(
    private val fragment: BodyEditorFragment
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        fragment.apply {
            if (binding.bodyEditView.renderReady) {
                // we are at deform mode -> executing deformations
                val forward = viewModel.bodyShapeProvider.tools.first() as? ForwardTool
                if (forward?.enabled == false) {
                    forward.enabled = true
                }
                binding.bodyEditView.apply {
                    // current touch
                    val touchX = event!!.x - viewport.x
                    val touchY = event.y - viewport.y
                    val action = event.actionMasked
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            // single touch, only handle at deform mode (point)
                            if (event.pointerCount < 2) {
                                this.touchX = touchX
                                this.touchY = touchY
                                // push the initial step before the first deformation
                                val wrapper = deformWrapper
                                // An empty undo stack means no step exists yet, so the state
                                // before the first stroke is saved; with a null wrapper nothing is
                                // pushed.
                                if (wrapper != null && !wrapper.canUndo()) {
                                    pushStepListener?.invoke()
                                    deformWrapper?.let { it.pushDeformStep() }
                                }
                            }
                        }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            if (isDragging) {
                                // A gesture that never set isDragging queues no commit.
                                queueEvent(CommitDeformRunnable(this))
                            }
                        }
                    }
                    // move, up and cancel all apply the segment since the last touch
                    if ((action == MotionEvent.ACTION_MOVE ||
                            action == MotionEvent.ACTION_UP ||
                            action == MotionEvent.ACTION_CANCEL) &&
                        event.pointerCount < 2
                    ) {
                        // The segment runs from the previous point to this one, so moves from
                        // (10,10) to (14,12) and then to (20,15) queue (10,10)->(14,12) and
                        // (14,12)->(20,15).
                        queueEventIfPending(
                            ForwardDeformRunnable(
                                this,
                                this.touchX,
                                this.touchY,
                                touchX,
                                touchY
                            )
                        )
                        this.touchX = touchX
                        this.touchY = touchY
                    }
                }
                // Runs after every deform-mode event, but not in the other two modes.
                fragment.updateButtons()
            } else if (binding.bodyEditView.hasPendingBitmap) {
                // we are at restore mode -> restoring deformations
                binding.bodyEditView.apply {
                    // Restore works at the current touch, in the viewport's size.
                    val targetX = viewport.width.toFloat()
                    val targetY = viewport.height.toFloat()
                    // current touch
                    val touchX = event!!.x - viewport.x
                    val touchY = event.y - viewport.y
                    // Any action other than down, move, up and cancel returns true below without
                    // queuing a restore.
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            // single touch only
                            if (event.pointerCount < 2) {
                                this.touchX = touchX
                                this.touchY = touchY
                                // push the initial step before the first restoration
                                val wrapper = deformWrapper
                                if (wrapper != null && !wrapper.canUndo()) {
                                    pushStepListener?.invoke()
                                    deformWrapper?.let { it.pushDeformStep() }
                                }
                                // A single-finger down returns here, so the first contact queues
                                // no restore.
                                return true
                            }
                        }
                        // Move falls through to queue a restore at this touch.
                        MotionEvent.ACTION_MOVE -> Unit
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> Unit
                        else -> return true
                    }
                    queueEventIfPending(
                        BodyEditRestoreTask(
                            this,
                            touchX,
                            touchY,
                            targetX,
                            targetY
                        )
                    )
                    if (event.actionMasked == MotionEvent.ACTION_UP ||
                        event.actionMasked == MotionEvent.ACTION_CANCEL
                    ) {
                        if (isDragging) {
                            // BodyEditRestoreTask sets isDragging, so a push step follows the
                            // final restore only once a restore has run.
                            queueEvent(BodyEditDeformPushTask(this))
                        }
                    }
                    this.touchX = touchX
                    this.touchY = touchY
                }
            } else {
                // Neither render nor pending bitmap is ready, so touches drag the active body
                // shape's handles instead of deforming.
                binding.deformShapeView.apply {
                    // pass touch event to active shape (to drag handle)
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // onPositionChanged is called before the active shape receives the
                            // down point, and invalidate redraws the handles.
                            onPositionChanged?.invoke()
                            activeBodyShape?.onTouchDown(event.x, event.y)
                            invalidate()
                        }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> activeBodyShape?.onTouchUp()
                    }
                    // pass touch event to the gesture detector (selection)
                    gestureDetector.onTouchEvent(event)
                }
            }
            // Returning true consumes every event in all three modes.
            return true
        }
    }
}
