/*
 * Runs a whole first start: with the onboarding store cleared, the test answers the survey, closes
 * the paywall that opens over home, then checks home's sections, the stored prioritized interest
 * and the settings screen. The interest is read through the app's Dagger component and its user
 * repository, and polled until it matches.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import androidx.datastore.preferences.core.edit
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.onboarding.OnboardingPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OnboardingJourneyTest : CosmoJourney() {

    @Test
    fun answeredOnboardingStoresTheInterestThenHomeShowsItsSectionsAndOpensSettings() {
        // A first start: no onboarding state from an earlier start in this JVM.
        runBlocking { OnboardingPreferences.getDataStore(context).edit { it.clear() } }
        settle()
        startApp()

        click(context.getString(R.string.q_onboarding_welcomebegin))
        click(context.getString(R.string.ai_filters_female))
        click(context.getString(R.string.q_onboarding_age25))
        click(context.getString(R.string.q_onboarding_frequency_daily))
        // Two interests are picked; the check below expects the second one picked, hairBeard, as
        // the prioritized value.
        click(context.getString(R.string.q_onboarding_interest_beautymakeup))
        click(context.getString(R.string.q_onboarding_interest_hairbeard))
        click(context.getString(R.string.common_continue))

        // The onboarding paywall opens over home; closing it shows home's sections.
        waitFor(30_000) { context.getString(R.string.restore_button) in texts() }
        assertTrue(context.getString(R.string.restore_button) in texts())
        // back() dismisses the paywall so home's sections, including the settings button, can be
        // read.
        back()
        val sections = listOf("Makeup", "Beauty", "Beauty filters", "Cosmo Pro", "[Settings]")
        waitFor(30_000) { texts().containsAll(sections) }
        val home = texts()
        assertTrue(home.toString(), home.containsAll(sections))

        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        // Each call blocks for the first value the flow emits, so waitFor reads the current
        // interest again on every try.
        val interest = { runBlocking { component.userRepositoryProvider.get().prioritizedUserInterestFlow.first() } }
        waitFor(30_000) { interest() == "hairBeard" }
        assertEquals("hairBeard", interest())

        click("Settings")
        assertTrue(context.getString(R.string.settings_dark_theme) in texts())
    }
}
