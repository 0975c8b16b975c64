package beauty.makeup.cosmo.app.utils.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DeepLinkStartTest : CosmoJourney() {

    @Test
    fun aStartOnALinkSkipsTheLaunchPaywall() {
        // A returning user: onboarding is done, and the launch paywall is not yet shown in this process.
        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        runBlocking {
            component.onboardingLocalDataSourceProvider.get().apply { setDisplayed(); setCompleted() }
        }
        MainViewModel.displayed = false
        settle()
        val link = Uri.parse("https://cosmo.page.link/?link=" + Uri.encode("https://vendor.example/cosmo?route=settings"))

        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.setData(link)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val next = Class.forName(intent.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(next, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        settle()

        assertTrue(activity is MainActivity)
        val shown = texts()
        assertFalse(shown.toString(), context.getString(R.string.restore_button) in shown)
        assertTrue(shown.toString(), "[Settings]" in shown)
    }
}
