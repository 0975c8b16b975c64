/*
 * Builds ProItemsRepository from stored makeup, looks and sculpt menus and a UserRepository, under
 * the UnpaidPayBox rule, and checks the makeup list it emits. One test reads the first emission.
 * The other collects twice from the same observeProItems flow and expects the later collector to
 * get the same list. Both tests share a SupervisorJob IO scope that tearDown cancels, so no
 * collector outlives its test.
 */
package beauty.makeup.cosmo.app.data.proitems

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox

@RunWith(RobolectricTestRunner::class)
class ProItemsRepositoryTest {

    @get:Rule
    val payBox = UnpaidPayBox()
    /**
     * With a SupervisorJob, a failing child does not cancel the other coroutines in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun storedMenusStayLockedForAnUnpaidUser() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val localDataSource = FirebaseLocalDataSource(context)
        // All three menus are stored, with looks and sculpt as empty arrays, so the lipstick item
        // is the only one expected, under makeup.
        localDataSource.setMakeupMenuItems("""[{"id":"lipstick","name":"Lipstick","access":"pro"}]""")
        localDataSource.setLooksMenuItems("[]")
        localDataSource.setSculptMenuItems("[]")
        val repository = ProItemsRepository(
            scope,
            ProItemsAssetDataSource(context, Dispatchers.IO),
            localDataSource,
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SerializationModule.provideJson(),
        )

        val items = withTimeout(30_000) { repository.observeProItems().first() }

        assertEquals(listOf(PerfectModulesMenuItem("lipstick", "Lipstick", "pro")), items.makeup)
    }

    @Test
    fun aScreenCollectingLaterGetsTheCurrentList() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val localDataSource = FirebaseLocalDataSource(context)
        localDataSource.setMakeupMenuItems("""[{"id":"lipstick","name":"Lipstick","access":"pro"}]""")
        localDataSource.setLooksMenuItems("[]")
        localDataSource.setSculptMenuItems("[]")
        val repository = ProItemsRepository(
            scope,
            ProItemsAssetDataSource(context, Dispatchers.IO),
            localDataSource,
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SerializationModule.provideJson(),
        )
        val proItems = repository.observeProItems()
        // The first collection waits for the list to become ready; the second starts after the
        // first has ended and is given only 10 s.
        withTimeout(30_000) { proItems.first() }

        val items = withTimeout(10_000) { proItems.first() }

        assertEquals(listOf(PerfectModulesMenuItem("lipstick", "Lipstick", "pro")), items.makeup)
    }
}
