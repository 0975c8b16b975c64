/*
 * Gallery button handler: it logs "galleryOpen", disables the continue button for 500 ms and then
 * runs the fragment's gallery precheck.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.extensions.disableForMillis
import kotlinx.coroutines.launch

class StepTwoGalleryClickListener(private val fragment: StepTwoFragment): View.OnClickListener{

    override fun onClick(v: View?) {
        fragment.getViewModel().eventProvider.analytics.logEvent(null, "galleryOpen")

        fragment.binding?.continueButton?.let { continueButton ->
            continueButton.disableForMillis(500)
        }
        // lifecycleScope tied to the view lifecycle cancels the precheck if the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.precheckGallery()
        }
    }
}
