package beauty.makeup.cosmo.app

import beauty.makeup.cosmo.app.ui.MainActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The start command (README): boots the app as Android does, from the manifest's application and
 * launcher activity (CosmoJourney, with the server stand-ins on loopback), follows the activities it
 * hands over to, prints what the screen shows and writes a screenshot to target/cosmo-start.png.
 * Surefire runs it when named, and through CosmoStartTest with the suite.
 */
open class CosmoStart : CosmoJourney() {

    @Test
    fun start() {
        println("Application: ${context.javaClass.name}")
        val shown = startApp()
        println("Shown: ${shown.javaClass.name}${if (shown.isFinishing) " (finishing)" else ""}")
        assertTrue(context is CosmoApplication)
        assertTrue(shown is MainActivity && !shown.isFinishing)
        screenshot(File("target/cosmo-start.png"))
        val texts = texts()
        println("Screen text:")
        texts.forEach { println("  $it") }
        assertTrue("MainActivity shows its Compose content", texts.isNotEmpty())
    }
}
