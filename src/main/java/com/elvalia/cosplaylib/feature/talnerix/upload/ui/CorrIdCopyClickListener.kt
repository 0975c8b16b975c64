package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.view.View
import com.elvalia.cosplaylib.core.extensions.copyToClipboard

/** Copies the UploadFragment's correlation id text (moved here from the default dialog's ActionClickListener, with which it shared a class). */
class CorrIdCopyClickListener(private val fragment: UploadFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            requireContext().copyToClipboard(
                binding?.corrIdText?.text.toString()
            )
        }
    }
}
