package com.elvalia.dialogslib.rate

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import beauty.makeup.cosmo.app.R

/**
 * Five stars and a rate button; a rating given here is remembered so the dialog is not offered
 * again. Every way out runs onDismiss.
 */
class RateDialogFragment : DialogFragment() {
    var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ratingBar = RatingBar(requireContext()).apply {
            numStars = 5
            stepSize = 1f
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialogslib_rate_title)
            .setView(ratingBar)
            .setPositiveButton(R.string.dialogslib_rate_button) { _, _ ->
                if (ratingBar.rating > 0f) {
                    RateDialogHelper.setRated(requireContext())
                }
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    companion object {
        const val TAG = "RateDialogFragment"
    }
}
