package beauty.makeup.cosmo.app.data.abtest

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class OnboardingGroupCollector(
    private val downstream: FlowCollector<OnboardingTestGroup>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Stored value is an index into the onboarding groups; GROUP_1 when unset
        val index = value[AbTestDataStore.onboardingTestGroupKey]
        val group = index?.let {
            // A stored index outside 0..3 throws IndexOutOfBoundsException; only a missing key
            // falls back to GROUP_1.
            AbTestRepository.TestGroupEntries.onboardingGroups[it]
        } ?: OnboardingTestGroup.GROUP_1
        downstream.emit(group)
    }
}
