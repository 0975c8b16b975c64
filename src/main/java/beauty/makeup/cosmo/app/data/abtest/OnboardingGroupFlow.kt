/*
 * Turns the DataStore preferences flow into a Flow of OnboardingTestGroup by giving each
 * collection a new OnboardingGroupCollector that maps every update.
 */
package beauty.makeup.cosmo.app.data.abtest

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingGroupFlow(
    private val source: Flow<Preferences>,
) : Flow<OnboardingTestGroup> {
    override suspend fun collect(collector: FlowCollector<OnboardingTestGroup>) {
        source.collect(OnboardingGroupCollector(collector))
    }
}
