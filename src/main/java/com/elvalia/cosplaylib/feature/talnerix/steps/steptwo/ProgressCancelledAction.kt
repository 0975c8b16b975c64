/*
 * Cancellation callback that drops the fragment's import dialog reference, then clears the
 * face-analysis view model's resources.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

internal class ProgressCancelledAction(
    private val receiver: StepTwoFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.importDialog = null
        receiver.faceAnalysisViewModel.clearResources()
    }
}
