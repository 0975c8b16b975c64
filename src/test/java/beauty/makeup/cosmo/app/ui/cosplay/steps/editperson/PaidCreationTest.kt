package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import beauty.makeup.cosmo.app.ActivityRetainedComponentImpl
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.ViewModelFactory
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.initLoadSelection
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A paid creation from the app's start: with the test's own subscription (the store reports it and
 * the payment server sold it), a face swap on a photo with one face runs against the AI server
 * stand-in, is stored in the app's results database, and shows in the generation history and in
 * its result list; deleting it from the history cancels it on the server. The photo is a crop of
 * the public-domain NASA portrait that scikit-image ships as its "astronaut" sample.
 */
class PaidCreationTest : CosmoJourney() {

    private val app get() = context as CosmoApplication

    @Test
    fun paidCreationIsStoredShownAndCancelledFromTheHistory() {
        subscribe()

        startAtHome()
        awaitPro()

        val component = app.generatedComponent() as DaggerAppComponent
        val edit = ViewModelFactory(component, ActivityRetainedComponentImpl(component), SavedStateHandle()).editPersonProvider.get()
        edit.setSharedData(SharedData(Deeplink("galbeRioRoop", null, null, "office", null, null), null, null))
        edit.updateSelectedItem { it.copy(gender = Gender.Female) }
        val photo = File(app.cacheDir, "one-face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> photo.outputStream().use { input.copyTo(it) } }
        val pick = CoroutineScope(Dispatchers.IO).launch { edit.setPhotos(SelectedPhotos(listOf(MediaItem.Image(1L, Uri.fromFile(photo))))) }
        waitFor(30_000) { pick.isCompleted && edit.uiStateFlow.value.isUserPro == true }
        assertEquals(true, edit.uiStateFlow.value.isUserPro)
        assertEquals(1, edit.uiStateFlow.value.currentUserSelections.selectedPhotos?.photos?.size)

        val events = mutableListOf<EditPersonEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { edit.events.toList(events) }
        scope.launch { edit.onActionButton(null, null) }
        waitFor(30_000) { EditPersonEvent.NavigateToHistory in events }
        assertTrue(EditPersonEvent.NavigateToHistory in events)
        scope.cancel()

        val job = aiServer.jobs.values.single()
        assertEquals("face-swap-image", job.operationType)
        assertEquals("token-1", job.request.get("invoice_token").asString)
        // The photo is uploaded as the app saves it (PNG, at its full size).
        val upload = job.files.getValue(job.images.single()).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(256 to 256, upload.width to upload.height)

        // Persisted in the app's results database.
        SQLiteDatabase.openDatabase(context.getDatabasePath("CosplayResultsAiAvatar.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT correlation_id FROM CosplayResultsAiAvatar", null).use {
                assertTrue(it.moveToFirst())
                assertEquals(job.correlationId, it.getString(0))
            }
        }

        // The history polls the server and shows the finished creation.
        val history = ViewModelFactory(component, ActivityRetainedComponentImpl(component), SavedStateHandle()).generationHistoryProvider.get()
        val shown = { history.uiStateFlow.value.sortedResultsWithVideoList?.results.orEmpty() }
        waitFor(30_000) { (shown().singleOrNull() as? CosplayResult)?.cosplayResult?.resultUiData != null }
        assertTrue((shown().single() as CosplayResult).cosplayResult.resultUiData != null)

        // Its result list shows the result images the server sent back.
        val results = ViewModelFactory(component, ActivityRetainedComponentImpl(component), SavedStateHandle(mapOf("correlationId" to job.correlationId)))
            .resultListProvider.get()
        val load = CoroutineScope(Dispatchers.IO).launch { results.initLoadSelection() }
        waitFor(30_000) { load.isCompleted }
        val urls = results.uiState.value.allImageUrls.orEmpty()
        assertTrue(urls.isNotEmpty())
        assertTrue(urls.all { it.startsWith(aiServer.baseUrl) })

        // Deleting it from the history cancels it on the server and removes it from the database.
        history.deleteResult(shown().single() as CosplayResult, SaveState.DeletedState)
        waitFor(30_000) { job.cancelled && shown().isEmpty() }
        assertTrue(job.cancelled)
        assertTrue(shown().isEmpty())
    }
}
