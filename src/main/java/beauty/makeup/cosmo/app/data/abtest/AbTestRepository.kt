/*
 * Picks a random group index for two A/B tests, stores it in the AbTestDataStore preferences and
 * exposes each test's group as a Flow. Construction launches one coroutine in the application
 * scope that runs the AI save step and then the onboarding step. Each step reads the stored index
 * and writes a random one only when none exists. The getters wrap the DataStore data flow in group
 * flow classes that map each preferences update to an enum value.
 */
package beauty.makeup.cosmo.app.data.abtest

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import java.util.UUID
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class AbTestRepository @Inject constructor(
    private val context: Context,
    private val applicationScope: CoroutineScope
) {

    /**
     * Seeded from a random UUID rather than a fixed value, so instances do not repeat one
     * sequence.
     */
    private val random = Random(UUID.randomUUID().mostSignificantBits)

    init {
        // Assign each test group once, on first start
        applicationScope.launch {
            runAiSaveFeatureTest()
            runOnboardingTest()
        }
    }

    private suspend fun runAiSaveFeatureTest() {
        val current = AbTestDataStore.getDataStore(context).data
            .map { it[AbTestDataStore.featureTestAiSaveKey] }
            .first()
        if (current == null) {
            val assigned = random.nextInt(TestGroupEntries.aiSaveGroups.size)
            AbTestDataStore.getDataStore(context).edit { prefs ->
                prefs[AbTestDataStore.featureTestAiSaveKey] = assigned
            }
        }
    }

    private suspend fun runOnboardingTest() {
        val current = AbTestDataStore.getDataStore(context).data
            .map { it[AbTestDataStore.onboardingTestGroupKey] }
            .first()
        if (current == null) {
            // The index falls in 0..3 for the four groups, and the onboarding collector looks it
            // up by position, so reordering the entries moves users who already have a stored
            // group.
            val assigned = random.nextInt(TestGroupEntries.onboardingGroups.size)
            AbTestDataStore.getDataStore(context).edit { prefs ->
                prefs[AbTestDataStore.onboardingTestGroupKey] = assigned
            }
        }
    }

    fun getAiSaveTestGroup(): Flow<AiSaveTestGroup> =
        AiSaveGroupFlow(AbTestDataStore.getDataStore(context).data)

    fun getOnboardingTestGroup(): Flow<OnboardingTestGroup> =
        OnboardingGroupFlow(AbTestDataStore.getDataStore(context).data)

    object TestGroupEntries {
        val aiSaveGroups = AiSaveTestGroup.entries
        val onboardingGroups = OnboardingTestGroup.entries
    }
}
