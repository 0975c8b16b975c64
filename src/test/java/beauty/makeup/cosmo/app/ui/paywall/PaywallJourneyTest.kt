package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.onboarding.OnboardingPreferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * From the start: the paywall that follows the onboarding shows its plans from the store, a
 * purchase and a restore with nothing bought leave the user unpaid on it, and closing it leads home
 * with the onboarding done; a pro-only setting leads a free user to the paywall.
 */
class PaywallJourneyTest : CosmoJourney() {

    @Test
    fun launchPaywallAfterOnboardingStaysUnpaidAndClosesToHome() {
        // A new user: no onboarding stored as shown or completed by an earlier start in this JVM.
        runBlocking { OnboardingPreferences.getDataStore(context).edit { it.clear() } }
        startApp()
        click(context.getString(R.string.q_onboarding_welcomebegin))
        val skip = context.getString(R.string.q_onboarding_skip)
        repeat(10) { if (skip in texts()) click(skip) }

        // The paywall shows the plans the store lists, with their prices.
        val weekly = context.getString(R.string.paywall_weekly_price, "$1.00")
        val yearly = context.getString(R.string.paywall_yearly_price, "$1.00")
        waitFor(30_000) { weekly in texts() }
        assertTrue(texts().containsAll(listOf(weekly, yearly)))

        // Purchase: the store sheet is left without paying, and the paywall stays.
        click(context.getString(R.string.paywall_start_free_trial))
        waitFor(30_000) { weekly in texts() }
        assertTrue(weekly in texts())

        // Restore: nothing was bought, so nothing is restored (at most the user is told no
        // subscription is active) and the paywall stays.
        click(context.getString(R.string.restore_button))
        waitFor(3_000) { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast() in listOf(null, context.getString(R.string.restore_no_active_subscriptions)))
        assertTrue(weekly in texts())

        // Its close button (at the top start) leads home, and the onboarding counts as done.
        clickTopStart()
        waitFor(30_000) { weekly !in texts() }
        assertFalse(weekly in texts())
        assertTrue("[Settings]" in texts())
        val completed = runBlocking { OnboardingPreferences.getDataStore(context).data.first()[OnboardingPreferences.isCompletedKey] }
        assertEquals(true, completed)

        // The paywall's view and purchase events reached EventBox's Firebase reporter.
        val analytics = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(analytics.any { it.startsWith("event proView") && "source=onboarding" in it })
        assertTrue(analytics.any { it.startsWith("event proContinue") && "productId=weeklysilver" in it })
    }

    @Test
    fun removingTheWatermarkInSettingsLeadsAFreeUserToThePaywall() {
        startAtHome()
        click("Settings")
        val watermark = context.getString(R.string.settings_watermark_title)
        assertTrue(watermark in texts())

        // The row is pro-only: a free user meets the paywall, with the store's plans.
        click(watermark)
        val weekly = context.getString(R.string.paywall_weekly_price, "$1.00")
        waitFor(30_000) { weekly in texts() }
        assertTrue(weekly in texts())

        // Closing it returns to settings, still free.
        clickTopStart()
        waitFor(30_000) { weekly !in texts() }
        assertTrue(watermark in texts())
    }
}
