/*
 * Collects the view model's fourKProgress stream into a SaveStateCollector, suspending while that
 * stream keeps emitting.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal class ObserveSaveStateRoutine constructor(
    private val fragment: ResultDetailFragmentAll,
) {
    suspend fun run() {
        fragment.viewModel.fourKProgress.collect(SaveStateCollector(fragment))
    }
}
