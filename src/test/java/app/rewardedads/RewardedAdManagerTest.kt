/*
 * Checks the rewarded ad manager's state after loadAd. When no ad is served, a load moves from
 * loading to failed once the main looper runs, and a pro user's load leaves the manager idle. The
 * pro flag lives on a shared instance, so it is reset after each test.
 */
package app.rewardedads

import adremoval.AdRemovalChecker
import android.app.Application
import android.os.Looper
import com.elvalia.adlib.model.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedAdManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun resetProStatus() {
        AdRemovalChecker.getInstance(app).isProFlow.value = false
    }

    @Test
    fun loadEndsInFailedStateWhenNoAdIsServed() {
        val manager = RewardedAdManager(app, AdConfig())

        manager.loadAd(app)
        assertEquals(RewardedAdState.LoadingState, manager.state)

        // The failed state appears only after the queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RewardedAdState.FailedState, manager.state)
    }

    @Test
    fun proUserLoadsNoAd() {
        AdRemovalChecker.getInstance(app).isProFlow.value = true
        val manager = RewardedAdManager(app, AdConfig())

        manager.loadAd(app)

        assertEquals(RewardedAdState.IdleState, manager.state)
    }
}
