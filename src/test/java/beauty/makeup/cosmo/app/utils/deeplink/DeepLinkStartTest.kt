/*
 * Journey tests in which a webView route, whose siteUrl is a page on the content server, opens the
 * web view. In one test the app is started cold on a dynamic link as a returning user, following
 * each activity that starts another; in the other the link is delivered to the running app. Both
 * check the web view's loaded address, and the cold start also checks the share and back actions.
 */
package beauty.makeup.cosmo.app.utils.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.remote.ContentServer
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DeepLinkStartTest : CosmoJourney() {

    @Test
    fun aStartOnALinkSkipsTheLaunchPaywallAndOpensTheLinksRoute() {
        // A returning user: onboarding is done, and the launch paywall is not yet shown in this process.
        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        runBlocking {
            component.onboardingLocalDataSourceProvider.get().apply { setDisplayed(); setCompleted() }
        }
        // displayed is read through the MainViewModel class, so it outlives any one test and is
        // reset here.
        MainViewModel.displayed = false
        settle()
        val site = System.getProperty(ContentServer.BASE_URL_PROPERTY) + "research?lang=en"
        val route = "webView?siteUrl=" + Uri.encode(site)
        // Three levels of encoding: the site inside the route, the route inside the vendor link's
        // query, and the vendor link inside page.link's link parameter.
        val link = Uri.parse("https://cosmo.page.link/?link=" + Uri.encode("https://vendor.example/cosmo?route=" + Uri.encode(route)))

        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.setData(link)
        // Builds each activity that the previous one started and idles the main looper, stopping
        // when none is started. activity is left as the last screen reached.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val next = Class.forName(intent.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(next, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        settle()
        waitFor(30_000) { "User Research" in texts() }

        // The web view opens on the link's page; its share sends that page's address.
        assertTrue(activity is MainActivity)
        // No restore button shows, so the launch paywall was not on screen.
        assertFalse(texts().toString(), context.getString(R.string.restore_button) in texts())
        assertTrue(texts().toString(), "User Research" in texts())
        // webView finds the WebView in the window's view tree so that its last loaded URL can be
        // read.
        assertEquals(site, shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
        click("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser's inner intent carries the site's address as EXTRA_TEXT.
        assertEquals(site, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Back closes it onto home.
        click("Back")
        assertTrue(texts().toString(), "[Settings]" in texts())
    }

    @Test
    fun aLinkThatReachesTheRunningAppOpensItsRoute() {
        startAtHome()
        val site = System.getProperty(ContentServer.BASE_URL_PROPERTY) + "research?lang=en"
        val route = "webView?siteUrl=" + Uri.encode(site)

        // Delivered to the main activity on screen, as a tapped push's intent is.
        openLink(route)
        waitFor(30_000) { "User Research" in texts() }
        assertTrue(texts().toString(), "User Research" in texts())
        assertEquals(site, shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
    }

    /**
     * Depth-first search that returns the first WebView found, or null if there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
