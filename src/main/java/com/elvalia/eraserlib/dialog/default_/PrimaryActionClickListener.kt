/*
 * Handles a primary-button click by dismissing the dialog and then posting a fragment result under
 * a fixed key. The result holds a Primary action built from the dialog's request-key argument.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

internal class PrimaryActionClickListener(private val fragment: DefaultDialogFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.dismissAllowingStateLoss()

        fragment.setFragmentResult(
            requestKey = "EraserLibDefaultDialogResultHelper",
            result = Bundle().apply {
                putParcelable(
                    "ProcessingIncompleteAction",
                    DefaultDialogAction.Primary(fragment.requireArguments()
                        .getString("DefaultDialogFragmentRequestKey", "")!!)
                )
                // The reason entry is added only when a reason argument was stored, so receivers
                // must allow it to be absent.
                fragment.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                    ?.let { reason ->
                        putString("ProcessingIncompleteReason", reason)
                    }
            }
        )
    }
}
