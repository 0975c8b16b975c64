/*
 * Journey tests that start at home, open Settings and act on its entries through CosmoJourney's
 * click helpers. One test flips the dark theme and checks both the stored flag and
 * AppCompatDelegate's default night mode. The other points the ContentServer base URL property at
 * a LocalContentServer, sends feedback through the sheet, and restores the property afterwards.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.appcompat.app.AppCompatDelegate
import app.remote.ContentServer
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.Windows
import contentserver.LocalContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SettingsJourneyTest : CosmoJourney() {

    /**
     * A getter, so the application's generated component is cast to DaggerAppComponent again on
     * each access to reach its providers.
     */
    private val component get() = (context as CosmoApplication).generatedComponent() as DaggerAppComponent

    @Test
    fun darkThemeSwitchStoresAndAppliesTheOtherMode() {
        startAtHome()
        click("Settings")
        val theme = component.themeLocalDataSourceProvider.get()
        // Whatever the stored mode is, the test expects its inverse after the click.
        val before = theme.isDark.value

        click(context.getString(R.string.settings_dark_theme))

        // first suspends until the flag differs from before, and withTimeout fails the test if
        // that takes more than 30,000 ms.
        assertEquals(!before, runBlocking { withTimeout(30_000) { theme.isDark.first { it != before } } })
        // For example, if before is true, the expected mode is MODE_NIGHT_NO.
        val mode = if (before) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun typedFeedbackIsUploadedToTheFeedbackServer() {
        val server = LocalContentServer.start()
        // Keeps the previous value, which may be null, so that the finally block can put it back.
        val base = System.getProperty(ContentServer.BASE_URL_PROPERTY)
        // The property is set before the app is started in this test.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, server.baseUrl)
        try {
            startAtHome()
            click("Settings")
            click(context.getString(R.string.settings_feedback))
            // Send on the empty field does nothing: the sheet stays open and nothing is uploaded.
            Windows.click(context.getString(R.string.send))
            // settle lets the click's work run before the upload list is checked.
            settle()
            assertTrue(server.feedback.isEmpty())

            Windows.type("The filters are great")
            settle()
            Windows.click(context.getString(R.string.send))
            // The upload runs on the network's own threads: wait in real time, letting the main thread run.
            val thanks = context.getString(R.string.settings_feedback_success)
            waitFor(30_000) { ShadowToast.getTextOfLatestToast() == thanks }

            // single() also requires exactly one upload, and the list is passed as the failure
            // message.
            assertTrue(server.feedback.toString(), "feedback = The filters are great\n" in server.feedback.single())
            assertTrue(server.feedback.single().trimEnd().endsWith("source = settings"))
            assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        } finally {
            // Restores the old value or clears the property, so that later tests do not see the
            // local server's address.
            if (base != null) System.setProperty(ContentServer.BASE_URL_PROPERTY, base) else System.clearProperty(ContentServer.BASE_URL_PROPERTY)
            server.close()
        }
    }
}
