/*
 * Decodes the bundled menu asset into SeMenuItem entries and maps each id through findMenuItemById
 * to its module. The result must equal SeModule.entries exactly: same order, one item per module,
 * no extras. An unknown id maps to null and fails the comparison.
 */
package beauty.makeup.cosmo.app.data.supereditor

import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.findMenuItemById
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeMenuAssetDataSourceTest {

    @Test
    fun bundledDefaultsGiveEveryModuleAMenuSlot() {
        val dataSource = SeMenuAssetDataSource(ApplicationProvider.getApplicationContext(), Dispatchers.IO)

        val items = SerializationModule.provideJson()
            .decodeFromString<List<SeMenuItem>>(runBlocking { dataSource.get() })

        assertEquals(SeModule.entries.toList(), items.map { it.id.findMenuItemById()?.seModule })
    }
}
