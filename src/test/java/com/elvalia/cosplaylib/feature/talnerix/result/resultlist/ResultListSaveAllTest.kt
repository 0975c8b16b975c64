/*
 * A loopback HTTP server records every request's path and query and answers 404, 500 or a
 * three-byte 200 body. The AI library's base URL property points at it for the connectivity check.
 * The first test drives the view model's save-all twice and waits on its save state; the second
 * calls the image downloader on one address with a query.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.cosplaylib.feature.entrypoint.CosplayResultsStore
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloader
import com.elvalia.cosplaylib.superres.imagedownload.ImageDownloaderWrapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The result list's "save all" fetches each result image from its own address and saves it to the
 * gallery; after a failed image, a retry goes on from that image.
 */
@RunWith(RobolectricTestRunner::class)
class ResultListSaveAllTest {

    @get:Rule
    val store = CosplayResultsStore()

    private lateinit var server: HttpServer

    /** Each request's raw path and query, in order. */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Images that answer 500 on their first request. */
    private val failingOnce = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * Only these paths and queries answer 200; the query on the last one is part of the match.
     */
    private val images = setOf("/c1/1.jpg", "/c1/2.jpg", "/c1/0.jpg?sig=abc")

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val asked = exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
            requests.add(asked)
            val bytes = byteArrayOf(1, 2, 3)
            // "/c1/2.jpg" is listed in failingOnce, so its first request removes it and gets 500,
            // and the next finds it gone and gets 200. Anything outside images gets 404.
            val status = if (asked !in images) 404 else if (failingOnce.remove(asked)) 500 else 200
            // A length of -1 sends no body for the error statuses.
            exchange.sendResponseHeaders(status, if (status == 200) bytes.size.toLong() else -1)
            exchange.responseBody.use { if (status == 200) it.write(bytes) }
        }
        server.start()
        // The connectivity check reaches this server.
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, url(""))
    }

    @After
    fun tearDown() {
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        server.stop(0)
    }

    private fun awaitSaveState(viewModel: ResultListViewModel, expected: SaveProcess) {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls the save state for up to 10 seconds, then asserts, so a timeout fails with the
        // last state seen.
        while (viewModel.saveState.value != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(expected, viewModel.saveState.value)
    }

    @Test
    fun retryAfterAFailedImageSavesOnlyTheImagesNotSavedYet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ResultListViewModel(store.context)
        // An item without an image, then two images; the second fails the first time.
        viewModel.resultItems = arrayListOf(
            ResultDetailAllData(null, "512x768"),
            ResultDetailAllData(url("/c1/1.jpg"), "512x768"),
            ResultDetailAllData(url("/c1/2.jpg"), "512x768")
        )
        failingOnce.add("/c1/2.jpg")

        // The first run ends Failed at the second image; the second run must end Success.
        viewModel.downloadAllImage(activity)
        awaitSaveState(viewModel, SaveProcess.Failed)
        viewModel.downloadAllImage(activity)
        // The item with a null url never reaches the server, so exactly three requests are
        // expected.
        awaitSaveState(viewModel, SaveProcess.Success)

        // The first image was saved once; only the failed one is fetched again.
        assertEquals(listOf("/c1/1.jpg", "/c1/2.jpg", "/c1/2.jpg"), requests)
    }

    @Test
    fun imageInAFolderWithAQueryIsFetchedFromItsOwnAddress() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val result = ImageDownloader(activity = activity, name = "Cosmo").downloadAndSaveImage(url("/c1/0.jpg?sig=abc"))

        // The raw query "?sig=abc" reaches the server unchanged.
        assertEquals(listOf("/c1/0.jpg?sig=abc"), requests)
        assertEquals(ImageDownloaderWrapper.Success, result)
    }
}
