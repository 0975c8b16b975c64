/*
 * Mirrors the primary listener but reports a Secondary action. It dismisses the dialog first, then
 * posts the result under the same fixed key, carrying the dialog's request-key argument.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

internal class SecondaryActionClickListener(private val fragment: DefaultDialogFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.dismissAllowingStateLoss()

        fragment.setFragmentResult(
            requestKey = "EraserLibDefaultDialogResultHelper",
            result = Bundle().apply {
                putParcelable(
                    "ProcessingIncompleteAction",
                    DefaultDialogAction.Secondary(fragment.requireArguments()
                        .getString("DefaultDialogFragmentRequestKey", "")!!)
                )
                // When no reason argument exists, the result bundle has no reason entry at all.
                fragment.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                    ?.let { reason ->
                        putString("ProcessingIncompleteReason", reason)
                    }
            }
        )
    }
}
