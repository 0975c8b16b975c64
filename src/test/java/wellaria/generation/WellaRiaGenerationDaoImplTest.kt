/*
 * Checks, against an in-memory Room WellaRiaGenerationDatabase, that deleting one of two inserted
 * WellaRiaGenerationEntity rows removes only that row. Afterwards the lookup by its correlation id
 * gives null, and getAll returns just the kept row.
 */
package wellaria.generation

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WellaRiaGenerationDaoImplTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh in-memory database
     * with no rows carried over. Main-thread queries are allowed because runBlocking runs the DAO
     * calls on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(),
        WellaRiaGenerationDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun closeDatabase() {
        // Closing the database also discards its in-memory contents.
        database.close()
    }

    @Test
    fun deleteRemovesTheStoredRow() = runBlocking {
        val dao = database.getWellaRiaGenerationDao()
        val kept = WellaRiaGenerationEntity("kept", 1L, null)
        val deleted = WellaRiaGenerationEntity("deleted", 2L, null)
        dao.insert(kept)
        dao.insert(deleted)

        dao.delete(deleted)

        assertNull(dao.findByCorrelationId("deleted"))
        assertEquals(listOf(kept), dao.getAll())
    }
}
