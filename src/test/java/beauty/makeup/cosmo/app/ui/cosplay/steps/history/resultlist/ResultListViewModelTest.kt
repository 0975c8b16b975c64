/*
 * Stores two creations in an in-memory database that differ only in correlation id and title. It
 * then builds ResultListViewModel with unconfined dispatchers, so its work runs on the calling
 * thread, and passes the id to load through SavedStateHandle under "correlationId". After
 * initLoadSelection, the state must name c2 and its title "Beach". Because c2 was inserted second,
 * the test proves the row is chosen by id rather than by taking the first one.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.repository.CosplayResultDatabaseRepository
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The result list opens the stored creation its correlation id names. */
@RunWith(RobolectricTestRunner::class)
class ResultListViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() = database.close()

    /**
     * Only the correlation id and the collection title change between creations. The page title is
     * expected to come from that collection title.
     */
    private fun creation(correlationId: String, title: String) = CosplayResultEntity(
        null, "token", correlationId, 1L, true, "cosplay",
        UploadArgument(galbeRioCollection = GalbeRioCollection("id", title, null, null, 1, null, null, null)), null, null
    )

    @Test
    fun selectsTheResultOfItsCorrelationId() = runBlocking {
        val repository = CosplayResultDatabaseRepository(database)
        repository.insertCosplayResult(creation("c1", "Office"))
        repository.insertCosplayResult(creation("c2", "Beach"))
        // With both dispatchers unconfined, the view model's work runs during initLoadSelection
        // instead of on other threads.
        val viewModel = ResultListViewModel(
            Dispatchers.Unconfined, Dispatchers.Unconfined, app, repository,
            SavedStateHandle(mapOf("correlationId" to "c2")), Analytics(app)
        )

        viewModel.initLoadSelection()

        // Checking the title as well as the id shows the entire row came from c2.
        assertEquals("c2", viewModel.uiState.value.correlationId)
        assertEquals("Beach", viewModel.uiState.value.pageTitle)
    }
}
