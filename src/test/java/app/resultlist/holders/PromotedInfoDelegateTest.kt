/*
 * Builds an adapter with only the promoted delegate and a callback that records every click. It
 * then submits one promoted item, lays out a real RecyclerView so the row is created and bound,
 * and taps the button through the row's binding.
 */
package app.resultlist.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.adapter.MultiRowAdapter
import com.elvalia.cosplaylib.databinding.RowPromotedInfoBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tap on the promoted row's button hands its promotion to the result list's click callback. */
@RunWith(RobolectricTestRunner::class)
class PromotedInfoDelegateTest {

    @Test
    fun buttonTapSendsThePromotionToTheList() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val clicked = mutableListOf<Any>()
        // The second argument is the click callback; each value it receives is added to clicked.
        val adapter = object : MultiRowAdapter(listOf(PromotedInfoDelegate()), { clicked.add(it) }) {}
        val promoted = ResultPromotedData(
            id = "promo",
            galbeRioPromotion = GalbeRioPromotion("office", "STANDARD", "2"),
            lastSection = SectionData("s1", "Office"),
            lastItemData = listOf(ItemData("i1", null, "1x1"))
        )
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        adapter.submitList(listOf(promoted))
        // Measuring and laying out at a fixed 1080 by 1920 size makes the RecyclerView create and
        // bind its first row, which getChildAt(0) then reads.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)

        // Binding the child view gives typed access to the row's button.
        val row = RowPromotedInfoBinding.bind(list.getChildAt(0))
        row.tvButton.performClick()

        // The promoted item must arrive exactly once, as the click's payload.
        assertEquals(listOf<Any>(promoted), clicked)
    }
}
