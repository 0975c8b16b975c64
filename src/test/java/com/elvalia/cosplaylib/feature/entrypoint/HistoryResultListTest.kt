/*
 * Robolectric test that the history opens a stored pack straight into its result list. It stores a
 * result with one selection and a matching finished generation, then starts the history activity
 * with that correlation id in its intent. It polls until the result list has rows, then compares
 * the image urls and section titles.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.cosplay.model.ContentResponse
import app.cosplay2.CosplayGenerationEntity
import app.res2.ViewIds
import app.resultlist.holders.SectionDataDelegate
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.cosplaylib.databinding.RowSectionResultBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.ResultListFragment
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryResultListTest {

    @get:Rule
    val store = CosplayResultsStore()

    @Test
    fun historyActivityOpensTheStoredPackInTheResultList() {
        val context = store.context
        // Selection "p1" ties to the content item with id "p1" below, and its "knight" becomes the
        // section title.
        val selection = GalbeRioSelectionLocal("p1", "knight", null, 2, null)
        store.insert(
            CosplayResultEntity(null, "c1", System.currentTimeMillis(), true, true,
                UploadBaseArg(path = "aiAvatar", galbeRioSelections = listOf(selection)))
        )
        // The finished generation as the AI library stored it.
        val urls = listOf("http://127.0.0.1:9/c1/0.jpg", "http://127.0.0.1:9/c1/1.jpg")
        // allowMainThreadQueries is needed because the insert below runs in runBlocking on the
        // test thread.
        CosplayGenerationDatabase.instance = Room.inMemoryDatabaseBuilder(context, CosplayGenerationDatabase::class.java)
            .allowMainThreadQueries().build()
        runBlocking {
            CosplayGenerationDatabase.instance!!.generationDao().insert(
                CosplayGenerationEntity("c1", System.currentTimeMillis(), null, ContentResponse(listOf(
                    ContentResponse.ContentItem2("p1", "col", "512x768", urls, urls.map {
                        ContentResponse.ContentItem2.ContentImageItem2("512x768", it)
                    })
                )))
            )
        }

        // As UploadActivity starts it when a pack is ready.
        val intent = Intent(context, HistoryActivity::class.java).putExtra("HistoryActivityOpenCorId", "c1")
        // The "HistoryActivityOpenCorId" extra carries the correlation id of the pack to open.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment
        val deadline = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        // Polls for up to 10 seconds, idling the looper and laying the list out 4000 pixels tall
        // so the section row and both image rows get views.
        while ((list?.childCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list = (navHost.childFragmentManager.primaryNavigationFragment as? ResultListFragment)
                ?.view?.findViewById(ViewIds.resultRv)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 4000)
        }

        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ResultListFragment
        val adapter = list!!.adapter as androidx.recyclerview.widget.ListAdapter<*, *>
        // filterIsInstance drops the section entries, leaving the image items in list order, which
        // must equal the two stored urls.
        assertEquals(urls, adapter.currentList.filterIsInstance<ItemData>().map { it.url })
        // The section of the pack's one prompt is titled by its selection.
        val sections = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SectionDataDelegate.SectionViewHolder>()
            .map { RowSectionResultBinding.bind(it.itemView).tvSection.text.toString() }
        // The stored "knight" is shown capitalized as "Knight". There is one section because the
        // pack has one prompt.
        assertEquals(listOf("Knight"), sections)
        assertEquals(urls, fragment.viewModel.resultItems.map { it.url })
    }
}
