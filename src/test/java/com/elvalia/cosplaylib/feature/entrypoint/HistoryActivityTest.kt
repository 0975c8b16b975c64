/*
 * Robolectric tests of the history screen, run over the in-memory results database and a local AI
 * server rule. The first test stores one pack and reads the first row of the history list. The
 * second seeds one finished and one running generation, then runs the pack check for the finished
 * one.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import aiserver.LocalAiServerRule
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.cosplay.model.ContentResponse
import app.cosplay2.CosplayGenerationEntity
import app.res2.StringIds
import app.res2.ViewIds
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.cosplaylib.databinding.RowHistoryListBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @get:Rule
    val store = CosplayResultsStore()

    @get:Rule
    val ai = LocalAiServerRule()

    @Test
    fun historyActivityShowsTheStoredPackInItsHistoryFragment() {
        val context = store.context
        store.insert(
            CosplayResultEntity(null, "c1", System.currentTimeMillis(), true, false, UploadBaseArg(path = "aiAvatar"))
        )

        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(ViewIds.historyRv)!!
        // The rows come from Room's paging source on a background thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds. Each round idles the main looper so posted paging results
        // reach the adapter, then measures and lays out the list, because a RecyclerView only
        // creates child rows during layout.
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }

        assertEquals(1, list.adapter!!.itemCount)
        val row = RowHistoryListBinding.bind(list.getChildAt(0))
        val packName = context.getString(StringIds.cosplaylib_pack_number, "1")
        // With one stored pack the number argument is "1", so the header reads the pack name, a
        // dash, then the avatars string.
        assertEquals("$packName - ${context.getString(StringIds.cosplaylib_avatars)}", row.headerTryNow.text.toString())
    }

    @Test
    fun avatarCheckKeepsAFinishedPackWhileAnotherPackRuns() = runBlocking(Dispatchers.IO) {
        val context = store.context
        // 3 * 60 * 60 * 1000 is 10,800,000 ms; c1 is stored as started that long ago.
        val threeHoursAgo = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        store.insert(CosplayResultEntity(null, "c1", threeHoursAgo, true, false, UploadBaseArg(path = "aiAvatar")))
        CosplayGenerationDatabase.instance = Room.inMemoryDatabaseBuilder(context, CosplayGenerationDatabase::class.java).build()
        // c1 gets a response with no content items, while c2 below gets no response at all. The
        // check for c1 is expected to leave c1 marked successful while c2 is still pending.
        CosplayGenerationDatabase.instance!!.generationDao().insert(CosplayGenerationEntity("c1", threeHoursAgo, null, ContentResponse(emptyList())))
        CosplayGenerationDatabase.instance!!.generationDao().insert(CosplayGenerationEntity("c2", System.currentTimeMillis(), null, null))

        // The generations go on being watched until the check is cancelled.
        withTimeoutOrNull(3_000) { GalbeRioUseCaseCheckProcess(context).checkResults(UploadBaseArg(path = "aiAvatar"), "c1", threeHoursAgo) }

        // withTimeoutOrNull cancels the check after 3 seconds and returns null, so only what the
        // check wrote to the results database before then is read here.
        assertEquals(true, CosplayResultRepositoryImpl(context).getCosplayResult("c1")?.isSuccessful)
    }
}
