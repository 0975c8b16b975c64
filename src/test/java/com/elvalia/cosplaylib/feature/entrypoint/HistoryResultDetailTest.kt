/*
 * Robolectric tests of the history's result detail for an unpaid user. openResultDetail stores one
 * result, writes a real PNG to the cache and navigates the history activity's NavHostFragment
 * straight to the detail destination. It then polls until the unlock area shows and returns the
 * fragment and file URL. One test checks the locked page, copy and the paywall on save; the other
 * swaps the analytics sender for a recording proxy.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.res2.ViewIds
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.common.data.Deeplink
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.AiProfileGridSelectedListener
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ResultDetailFragmentAll
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridItemUIData
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.data.BottomSheetGridSelectorData
import java.io.File
import java.lang.reflect.Proxy
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.UnpaidPayBox

@RunWith(RobolectricTestRunner::class)
class HistoryResultDetailTest {

    @get:Rule
    val store = CosplayResultsStore()

    // The billing stand-in as the app starts it: nothing was sold.
    @get:Rule
    val payBox = UnpaidPayBox()

    /** Opens the history's result detail on one stored result, as the result list hands it over. */
    private fun openResultDetail(): Pair<ResultDetailFragmentAll, String> {
        val context = store.context
        store.insert(
            CosplayResultEntity(null, "c1", System.currentTimeMillis(), true, true, UploadBaseArg(path = "aiAvatar"))
        )
        // The stored result's image, as the result list hands it to the detail.
        val image = File(context.cacheDir, "c1-0.png")
        // A 60 by 80 bitmap, matching the "60x80" size given to the detail data below, compressed
        // as PNG at quality 100.
        image.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = Uri.fromFile(image).toString()
        val data = ResultDetailData(photoCnt = "1", packNum = "1", correlation_id = "c1", pathType = "aiAvatar",
            contentDetail = arrayListOf(ResultDetailAllData(url, "60x80", 0, "a1")))

        // The history graph's result detail destination, with the argument the result list's action carries.
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment
        // Navigates by destination id, bypassing the result list, with the data under the
        // "resultDetailData" key.
        navHost.navController.navigate(R.id.fragment_result_detail, bundleOf("resultDetailData" to data))
        var fragment: ResultDetailFragmentAll? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds in 50 ms steps. The safe calls keep the loop going while the
        // detail is not yet the primary fragment or its binding is still null. If the detail never
        // appears, fragment!! below throws.
        while (fragment?.binding?.unlockHolder?.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            fragment = navHost.childFragmentManager.primaryNavigationFragment as? ResultDetailFragmentAll
        }
        return fragment!! to url
    }

    @Test
    fun resultDetailShowsTheStoredResultLockedForAnUnpaidUserAndCopiesItsTag() {
        val context = store.context
        val (fragment, url) = openResultDetail()
        val navHost = fragment.requireActivity().supportFragmentManager.findFragmentById(ViewIds.container) as NavHostFragment
        val binding = fragment.binding!!

        // The stored result is the carousel's page; an unpaid user sees it locked, with the unlock offer.
        assertEquals(1, binding.rvSections.adapter!!.itemCount)
        // single() fails unless the view model holds exactly one result item.
        assertEquals(url, fragment.viewModel.resultItems.single().url)
        assertEquals(View.VISIBLE, binding.unlockHolder.visibility)
        assertEquals(View.VISIBLE, binding.saveToPhotosImage4kpro.visibility)
        // The expected tag is the face-hash string formatted with the app identifier string.
        val tag = context.getString(R.string.cosplaylib_aiavatar_the_face_hash, context.getString(R.string.cosplaylib_app_identifier))
        assertEquals(tag, binding.copyTextImage.text.toString())

        // Copy puts the tag on the clipboard.
        binding.copyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(tag, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Save is gated: the paywall opens and the url waits for its answer instead of being saved.
        binding.saveToPhotos.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Instead of being saved, the url is kept on the view model, and the navigation's current
        // destination is the resubscribe paywall.
        assertEquals(url, fragment.viewModel.latestSelectedSaveUrl)
        assertEquals(R.id.fragment_paywall_resubscribe, navHost.navController.currentDestination?.id)
    }

    @Test
    fun promotionTapLogsTheCollectionTheUserCameFrom() {
        val (fragment, _) = openResultDetail()
        fragment.viewModel.analytics.propertyTag = "pack-1"
        val sent = mutableListOf<EventRequest>()
        // The current sender is kept both to restore it afterwards and to forward calls to.
        val before = EventBox.eventBox
        // A dynamic proxy over EventSender. Every call named send has its first argument recorded,
        // and every call is then passed on to the previous sender when there is one.
        EventBox.eventBox = Proxy.newProxyInstance(EventSender::class.java.classLoader, arrayOf(EventSender::class.java)) { _, method, args ->
            if (method.name == "send") sent += args[0] as EventRequest
            before?.let { method.invoke(it, *args.orEmpty()) }
        } as EventSender
        // The finally block restores the previous sender even if the listener throws.
        try {
            val deeplink = Deeplink("aiAvatar", null, null, "pack-2", null, null)
            // The selected deeplink points at "pack-2", the collection being promoted.
            AiProfileGridSelectedListener(fragment)(BottomSheetGridSelectorData("1", BottomSheetGridItemUIData(deeplink, null, null, null)))
        } finally {
            EventBox.eventBox = before
        }

        // srcCollection must be "pack-1", the propertyTag set above, not the deeplink's "pack-2".
        // single fails unless exactly one promotionSelected event was sent.
        assertEquals("pack-1", sent.single { it.eventName == "promotionSelected" }.eventData["srcCollection"])
    }
}
