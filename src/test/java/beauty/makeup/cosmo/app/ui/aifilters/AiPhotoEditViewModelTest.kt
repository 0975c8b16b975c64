package beauty.makeup.cosmo.app.ui.aifilters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.result.Success
import beauty.makeup.cosmo.app.ActivityRetainedComponentImpl
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ViewModelFactory
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The hair filters screen's job in the started app: the stored face photo is analysed on the AI
 * server stand-in, a free filter of the hair catalogue is picked and applied, and the result goes
 * back to the stored photo; a pro filter sends an unpaid user to the paywall instead, and so does a
 * tap on it on the screen.
 */
class AiPhotoEditViewModelTest : CosmoJourney() {

    private val ai get() = aiServer

    private val app = ApplicationProvider.getApplicationContext<CosmoApplication>()
    private val component = app.generatedComponent() as DaggerAppComponent
    private val store = component.photoProcessLocalDataSourceProvider.get()
    private val photo = File(app.cacheDir, "face.jpg").apply {
        AiPhotoEditViewModelTest::class.java.getResourceAsStream("/photos/one-face.jpg")!!
            .use { input -> outputStream().use { input.copyTo(it) } }
    }

    /** The hair filters screen's view model on the stored photo (the bundled hair catalogue), opened with the given arguments. */
    private fun openHairFilters(vararg arguments: Pair<String, Any?>): AiPhotoEditViewModel {
        runBlocking {
            store.updateData { ProcessingPhoto(originalImage = Uri.fromFile(photo), source = ProcessingPhoto.Source.CustomGallery, sampledImage = photo) }
        }
        return ViewModelFactory(component, ActivityRetainedComponentImpl(component), SavedStateHandle(mapOf("seModule" to SeModule.HAIR.id, *arguments)))
            .aiPhotoEditProvider.get()
    }

    @Test
    fun pickedFilterIsAppliedToThePhoto() {
        val viewModel = openHairFilters()
        idleUntil { viewModel.uiState.value.state == AiPhotoEditUiState.ProcessState.EditState }
        val filter = viewModel.uiState.value.categories.single().filters.first { it.id == "curly" }
        viewModel.onFilterSelect(filter, null)
        idleUntil { viewModel.uiState.value.appliedFilter is Success }

        val applied = (viewModel.uiState.value.appliedFilter as Success<AppliedFilter>).value
        assertEquals("curly", applied.variantId)
        assertArrayEquals(photo.readBytes(), URL(applied.imageUrl).readBytes())
        idleUntil { runBlocking { store.data.first() }.appliedFilters == listOf(applied) }
    }

    @Test
    fun unpaidUserOpeningAProFilterMeetsThePaywall() {
        val appliedBefore = ai.jobs.values.sumOf { it.appliedImages.size }
        val viewModel = openHairFilters("filterId" to "wavy")
        val events = mutableListOf<AiFilterEffect>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.events.toList(events) }

        idleUntil { events.isNotEmpty() }

        val paywall = events.single() as AiFilterEffect.ReportIssue
        assertEquals(PaywallConstants.PaywallSource.Hair.id, paywall.source)
        assertNull(viewModel.uiState.value.appliedFilter)
        assertEquals(appliedBefore, ai.jobs.values.sumOf { it.appliedImages.size })
        scope.cancel()
    }

    @Test
    fun aProFilterTappedOnTheScreenOpensThePaywall() {
        startAtHome()
        startEditingAPhoto(resource = "/photos/one-face.jpg")
        // A link to the hair filters, opened from the launcher while a photo is being edited (the
        // super editor's own hair entry is pro).
        openLink(HAIR_FILTERS)
        waitFor { "Wavy" in texts() }

        click("Wavy")
        val weekly = app.getString(R.string.paywall_weekly_price, "$1.00")
        waitFor { weekly in texts() }
        assertTrue(texts().toString(), weekly in texts())
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}

/** A route to the hair filters, as a link names it (the super editor's own hair entry waits on the makeup SDK). */
private val HAIR_FILTERS = "ai-filters?seModule=" + SeModule.HAIR.id

/**
 * The AI filters for a subscriber, from the start: with the test's own subscription, the links to
 * Hair color, Beauty filters and Hair, opened in turn on a picked face photo, show each module's
 * bundled catalogue, and a free and a pro hair filter apply on the AI server stand-in, with no paywall.
 */
class SubscriberHairJourneyTest : CosmoJourney() {

    @Test
    fun aSubscriberAppliesTheBundledHairFilters() {
        subscribe()
        startAtHome()
        awaitPro()
        startEditingAPhoto(resource = "/photos/one-face.jpg")
        for ((module, filters) in listOf(SeModule.HAIR_COLOR to listOf("Blonde", "Copper"), SeModule.BEAUTY_FILTERS to listOf("Soft", "Glam"))) {
            openLink("ai-filters?seModule=" + module.id)
            waitFor { texts().containsAll(filters) }
            assertTrue(texts().toString(), texts().containsAll(filters))
            back()
        }
        openLink(HAIR_FILTERS)
        waitFor { "Wavy" in texts() }

        val applied = { aiServer.jobs.values.sumOf { it.appliedImages.size } }
        click("Curly")
        waitFor { applied() > 0 }
        click("Wavy")
        waitFor { applied() > 1 }
        assertEquals(2, applied())
        assertTrue(texts().toString(), context.getString(R.string.paywall_weekly_price, "$1.00") !in texts())
    }
}
