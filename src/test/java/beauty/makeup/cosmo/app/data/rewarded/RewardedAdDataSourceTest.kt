/*
 * Checks that increaseRewardedCount lowers getRemainingRewardedCount by exactly one.
 */
package beauty.makeup.cosmo.app.data.rewarded

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardedAdDataSourceTest {

    @Test
    fun eachRewardedAdShownLeavesOneFewer() = runBlocking {
        val dataSource = RewardedAdDataSource(ApplicationProvider.getApplicationContext<Context>())
        // Reading the count first keeps the test independent of whatever value the data source
        // starts with.
        val before = dataSource.getRemainingRewardedCount()

        dataSource.increaseRewardedCount()

        assertEquals(before - 1, dataSource.getRemainingRewardedCount())
    }
}
