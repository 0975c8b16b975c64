package beauty.makeup.cosmo.app

import aiserver.LocalAiServer
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.remote.ContentServer
import beauty.makeup.cosmo.app.ui.MainActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.appchecklib.AppCheckDefaults
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.InitHandler
import configserver.LocalConfigServer
import contentserver.LocalContentServer
import licenceserver.LocalLicenceServer
import paymentserver.LocalPaymentServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * A walk through the app from its start, for the start command and the tests of its jobs. It boots
 * the app as Android does, from the manifest's application and launcher activity, with every server
 * the app talks to as a stand-in on loopback (AI, payment, config, content, licence) and the app's
 * settings pointing at them, on a phone with GL ES 3 whose GL work the JVM stands in for (a
 * GLSurfaceView's surface and queued events on the main thread, GPUImage's read-back undrawn). A
 * test then reads the screen's text and clicks what the screen shows, as a user would.
 */
@RunWith(CosmoStartRunner::class)
@Category(AppStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w411dp-h891dp-xxhdpi", application = CosmoApplication::class,
    shadows = [MainThreadGLSurfaceView::class, UndrawnGPUImage::class]
)
abstract class CosmoJourney {

    companion object {
        private val servers = mutableListOf<java.io.Closeable>()
        private val settings = mutableListOf<String>()

        /** The AI server stand-in that the app's AI features reach. */
        lateinit var aiServer: LocalAiServer
            private set

        /** The payment server stand-in that PayBox reaches (a test records its own sales on it). */
        lateinit var paymentServer: LocalPaymentServer
            private set

        private fun point(property: String, baseUrl: String) {
            System.setProperty(property, baseUrl)
            settings += property
            println("$property -> $baseUrl")
        }

        // Runs before Robolectric creates the application, so the app's base URLs read the settings.
        @BeforeClass
        @JvmStatic
        fun startServers() {
            aiServer = LocalAiServer.start().also { servers += it }
            point(AiFiltersDefaults.BASE_URL_PROPERTY, aiServer.baseUrl)
            paymentServer = LocalPaymentServer.start().also { servers += it }
            point(PayBoxDefaults.BASE_URL_PROPERTY, paymentServer.baseUrl)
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
            servers.clear()
            settings.forEach { System.clearProperty(it) }
            settings.clear()
        }
    }

    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The activity on screen. */
    protected lateinit var activity: Activity

    /** The phone's device configuration: GL ES 3, as the GL views of the editors and the camera ask. */
    @Before
    fun glEs3Phone() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
    }

    /** Starts the launcher activity and follows each hand-over (the splash starting the main activity) until one stays. */
    protected fun startApp(): Activity {
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("The manifest names no launcher activity")
        while (intent != null) {
            val name = intent.component?.className ?: error("Intent without an activity: $intent")
            println("Starting ${name.substringAfterLast('.')}")
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(name) as Class<out Activity>
            activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // A permission request (the system's dialog, no activity of the app) is no hand-over.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
        }
        settle()
        return activity
    }

    /**
     * Starts the app and walks it to home as a new user does: begins the onboarding, skips its
     * questions, and leaves the launch paywall that follows: by back, or where back only pauses it (the
     * special offer of a later start), by its close button at the top start. A start that finds
     * onboarding done (state the JVM keeps from an earlier start, as a device would) walks only what
     * it shows.
     */
    protected fun startAtHome(): Activity {
        startApp()
        val begin = context.getString(R.string.q_onboarding_welcomebegin)
        if (begin in texts()) click(begin)
        val skip = context.getString(R.string.q_onboarding_skip)
        repeat(10) { if (skip in texts()) click(skip) }
        val restore = context.getString(R.string.restore_button)
        // The launch paywall's close may not be placed yet under load: a missed touch is tried again.
        repeat(5) {
            if (restore in texts()) back()
            if (restore in texts()) clickTopStart()
            if (restore in texts()) settle()
        }
        return activity
    }

    /** Lets the main thread run for [millis] of clock time: compositions, animations and posted work settle. */
    protected fun settle(millis: Long = 1000) {
        repeat((millis / 200).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** Lets the app run (its background work on real threads) until [condition] holds, for at most [millis]. */
    protected fun waitFor(millis: Long = 30_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < deadline) {
            settle(200)
            Thread.sleep(20)
        }
    }

    /**
     * The texts the screen shows: Compose text and content descriptions (these in brackets) and
     * shown TextViews. The screen is drawn first, so that lazy layouts compose their items.
     */
    protected fun texts(): List<String> {
        val root = activity.window.decorView
        drawn(root)
        val out = mutableListOf<String>()
        collectTexts(root, out)
        return out.distinct()
    }

    /**
     * The texts the screen shows, read without drawing it: for screens that draw through a graphics
     * layer, which the software canvas that [texts] draws on can't draw.
     */
    protected fun undrawnTexts(): List<String> =
        mutableListOf<String>().also { collectTexts(activity.window.decorView, it) }.distinct()

    /**
     * Clicks the first node whose text or content description contains [text]: the nearest
     * clickable node at or above it, as a tap on it would. Then lets the screen settle.
     */
    protected fun click(text: String) {
        val root = activity.window.decorView
        drawn(root)
        val target = findClickable(root, text) ?: error("Nothing clickable shows \"$text\"; the screen shows ${texts()}")
        target()
        settle()
    }

    /** Whether the clickable node that shows [text] (the nearest at or above it) takes clicks; false when none shows it. */
    protected fun isEnabled(text: String): Boolean {
        fun find(view: View): SemanticsNode? {
            if (view is ViewRootForTest) {
                fun walk(node: SemanticsNode): SemanticsNode? {
                    val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                    if (shown.any { it.contains(text) }) {
                        var n: SemanticsNode? = node
                        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                        if (n != null) return n
                    }
                    return node.children.firstNotNullOfOrNull { walk(it) }
                }
                walk(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        val root = activity.window.decorView
        drawn(root)
        val node = find(root) ?: return false
        return node.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    /** Clicks the clickable node nearest the screen's top start corner (a close button that shows no text). */
    protected fun clickTopStart() {
        val root = activity.window.decorView
        drawn(root)
        val clickables = mutableListOf<SemanticsNode>()
        fun collect(view: View) {
            if (view is ViewRootForTest) {
                fun walk(node: SemanticsNode) {
                    if (node.config.getOrNull(SemanticsActions.OnClick) != null) clickables += node
                    node.children.forEach { walk(it) }
                }
                walk(view.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        val node = clickables.minByOrNull { it.boundsInRoot.top + it.boundsInRoot.left } ?: error("Nothing clickable on screen")
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    /**
     * Answers the photo picker the app started with a grey photo of [width] x [height], or the test
     * photo [resource] (as "/photos/one-face.jpg"), as the user's pick.
     */
    protected fun pickPhoto(width: Int = 64, height: Int = 64, resource: String? = null) {
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("No picker was started")
        val photo = File(context.cacheDir, "picked.jpg")
        photo.outputStream().use { out ->
            if (resource != null) javaClass.getResourceAsStream(resource)!!.use { it.copyTo(out) }
            else Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    /** The photo the super editor works on, as its processing store holds it now. */
    protected fun editedPhoto() = runBlocking {
        ((context as CosmoApplication).generatedComponent() as DaggerAppComponent).photoProcessLocalDataSourceProvider.get().dataStore.data.first()
    }

    /** From home: the start button and a picked photo, until the super editor has sampled it (on the IO threads). */
    protected fun startEditingAPhoto(width: Int = 120, height: Int = 160, resource: String? = null) {
        click(context.getString(R.string.home_button_start_title))
        pickPhoto(width, height, resource)
        waitFor { editedPhoto().sampledImage != null }
        settle(3000)
    }

    /** A finger's drag across [view] at [y]: the work each event posts runs before the next event comes. */
    protected fun drag(view: View, fromX: Float, toX: Float, y: Float) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
            settle(200)
        }
        send(MotionEvent.ACTION_DOWN, fromX)
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5)
        send(MotionEvent.ACTION_UP, toX)
    }

    /**
     * The test's own subscription, bought before the start: the store reports its purchase and the
     * payment server sold it. [awaitPro] then waits until the start has made the user pro.
     */
    protected fun subscribe() {
        val purchase = Purchase(
            """{"orderId":"order-1","packageName":"${context.packageName}","productId":"cosmo_monthly",""" +
                """"purchaseTime":${System.currentTimeMillis()},"purchaseToken":"token-1"}""", "signature"
        )
        BillingClient.setPurchasesForTest(BillingClient.ProductType.SUBS, listOf(purchase))
        paymentServer.recordSaleForTest("token-1", "cosmo_monthly")
    }

    /** The start's sync verifies the purchase; the next sync reads its status, and the user is pro. */
    protected fun awaitPro() {
        waitFor(30_000) { runBlocking { PayBoxInstance.subscriptionFlow.first() } is SubscriptionData.SubscriptionVerifyData }
        runBlocking { PayBoxInstance.sync(SyncType.SUBS) }
    }

    /** Delivers a link to [route] to the main activity on screen, as a link opened while the app runs is. */
    protected fun openLink(route: String) {
        val link = Uri.parse("https://cosmo.page.link/?link=" + Uri.encode("https://vendor.example/cosmo?route=" + Uri.encode(route)))
        val intent = Intent(context, MainActivity::class.java).setData(link).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
    }

    /** Presses back, as the system's back gesture does. */
    protected fun back() {
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** The texts of the dialog on screen (a Compose dialog draws in a window of its own); none when no dialog shows. */
    protected fun dialogTexts(): List<String> =
        dialogNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the node of the dialog on screen that shows [text] (the nearest clickable at or above it), then lets the screen settle. */
    protected fun clickInDialog(text: String) {
        var node: SemanticsNode? = dialogNodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: error("The dialog shows no \"$text\"; it shows ${dialogTexts()}")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun dialogNodes(): List<SemanticsNode> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(dialog.window!!.decorView)
        return out
    }

    /** Writes what the screen shows to [file] as PNG. */
    protected fun screenshot(file: File) {
        val bitmap = drawn(activity.window.decorView)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.path} (${bitmap.width}x${bitmap.height})")
    }

    private fun drawn(root: View): Bitmap {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    private fun findClickable(view: View, text: String): (() -> Unit)? {
        if (view is ViewRootForTest) {
            findNode(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
        } else if (view is android.widget.TextView && view.isShown && view.text.contains(text)) {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            if (v != null) return { v.performClick() }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findClickable(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun findNode(node: SemanticsNode, text: String): (() -> Unit)? {
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (shown.any { it.contains(text) }) {
            var n: SemanticsNode? = node
            while (n != null) {
                val onClick = n.config.getOrNull(SemanticsActions.OnClick)?.action
                if (onClick != null) return { onClick() }
                n = n.parent
            }
        }
        for (child in node.children) findNode(child, text)?.let { return it }
        return null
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
}
