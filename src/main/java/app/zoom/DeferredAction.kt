/*
 * Runs one of three delayed jobs chosen by operationType and casts actionTarget to the type that
 * job needs, so a mismatched target throws ClassCastException when run. ZoomAnimatorListener posts
 * case 0 to put a zoomed view back into its original parent later. Case 1 registers a listener on
 * a ShareFile's animator, and any other value puts a FaceCropView into its idle state.
 */
package app.zoom

import android.view.ViewGroup
import app.share.ShareFile
import com.elvalia.cosplaylib.facecrop.FaceCropView

class DeferredAction(private val actionTarget: Any, private val operationType: Int) :
    Runnable {
    override fun run() {
        when (operationType) {
            0 -> {
                val helper = actionTarget as ZoomTransitionHelper
                helper.targetView?.let {
                    // The view is detached first because Android will not add a view that still
                    // has a parent.
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(helper.targetView)
                        helper.parentContainer?.let { parent ->
                            parent.addView(
                                helper.targetView!!,
                                helper.originalIndex!!,
                                helper.originalLayoutParams
                            )
                            helper.parentContainer?.removeView(helper.placeHolder)
                        }
                    }
                }
                // The reset runs even when the view is already gone, so the helper always ends up
                // cleared.
                actionTarget.reset()
            }
            1 -> {
                val shareFile = actionTarget as ShareFile
                val animationListener = com.airbnb.lottie.c_2(shareFile)
                shareFile.animator.addListener(animationListener)
            }
            else -> {
                FaceCropView.setIdleState(actionTarget as FaceCropView)
            }
        }
    }
}
