/*
 * Runs when restore is tapped while inactive: builds a balloon from the disabled-restore message,
 * passes it with the tools wrapper to the balloon library, and stores it in pendingTooltip.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.os.Handler
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.BalloonFactory

internal class RestoreClickWhenInactiveListener(private val fragment: BodyEditorFragment) :
    () -> Unit {
    override fun invoke() {
        // Closes any tooltip left from an earlier tap before its reference is overwritten below.
        fragment.pendingTooltip?.dismiss()
        val ctx = fragment.requireContext()
        val text = fragment.getString(R.string.disabled_restore_message)
        val balloon = BalloonFactory.createBalloonWithoutDismiss(ctx, fragment, text)
        com.skydoves.balloon.j_2.a(fragment.binding!!.toolsWrapper, balloon)
        // Dismiss the tooltip automatically after two seconds
        (balloon.k.value as Handler).postDelayed(balloon.l.value as com.skydoves.balloon.a_2, 2000L)
        fragment.pendingTooltip = balloon
    }
}
