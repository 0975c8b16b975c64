package app.zoom

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.aghajari.zoomhelper.PlaceHolderView

/**
 * Keeps the state of a view while it is being zoomed and notifies listeners about drag and
 * end events.
 */
class ZoomTransitionHelper {
    var isDragging = false
    var isRunning = false
    var currentX = 0f
    var currentY = 0f
    var touchDownX = 0f
    var touchDownY = 0f
    var swipeDistance = 0f
    var targetView: View? = null
    var placeHolder: PlaceHolderView? = null
    var parentContainer: ViewGroup? = null
    var originalLayoutParams: ViewGroup.LayoutParams? = null
    var dialog: Dialog? = null
    var backgroundView: View? = null
    var initialLocation: IntArray? = null
    var targetLocation: IntArray? = null
    var originalIndex: Int? = null
    var originalWidth = 0
    var layoutParams: FrameLayout.LayoutParams? = null
    var startScale = 0f
    var endListeners = ArrayList<EndListener>()
    var dragListeners = ArrayList<DragListener>()
    var cancelListeners = ArrayList<CancelListener>()
    var maxBackgroundAlpha = 0f
    var screenWidth = 0
    var screenHeight = 0
    var startTime = 0L
    var endTime = 0L

    /**
     * When true, the end of a zoom shows the placeholder and restores the view after delayMillis
     * instead of at once.
     */
    var deferRemoval = false
    var delayMillis: Long = 0

    /**
     * Dismisses the dialog, clears the zoomed view, background and placeholder and marks the
     * helper as not running.
     * This method won't change [EndListener]s, [DragListener]s, or [CancelListener]s.
     */
    fun reset() {
        // Dialog and target are nulled after dismiss and invalidate, so a second reset does
        // nothing to them.
        if (dialog != null) {
            dialog?.dismiss()
            dialog = null
        }
        backgroundView = null
        placeHolder = null
        if (targetView != null) {
            targetView?.invalidate()
            targetView = null
        }
        isRunning = false
    }

    /**
     * Notifies all registered DragListeners about the ongoing drag events.
     * If the targeted view is null, the function exits without notifying any listeners.
     * For each registered DragListener, their `onDrag` function will be triggered.
     */
    fun notifyDrag(@Suppress("UNUSED_PARAMETER") f: Float, @Suppress("UNUSED_PARAMETER") m: MotionEvent?) {
        // Drag listeners are notified only while a view is set.
        if (targetView == null) {
            return
        }

        for (dragListener in dragListeners) {
            dragListener.onDrag()
        }
    }

    fun notifyAnimationEnd() {
        if (targetView == null) {
            return
        }

        for (endListener in endListeners) {
            endListener.onEnd()
        }
    }

    fun applyAnimationFrame(
        progressFraction: Float,
        startScaleY: Float,
        startScaleX: Float,
        startLeft: Int,
        startTop: Int,
        endLeft: Int,
        endTop: Int
    ) {
        // Scale moves linearly from the start scale to 1, e.g. start 0.5 at progress 0.4 gives 0.5
        // + 0.4 * 0.5 = 0.7.
        targetView?.scaleX = startScaleX + progressFraction * (1 - startScaleX)
        targetView?.scaleY = startScaleY + progressFraction * (1 - startScaleY)
        // targetView must be non-null here or the !! throws; callers check it before calling.
        notifyDrag(targetView!!.scaleX, null)

        // Margins move linearly, e.g. left 100 to 20 at progress 0.25 gives 80. toInt then drops
        // any fraction.
        setLayoutMargins(
            startLeft + (endLeft - startLeft) * progressFraction,
            startTop + (endTop - startTop) * progressFraction
        )
    }

    /**
     * Sets the left and top margins of the stored layout params and applies them to the
     * targeted view. Does nothing if either of them is missing.
     */
    fun setLayoutMargins(x: Float, y: Float) {
        targetView?.apply {
           // The qualified this picks the helper's stored FrameLayout params, not the view's own
           // layoutParams.
           this@ZoomTransitionHelper.layoutParams?.apply {
                leftMargin = x.toInt()
                topMargin = y.toInt()
                // Reassigning the params makes the view pick up the changed margins.
                layoutParams = this
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when the scale of the zoomed view
     * changes.
     */
    interface DragListener {
        /**
         * Called when the scale of the zoomed view changes.
         */
         fun onDrag()
    }

    /**
     * Interface definition for a callback to be invoked when a zooming animation is ended.
     */
         interface EndListener {
        /**
         * Called when a zooming animation is ended.
         */
         fun onEnd()
    }


    interface CancelListener {
         fun onCancel()
    }

}
