package beauty.makeup.cosmo.app

import aiserver.LocalAiServer
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.remote.ContentServer
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.appchecklib.AppCheckDefaults
import com.elvalia.payboxlib.PayBoxDefaults
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler
import configserver.LocalConfigServer
import contentserver.LocalContentServer
import licenceserver.LocalLicenceServer
import paymentserver.LocalPaymentServer
import java.io.File
import beauty.makeup.cosmo.app.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): boots the app as Android does, from the manifest's application and
 * launcher activity, follows the activities it hands over to, prints what the screen shows and
 * writes a screenshot to target/cosmo-start.png. The server stand-ins (AI, payment, config, content,
 * licence) run on loopback and their settings point the app at them. Surefire runs it when named, and
 * through CosmoStartTest with the suite.
 */
@RunWith(CosmoStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = CosmoApplication::class)
open class CosmoStart {

    companion object {
        private val servers = mutableListOf<java.io.Closeable>()
        private val settings = mutableListOf<String>()

        private fun point(property: String, baseUrl: String) {
            System.setProperty(property, baseUrl)
            settings += property
            println("$property -> $baseUrl")
        }

        // Runs before Robolectric creates the application, so the app's base URLs read the settings:
        // every server the app talks to is a stand-in on loopback.
        @BeforeClass
        @JvmStatic
        fun startServers() {
            val ai = LocalAiServer.start().also { servers += it }
            point(AiFiltersDefaults.BASE_URL_PROPERTY, ai.baseUrl)
            val payment = LocalPaymentServer.start().also { servers += it }
            point(PayBoxDefaults.BASE_URL_PROPERTY, payment.baseUrl)
            val config = LocalConfigServer.start().also { servers += it }
            point(AppCheckDefaults.BASE_URL_PROPERTY, config.baseUrl)
            val content = LocalContentServer.start().also { servers += it }
            point(ContentServer.BASE_URL_PROPERTY, content.baseUrl)
            val licence = LocalLicenceServer.start().also { servers += it }
            point(InitHandler.INIT_DOMAIN_PROPERTY, licence.domain())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            servers.forEach { it.close() }
            settings.forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        println("Application: ${context.javaClass.name}")
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("The manifest names no launcher activity")
        var activity: Activity? = null
        // Follows each hand-over (the splash starting the main activity) until one stays.
        while (intent != null) {
            val name = intent.component?.className ?: error("Intent without an activity: $intent")
            println("Starting ${name.substringAfterLast('.')}")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(name) as Class<out Activity>
            val started = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            activity = started
            intent = shadowOf(started).nextStartedActivity
        }
        val shown = activity!!
        // Lets the composition settle (the start destination and its first frame).
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        }
        println("Shown: ${shown.javaClass.name}${if (shown.isFinishing) " (finishing)" else ""}")
        assertTrue(context is CosmoApplication)
        assertTrue(shown is MainActivity && !shown.isFinishing)
        val root = shown.window.decorView
        // Drawing lays the screen out first (a lazy layout such as a pager composes its pages
        // only then), so the text is read after the screenshot.
        writeScreenshot(root, File("target/cosmo-start.png"))
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("Screen text:")
        texts.distinct().forEach { println("  $it") }
        assertTrue("MainActivity shows its Compose content", texts.isNotEmpty())
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) {
            collectSemantics(view.semanticsOwner.unmergedRootSemanticsNode, out)
        } else if (view is android.widget.TextView && view.isShown && view.text.isNotEmpty()) {
            out += view.text.toString()
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
        }
    }

    private fun collectSemantics(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { collectSemantics(it, out) }
    }

    private fun writeScreenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path} (${bitmap.width}x${bitmap.height})")
    }
}
