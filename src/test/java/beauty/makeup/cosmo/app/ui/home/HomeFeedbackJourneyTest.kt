/*
 * Drives home's feedback card end to end against a local content server: the test points the app's
 * content base URL property at the server, types and sends feedback, waits for the success toast,
 * then checks the one request the server received. The earlier property value is saved first and
 * restored in the finally block, so later tests in the same JVM see it unchanged.
 */
package beauty.makeup.cosmo.app.ui.home

import app.remote.ContentServer
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.Windows
import contentserver.LocalContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class HomeFeedbackJourneyTest : CosmoJourney() {

    @Test
    fun theFeedbackCardSendsTypedFeedbackFromHome() {
        val server = LocalContentServer.start()
        val base = System.getProperty(ContentServer.BASE_URL_PROPERTY)
        System.setProperty(ContentServer.BASE_URL_PROPERTY, server.baseUrl)
        try {
            startAtHome()
            click(context.getString(R.string.home_section_feedback_title))

            Windows.type("More hair colours")
            settle()
            Windows.click(context.getString(R.string.send))
            val thanks = context.getString(R.string.settings_feedback_success)
            waitFor(30_000) { ShadowToast.getTextOfLatestToast() == thanks }

            // single() fails if the server received no feedback or more than one.
            val sent = server.feedback.single()
            assertTrue(sent, "feedback = More hair colours" in sent && "source = home" in sent)
            assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        } finally {
            if (base != null) System.setProperty(ContentServer.BASE_URL_PROPERTY, base) else System.clearProperty(ContentServer.BASE_URL_PROPERTY)
            server.close()
        }
    }
}
