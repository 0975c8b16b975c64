/*
 * Drives the app's Firebase messaging service directly with hand-built remote messages and reads
 * what it posted through Robolectric's shadow of the notification manager. One test checks the
 * posted title, text and channel, and that a tap starts the splash activity with the message's
 * link as its data. The other checks that a message without a body posts nothing. Each test calls
 * the journey's settle() between delivering the message and reading the notifications.
 */
package beauty.makeup.cosmo.app.notif

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import androidx.core.os.bundleOf
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushNotificationTest : CosmoJourney() {

    /**
     * A getter, so each read takes a fresh shadow of the manager for the current context instead
     * of one captured when the test object was built.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Test
    fun aPushWithTitleAndBodyPostsANotificationThatOpensTheAppOnItsLink() {
        val service = Robolectric.buildService(CosmoFirebaseMessagingService::class.java).create().get()
        val link = "https://vendor.example/cosmo?route=new-home"

        service.onMessageReceived(RemoteMessage(bundleOf("title" to "New looks", "body" to "Try them today", "link" to link)))
        settle()

        // single() fails the test on zero notifications and on more than one, so a duplicate post
        // is caught as well.
        val posted = notifications.allNotifications.single()
        assertEquals("New looks", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Try them today", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("cosmo_main_ntf", posted.channelId)
        // No activity of the app is alive, so the tap starts it from the splash, with the link.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component?.className)
        assertEquals(Uri.parse(link), opens.data)
        // The false default means a missing "aiAvatarData" extra fails the check, not only a false
        // one.
        assertTrue(opens.getBooleanExtra("aiAvatarData", false))
    }

    @Test
    fun aPushWithoutABodyPostsNothing() {
        val service = Robolectric.buildService(CosmoFirebaseMessagingService::class.java).create().get()

        // The bundle has a title but no "body" key; the check below expects no notification at
        // all.
        service.onMessageReceived(RemoteMessage(bundleOf("title" to "New looks")))
        settle()

        assertTrue(notifications.allNotifications.isEmpty())
    }
}
