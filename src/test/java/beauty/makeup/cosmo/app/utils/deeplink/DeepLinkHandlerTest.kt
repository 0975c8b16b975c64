/*
 * Tests DeepLinkHandler.handleDynamicLink on two kinds of intent: one with a page.link URL whose
 * link parameter holds the app link, and one with only a notificationDeepLink extra. The main
 * looper is idled before deepLinkInfo is read.
 */
package beauty.makeup.cosmo.app.utils.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    @Test
    fun dynamicLinkInTheIntentGivesItsRoute() {
        // Encoding keeps the inner & from splitting the outer query, so route and pushId are read
        // from the inner link.
        val link = Uri.encode("https://vendor.example/cosmo?route=settings&pushId=7")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://cosmo.page.link/?link=$link"))
        val handler = DeepLinkHandler()

        handler.handleDynamicLink(intent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("settings", handler.deepLinkInfo?.route)
        assertEquals("7", handler.deepLinkInfo?.pushId)
    }

    @Test
    fun notificationExtraGivesTheRouteWhenThereIsNoDynamicLink() {
        val intent = Intent().putExtra("notificationDeepLink", "https://vendor.example/cosmo?route=new-home")
        val handler = DeepLinkHandler()

        handler.handleDynamicLink(intent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("new-home", handler.deepLinkInfo?.route)
        // The extra path reports its source as "firebase".
        assertEquals("firebase", handler.deepLinkInfo?.source)
    }
}
