package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.ui.goldenratio.storeLookLabGoldenRatio
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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
        (context as CosmoApplication).storeLookLabGoldenRatio("free")
        startAtHome()
        click("Look lab")
        waitFor(30_000) { "[Back]" in texts() }
        click("Golden")

        pickPhoto(resource = "/photos/one-face.jpg")

        val restore = context.getString(R.string.restore_button)
        waitFor(60_000) { aiServer.jobs.isNotEmpty() || restore in undrawnTexts() }
        assertFalse(restore in undrawnTexts())
        assertEquals("miletia", aiServer.jobs.values.single().operationType)
    }
}
