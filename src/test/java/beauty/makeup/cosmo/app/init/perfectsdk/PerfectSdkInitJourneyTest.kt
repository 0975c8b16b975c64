package beauty.makeup.cosmo.app.init.perfectsdk

import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.ui.MainActivity
import com.renvivel.perfectlib.PerfectLib
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import timber.log.Timber

/** The makeup SDK's init as the app starts it, against the licence server stand-in (which refuses). */
class PerfectSdkInitJourneyTest : CosmoJourney() {

    @Test
    fun theStartInitsTheSdkLogsItsRefusalAndWaitsBeforeTheNextInit() {
        val logged = CopyOnWriteArrayList<Throwable>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (t != null) logged += t
            }
        }
        Timber.plant(tree)
        try {
            assertTrue(startApp() is MainActivity)
            // The SDK's failure (its licence refusal, or the request's error) as the app logs it.
            val fromSdk = { t: Throwable -> generateSequence(t) { it.cause }.any { c -> c.stackTrace.any { it.className.startsWith("com.renvivel.") } } }
            val deadline = System.currentTimeMillis() + 30_000
            while (logged.none(fromSdk) && System.currentTimeMillis() < deadline) {
                settle(200)
                Thread.sleep(50)
            }

            assertTrue("the init's failure was not logged: $logged", logged.any(fromSdk))
            assertFalse(PerfectLib.isSdkInitialized())
            // Lets every init the start began end, then watches 3 s more, short of the retry's delay.
            repeat(10) { settle(200); Thread.sleep(100) }
            val failures = logged.count(fromSdk)
            repeat(15) { settle(200); Thread.sleep(100) }
            assertEquals(failures, logged.count(fromSdk))
        } finally {
            Timber.uproot(tree)
        }
    }
}
