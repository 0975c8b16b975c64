package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The cartoon filters from the start: the free cartoon that the bundled home content offers (of the
 * bundled cartoon catalogue) opens the photo picker, the picked face photo is analysed and the
 * cartoon applied on the AI server stand-in, and Save hands the result to the share screen.
 */
class CartoonJourneyTest : CosmoJourney() {

    @Test
    fun aCartoonOfferedAtHomeIsAppliedToThePickedPhotoAndSaved() {
        startAtHome()
        click("Comic")

        pickPhoto(resource = "/photos/one-face.jpg")
        // The analysis and the cartoon run on the AI server stand-in, the offered cartoon once the filters show.
        val applying = context.getString(R.string.ai_filters_applying_message)
        waitFor { aiServer.jobs.values.sumOf { it.appliedImages.size } == 1 && applying !in texts() }
        assertEquals(1, aiServer.jobs.values.sumOf { it.appliedImages.size })
        assertTrue(texts().toString(), context.getString(R.string.app_module_cartoon) in texts())
        // Save takes clicks once the applied result has come back to the screen.
        val save = context.getString(R.string.save)
        waitFor { isEnabled(save) }
        assertTrue(isEnabled(save))

        click(save)
        val share = context.getString(R.string.share_button_text)
        waitFor { share in texts() }
        assertTrue(texts().toString(), share in texts())
    }

    /** Lets the main thread run while the app's IO threads and the AI server stand-in work, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) { if (!done()) { Thread.sleep(100); settle(200) } }
    }
}
