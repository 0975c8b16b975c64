package beauty.makeup.cosmo.app.ui.rewarded

import android.graphics.Bitmap
import android.graphics.Color
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.rewarded.RewardedAdDataSource
import com.elvalia.adlib.AdControllerHolder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the rewarded prompt that a free user's save opens (RewardedActivity, started as
 * the photo editor's save hand-off starts it) offers an ad; with no ad to show (the ads stand-in
 * fills none) watching shows nothing and unlocks nothing, and "Not now" closes the prompt.
 */
class RewardedJourneyTest : CosmoJourney() {

    private fun photo(name: String, color: Int): String {
        val file = File(context.cacheDir, name)
        file.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.path
    }

    @Test
    fun watchingWithNoAdUnlocksNothingAndNotNowCloses() {
        val home = startAtHome()
        home.startActivity(RewardedActivity.createIntent(home, photo("original.png", Color.RED), photo("filtered.png", Color.BLUE), false))
        val intent = shadowOf(home).nextStartedActivity
        activity = Robolectric.buildActivity(RewardedActivity::class.java, intent).setup().get()
        val remaining = context.getString(R.string.rewarded_ad_remaining_saves, 3)
        waitFor(30_000) { remaining in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf(context.getString(R.string.rewarded_ad_message), remaining)))

        shadowOf(activity).clearNextStartedActivities()
        // No ad: nothing is shown, no save is used, nothing goes on to sharing, the prompt stays.
        click(context.getString(R.string.rewarded_ad_watch_ad_button))
        settle(2000)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertTrue(remaining in texts())
        assertEquals(3, runBlocking { RewardedAdDataSource(context).getRemainingRewardedCount() })

        // The ad controller the start installs has no rewarded ad either (what the makeup editor
        // checks on its return from the paywall before it prepares this prompt).
        assertFalse(AdControllerHolder.adController!!.isReady())

        click(context.getString(R.string.rewarded_ad_not_now_button))
        assertTrue(activity.isFinishing)
    }
}
