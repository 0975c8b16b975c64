/*
 * Dismisses and forgets the fragment's loading dialog, then tells the face-analysis view model to
 * release its resources.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

class ClearProgressRunnable(private val fragment: SelectEditPersonFragment) : Runnable {

    override fun run() {
        fragment.progressHelper?.dismissDialog()
        fragment.progressHelper = null
        fragment.faceAnalysisViewModel.clearResources()
    }
}
