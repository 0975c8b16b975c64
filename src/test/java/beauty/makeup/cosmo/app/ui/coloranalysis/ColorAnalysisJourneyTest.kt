package beauty.makeup.cosmo.app.ui.coloranalysis

import android.app.Activity
import android.content.Intent
import android.net.Uri
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Colour analysis from the start: the analysis that the home content offers opens the photo picker,
 * the face in the picked photo is found, and a non-pro user meets the paywall before the analysis
 * is sent, unless the item is free (as the bundled look lab's colour analysis is).
 */
abstract class ColorAnalysisJourney : CosmoJourney() {

    protected val restore get() = context.getString(R.string.restore_button)

    /**
     * Opens the look lab's colour analysis and picks a photo with a face: the bundled one, or one of
     * [type] with [access] that the test stores.
     */
    protected fun analyseAFace(access: String? = null, type: String = "color_analysis") {
        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        if (access != null) runBlocking {
            // A look lab section offering the analysis, as the remote config sync stores it.
            component.firebaseLocalDataSourceProvider.get().setHomeItems(
                """[{"sectionId":"lookLab","layout":null,"title":"Look lab","items":[{"id":"colorAnalysis","title":"Colour analysis","imageUrl":"file:///android_asset/cosmo/home/colorAnalysis.png","deeplink":null,"name":null,"url":null,"access":"$access","colorAnalysis":{"analysisType":"$type"}}]}]"""
            )
        }
        startAtHome()
        assertFalse(texts().toString(), restore in texts())
        click("Colour analysis")

        // The user picks a photo with a face (a grey photo has none).
        val photo = File(context.cacheDir, "face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> photo.outputStream().use { input.copyTo(it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("No picker was started")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }
}

class ColorAnalysisJourneyTest : ColorAnalysisJourney() {

    @Test
    fun aNonProUserMeetsThePaywallOnceTheFaceIsFound() {
        analyseAFace("pro")

        waitFor(30_000) { restore in texts() }
        assertTrue(texts().toString(), restore in texts())
        // The analysis stays behind the paywall: nothing reached the AI server stand-in.
        assertTrue(aiServer.jobs.keys.toString(), aiServer.jobs.isEmpty())
    }
}

/** In a JVM of its own: a second start in one JVM meets the special offer, which startAtHome doesn't leave. */
class FreeColorAnalysisJourneyTest : ColorAnalysisJourney() {

    @Test
    fun aFreeAnalysisShowsTheFacesColours() {
        analyseAFace()

        // The result page draws through a graphics layer, so its texts are read undrawn.
        val suits = context.getString(R.string.color_analysis_suits_colors_title)
        waitFor(60_000) { suits in undrawnTexts() }
        val shown = undrawnTexts()
        assertTrue(shown.toString(), context.getString(R.string.color_analysis_you_are_title) in shown)
        // The season that the AI server stand-in read from the face's colours.
        assertTrue(shown.toString(), shown.any { it in listOf("Spring", "Summer", "Autumn", "Winter") })
        assertFalse(restore in shown)
        assertEquals(listOf("color_analysis"), aiServer.jobs.values.map { it.analysisType })
    }
}

/** In a JVM of its own, as the free colour analysis. */
class StyleAnalysisJourneyTest : ColorAnalysisJourney() {

    @Test
    fun aFreeStyleAnalysisShowsTheFacesVibe() {
        analyseAFace("free", "style_analysis")

        val vibe = context.getString(R.string.style_analysis_your_vibe_title)
        waitFor(60_000) { vibe in undrawnTexts() }
        val shown = undrawnTexts()
        // The vibe that the AI server stand-in read from the face's colours.
        assertTrue(shown.toString(), shown.any { it.startsWith("A ") && it.endsWith(" look") })
        assertTrue(shown.toString(), context.getString(R.string.style_analysis_color_energy_title) in shown)
        assertEquals(listOf("style_analysis"), aiServer.jobs.values.map { it.analysisType })
    }
}
