package beauty.makeup.cosmo.app.ui.aifilters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.result.Success
import beauty.makeup.cosmo.app.ActivityComponentImpl2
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

    /** The hair filters screen's view model on the stored photo, opened with the given arguments. */
    private fun openHairFilters(vararg arguments: Pair<String, Any?>): AiPhotoEditViewModel {
        runBlocking {
            // The hair catalogue as the remote config sync stores it (the bundled defaults hold none).
            component.firebaseLocalDataSourceProvider.get().setHairFilters(
                """[{"id":"curly","name":"Curly","maleFilters":null,"femaleFilters":[""" +
                    """{"id":"c1","name":"C1","access":"free","icon":"c1.png"},{"id":"p1","name":"P1","access":"pro","icon":"p1.png"}]}]"""
            )
            store.updateData { ProcessingPhoto(originalImage = Uri.fromFile(photo), source = ProcessingPhoto.Source.CustomGallery, sampledImage = photo) }
        }
        return ViewModelFactory(component, ActivityComponentImpl2(component), SavedStateHandle(mapOf("seModule" to SeModule.HAIR.id, *arguments)))
            .aiPhotoEditProvider.get()
    }

    @Test
    fun pickedFilterIsAppliedToThePhoto() {
        val viewModel = openHairFilters()
        idleUntil { viewModel.uiState.value.state == AiPhotoEditUiState.ProcessState.EditState }
        val filter = viewModel.uiState.value.categories.single().filters.first { it.id == "c1" }
        viewModel.onFilterSelect(filter, null)
        idleUntil { viewModel.uiState.value.appliedFilter is Success }

        val applied = (viewModel.uiState.value.appliedFilter as Success<AppliedFilter>).value
        assertEquals("c1", applied.variantId)
        assertArrayEquals(photo.readBytes(), URL(applied.imageUrl).readBytes())
        idleUntil { runBlocking { store.data.first() }.appliedFilters == listOf(applied) }
    }

    @Test
    fun unpaidUserOpeningAProFilterMeetsThePaywall() {
        val appliedBefore = ai.jobs.values.sumOf { it.appliedImages.size }
        val viewModel = openHairFilters("filterId" to "p1")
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
        storeProHairFilter(component)
        startAtHome()
        startEditingAPhoto(resource = "/photos/one-face.jpg")
        // A link to the hair filters, opened from the launcher while a photo is being edited (the
        // super editor's own hair entry is pro).
        openLink(HAIR_FILTERS)
        waitFor { "P1" in texts() }

        click("P1")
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

/** A hair catalogue of one pro filter, P1, as the remote config sync stores it. */
private fun storeProHairFilter(component: DaggerAppComponent) = runBlocking {
    val pro = """[{"id":"p1","name":"P1","access":"pro","icon":"p1.png"}]"""
    component.firebaseLocalDataSourceProvider.get().setHairFilters(
        """[{"id":"curly","name":"Curly","maleFilters":$pro,"femaleFilters":$pro}]"""
    )
}

/**
 * Hair for a subscriber, from the start: with the test's own subscription, the hair filters opened
 * on a picked face photo apply a pro filter on the AI server stand-in, with no paywall.
 */
class SubscriberHairJourneyTest : CosmoJourney() {

    @Test
    fun aSubscriberAppliesAProHairFilter() {
        subscribe()
        storeProHairFilter((context as CosmoApplication).generatedComponent() as DaggerAppComponent)
        startAtHome()
        awaitPro()
        startEditingAPhoto(resource = "/photos/one-face.jpg")
        openLink(HAIR_FILTERS)
        waitFor { "P1" in texts() }

        click("P1")
        val applied = { aiServer.jobs.values.sumOf { it.appliedImages.size } }
        waitFor { applied() > 0 }
        assertEquals(1, applied())
        assertTrue(texts().toString(), context.getString(R.string.paywall_weekly_price, "$1.00") !in texts())
    }
}
