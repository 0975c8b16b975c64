/*
 * When run, passes the process id and the checked pictures to the face-analysis view model. The
 * import step posts this runnable after a delay.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import com.elvalia.cosplaylib.common.data.SelectedPicture

class ProcessSelectedPicturesRunnable(
    private val fragment: SelectEditPersonFragment,
    private val processId: String,
    private val checkArray: ArrayList<SelectedPicture>
) : Runnable {

    override fun run() {
        fragment.faceAnalysisViewModel.processSelectedPictures(
            fragment.requireContext(),
            processId,
            checkArray
        )
    }
}
