package beauty.makeup.cosmo.app.ui.home.sectiondetail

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

class SectionDetailJourneyTest : CosmoJourney() {

    @Test
    fun aSectionTitleOnHomeOpensTheSectionWithItsItems() {
        startAtHome()

        click("Beauty")
        waitFor(30_000) { texts().containsAll(listOf("[Back]", "Beauty", "Beauty filters")) }

        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("[Back]", "Beauty", "Beauty filters")))
        assertFalse(shown.toString(), "Cosmo Pro" in shown)
        back()
        assertTrue("Cosmo Pro" in texts())
    }
}

/**
 * In a JVM of its own, for a user who is not pro: a free golden ratio item in the look lab's
 * section opens the golden ratio with its access, so the face in the picked photo goes to the
 * analysis without the paywall.
 */
class SectionDetailGoldenRatioJourneyTest : CosmoJourney() {

    @Test
    fun aFreeGoldenRatioItemOpensTheAnalysis() {
        aiServer.filtersCatalogue = "[]"
        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        runBlocking {
            component.firebaseLocalDataSourceProvider.get().setHomeItems(
                """[{"sectionId":"lookLab","layout":null,"title":"Look lab","items":[{"id":"goldenRatio","title":"Golden","imageUrl":"file:///android_asset/cosmo/home/beauty.png","deeplink":null,"name":null,"url":null,"access":"free","colorAnalysis":null}]}]"""
            )
        }
        startAtHome()
        click("Look lab")
        waitFor(30_000) { "[Back]" in texts() }
        click("Golden")

        val photo = File(context.cacheDir, "face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> photo.outputStream().use { input.copyTo(it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("No picker was started")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val restore = context.getString(R.string.restore_button)
        waitFor(60_000) { aiServer.jobs.isNotEmpty() || restore in undrawnTexts() }
        assertFalse(restore in undrawnTexts())
        assertEquals("miletia", aiServer.jobs.values.single().operationType)
    }
}
