/*
 * Mirrors the primary-button handler for the secondary button. It dismisses the dialog, wraps the
 * request key in DefaultDialogAction.Secondary, attaches the reason if present, and posts under
 * the same result key. One listener on that key receives both choices and tells them apart by the
 * action's type.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

class SecondaryClickListener(
    private val fragment: DefaultDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            // Allowing state loss avoids an exception if the click lands after the host has saved
            // its state.
            dismissAllowingStateLoss()

            val action = DefaultDialogAction.Secondary(
                requireArguments().getString("DefaultDialogFragmentRequestKey", "")
            )

            val reason = requireArguments()
                .getString("DefaultDialogFragmentReasonKey", null)

            val bundle = Bundle().apply {
                putParcelable("ProcessingIncompleteAction", action)
                reason?.let { putString("ProcessingIncompleteReason", it) }
            }

            setFragmentResult("EnhancementLibDefaultDialogResultHelper", bundle)
        }
    }
}
