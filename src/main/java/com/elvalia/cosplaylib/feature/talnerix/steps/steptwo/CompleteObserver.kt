/*
 * Feeds completion values to a new CompleteCollector bound to this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

internal suspend fun StepTwoFragment.observeCompleteState() {
    faceAnalysisViewModel.completeLiveData.collect(
        CompleteCollector(fragment = this),
    )
}
