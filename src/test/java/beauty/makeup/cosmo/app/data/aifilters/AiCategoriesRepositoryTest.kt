/*
 * Builds AiCategoriesRepository from the asset data sources and a FirebaseLocalDataSource, stores
 * hair-filter JSON in that local source, and expects the first value of getHairCategories to
 * decode that stored string. The asserted ids appear only in the stored JSON.
 */
package beauty.makeup.cosmo.app.data.aifilters

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.data.serialization.JsonProvider
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiCategoriesRepositoryTest {

    @Test
    fun hairCategoriesComeFromTheStoredRemoteConfig() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val local = FirebaseLocalDataSource(context)
        val repository = AiCategoriesRepository(
            CoroutineScope(Dispatchers.IO),
            HairColorFiltersAssetDataSource(context, Dispatchers.IO),
            CartoonFiltersAssetDataSource(context, Dispatchers.IO),
            HairFiltersAssetDataSource(context, Dispatchers.IO),
            AiFiltersAssetDataSource(context, Dispatchers.IO),
            local,
            JsonProvider.provideJson()
        )
        // maleFilters is null, so decoding must accept a missing list; the assertions read
        // femaleFilters, the list with an entry.
        local.setHairFilters(
            """[{"id":"curly","name":"Curly","maleFilters":null,"femaleFilters":[{"id":"c1","name":"C1","access":"free","icon":"c1.png"}]}]"""
        )

        // The config is written before collecting, and only the first emitted list is checked.
        val categories = repository.getHairCategories().first()

        assertEquals("curly", categories.single().id)
        assertEquals("c1", categories.single().femaleFilters!!.single().id)
    }
}
