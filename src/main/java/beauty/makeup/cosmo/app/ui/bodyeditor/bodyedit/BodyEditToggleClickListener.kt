/*
 * Handles a toggle button whose behaviour depends on actionId, and casts the fragment to match, so
 * a wrong fragment throws ClassCastException. Id 0, on a BodyEditorFragment, flips the hideLayers
 * button's activated state. The icon is then swapped to match, and the deform shape overlay fades
 * out when the button is activated or back in when it is not. Any other id, on an EraserFragment,
 * logs a tutorial click with the current eraser type and shows the eraser tutorial dialog.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.R
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import app.viewutil.fadeIn
import app.viewutil.fadeOutAndGone

class BodyEditToggleClickListener(
    val fragment: Fragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val fragment = fragment as BodyEditorFragment
                fragment.apply {
                    // The activated flag is the only stored toggle state, and both the icon and
                    // the overlay visibility follow it.
                    binding.hideLayers.isActivated = !binding.hideLayers.isActivated
                    val newIc = if (binding.hideLayers.isActivated) {
                        R.drawable.ic_show_layers
                    } else {
                        R.drawable.ic_hide_layers
                    }
                    val drawable = ContextCompat.getDrawable(requireContext(), newIc)
                    binding.hideLayers.setImageDrawable(drawable)
                    if (binding.hideLayers.isActivated) {
                        binding.deformShapeView.fadeOutAndGone(true)
                    } else {
                        binding.deformShapeView.fadeIn(true)
                    }
                }
            }
            else -> {
                val fragment = (fragment as EraserFragment)
                fragment.apply {
                    EventBoxFacade.trackEvent(
                        "tutorialClick",
                        "module" to "magicEraser",
                        "item" to eraserViewModel.state.eraserType.toKey(),
                    )

                    val tutorialDialog = EraserTutorialDialog()
                    // Each click creates and shows a new dialog on the activity's fragment manager
                    // under a fixed tag.
                    tutorialDialog.show(requireActivity().supportFragmentManager, "ERASER_FRAGMENT_TAG")

                }
            }
        }
    }
}
