package com.elvalia.cosplaylib.feature.entrypoint

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.res2.StringIds
import app.res2.ViewIds
import com.elvalia.cosplaylib.databinding.RowHistoryListBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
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
        while (list.childCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
        }

        assertEquals(1, list.adapter!!.itemCount)
        val row = RowHistoryListBinding.bind(list.getChildAt(0))
        val packName = context.getString(StringIds.cosplaylib_pack_number, "1")
        assertEquals("$packName - ${context.getString(StringIds.cosplaylib_avatars)}", row.headerTryNow.text.toString())
    }
}
