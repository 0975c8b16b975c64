/*
 * Handles the dialog's secondary button. It closes the dialog, then posts a result bundle through
 * the fragment's parent fragment manager. The bundle holds a Secondary action tagged with the
 * dialog's request key and, when one was supplied, a reason string.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

internal class DefaultDialogSecondaryClickListener constructor(
    private val fragment: DefaultDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.dismissAllowingStateLoss()
        fragment.setFragmentResult(
            "EnhancementLibDefaultDialogResultHelper",
            Bundle().also {
                // A missing request-key argument becomes an empty string rather than null.
                it.putParcelable(
                    "ProcessingIncompleteAction",
                    DefaultDialogAction.Secondary(
                        fragment.requireArguments().getString(
                            "DefaultDialogFragmentRequestKey", ""
                        )
                    )
                )
                // The reason is added only when that argument exists, so result listeners must
                // treat it as optional.
                fragment.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                    ?.also { reason ->
                        it.putString("ProcessingIncompleteReason", reason)
                    }
            }
        )
    }
}
