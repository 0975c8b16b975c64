/*
 * Handles a tap on a body shape. For the restore gizmo it replaces any pending tooltip with a new
 * balloon anchored to the tools row. It then turns off an active hide-layers toggle, and hides the
 * hide-layers control for forward and restore tools while showing it for the others. Last, it
 * passes the shape to the view model, logs an item click and swaps the provider's selected tool.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.j_2
import app.bodyedit.tools.BodyShape
import app.bodyedit.tools.ForwardTool
import app.bodyedit.tools.RestoreGizmo
import app.viewutil.ViewAnimations

class BodyShapeClickListener(private val fragment:BodyEditorFragment)  : Function1<BodyShape, Unit> {
    override fun invoke(bodyShape: BodyShape) {
        val isRestore = bodyShape is RestoreGizmo
        if (isRestore) {
            // The previously stored balloon is handled before a new one is built, so repeated
            // restore taps do not leave several tooltips; null means none is pending.
            fragment.pendingTooltip?.d()
            val context = fragment.requireContext()
            val text = fragment.getString(R.string.tooltip_body_restore_text)
            val builder = Balloon.Builder(context)
            builder.e()
            builder.n()
            builder.Z = "restoreTooltip"
            builder.l(text)
            builder.l = false
            builder.k(8)
            builder.h()
            builder.g()
            builder.x = 13f
            builder.d(8f)
            builder.N = false
            builder.d0 = false
            builder.m(R.color.white)
            builder.b(R.color.black)
            builder.c(BalloonAnimation.FADE)
            builder.R = fragment
            builder.a0 = 1
            val balloon = Balloon(context, builder)

            j_2.a(fragment.binding.toolsWrapper, balloon)
            // Dismiss the tooltip after two seconds
            balloon.k.value.postDelayed(balloon.l.value, 2000L)
            // Kept on the fragment so the next restore tap can reach it.
            fragment.pendingTooltip = balloon
        }

        // Calling performClick rather than setting the state runs the toggle's own click handling,
        // so hide-layers ends up off whenever a new tool is picked.
        if (fragment.binding.hideLayers.isActivated) {
            fragment.binding.hideLayers.performClick()
        }

        if (bodyShape is ForwardTool || isRestore) {
            ViewAnimations.fadeOutAndInvisible(fragment.binding.hideLayersWrapper, true)
        } else {
            ViewAnimations.fadeIn(fragment.binding.hideLayersWrapper, true)
        }

        fragment.viewModel.run {
            changeActiveShape(bodyShape)
            analytics.logEvent(
                "itemClick",
                "appModule" to AppModule.SUPER_EDITOR.id,
                "module" to SeModule.BODYEDIT.id,
                "item" to bodyShape.id
            )
            bodyShapeProvider.apply {
                // Tapping the current tool again changes nothing here; otherwise the old tool is
                // reset and released before the swap, and onDeform receives the new shape.
                if (bodyShape != selectedTool) {
                    selectedTool.reset()
                    selectedTool.release()
                    selectedTool = bodyShape
                    onDeform?.invoke(bodyShape)
                }
            }
        }
    }
}
