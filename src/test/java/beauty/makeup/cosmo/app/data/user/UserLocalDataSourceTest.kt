/*
 * Writes an interest and a location id, then reads each back from its own flow, so two values
 * stored under the same key would show up as a wrong or missing value.
 */
package beauty.makeup.cosmo.app.data.user

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserLocalDataSourceTest {

    @Test
    fun onboardingInterestAndLocationAreStoredUnderTheirOwnKeys() = runBlocking {
        val dataSource = UserLocalDataSource(ApplicationProvider.getApplicationContext<Context>())

        dataSource.setPrioritizedUserInterest("makeup")
        dataSource.setUserLocationIdentifier("loc-1")

        assertEquals("makeup", dataSource.prioritizedUserInterest.first())
        assertEquals("loc-1", dataSource.userLocationId.first())
    }
}
