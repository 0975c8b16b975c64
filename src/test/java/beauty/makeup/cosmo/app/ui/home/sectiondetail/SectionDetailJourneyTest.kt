package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.CosmoJourney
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
