/*
 * Checks that setCompleted turns the completed flow true while displayed stays false, so
 * completing and displaying are stored apart. The data source runs in its own IO scope, which the
 * test cancels at the end.
 */
package beauty.makeup.cosmo.app.data.onboarding

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingLocalDataSourceTest {

    @Test
    fun completingOnboardingIsStoredAndLeavesDisplayedUnset() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val dataSource = OnboardingLocalDataSource(context, scope)

        dataSource.setCompleted()

        // first { it } waits until a true value arrives, skipping any earlier false emissions; the
        // timeout bounds the wait.
        withTimeout(30_000) { dataSource.completed.first { it } }
        assertFalse(dataSource.displayed.value)
        scope.cancel()
    }
}
