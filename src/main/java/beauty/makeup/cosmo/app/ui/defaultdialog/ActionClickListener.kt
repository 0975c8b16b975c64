/*
 * Turns a click on a dialog's primary button into a fragment result. It casts the held fragment to
 * DefaultDialogFragment, dismisses it, wraps the request key from its arguments in
 * DefaultDialogAction.Primary, adds the optional reason, and posts the bundle under the shared
 * result key. Any actionType other than 0 leaves the click with no effect.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

class ActionClickListener(
    private val fragment: Fragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: primary button of a DefaultDialogFragment. The UploadFragment's copy action that shared
        // this listener is CorrIdCopyClickListener in the upload package.
        when (actionType) {
            0 -> {
                // The cast throws ClassCastException if the listener was built with any other
                // Fragment type.
                with(fragment as DefaultDialogFragment) {
                    dismissAllowingStateLoss()
                    // A missing request key becomes an empty string, so the action is still built.
                    val action = DefaultDialogAction.Primary(
                        requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                    )

                    val reason = requireArguments()
                        .getString("DefaultDialogFragmentReasonKey", null)

                    val bundle = Bundle().apply {
                        putParcelable("ProcessingIncompleteAction", action)
                        // The reason entry is left out when the argument is absent, so receivers
                        // must treat it as optional.
                        reason?.let { putString("ProcessingIncompleteReason", it) }
                    }
                    setFragmentResult("EnhancementLibDefaultDialogResultHelper", bundle)
                }
            }

        }
    }
}
