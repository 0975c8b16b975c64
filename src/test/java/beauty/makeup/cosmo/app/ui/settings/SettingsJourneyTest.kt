package beauty.makeup.cosmo.app.ui.settings

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.remote.ContentServer
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import contentserver.LocalContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SettingsJourneyTest : CosmoJourney() {

    private val component get() = (context as CosmoApplication).generatedComponent() as DaggerAppComponent

    @Test
    fun darkThemeSwitchStoresAndAppliesTheOtherMode() {
        startAtHome()
        click("Settings")
        val theme = component.themeLocalDataSourceProvider.get()
        val before = theme.isDark.value

        click(context.getString(R.string.settings_dark_theme))

        assertEquals(!before, runBlocking { withTimeout(10_000) { theme.isDark.first { it != before } } })
        val mode = if (before) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun typedFeedbackIsUploadedToTheFeedbackServer() {
        val server = LocalContentServer.start()
        val base = System.getProperty(ContentServer.BASE_URL_PROPERTY)
        System.setProperty(ContentServer.BASE_URL_PROPERTY, server.baseUrl)
        try {
            startAtHome()
            click("Settings")
            click(context.getString(R.string.settings_feedback))

            type("The filters are great")
            clickInWindows(context.getString(R.string.send))
            // The upload runs on the network's own threads: wait in real time, letting the main thread run.
            val thanks = context.getString(R.string.settings_feedback_success)
            repeat(100) { if (ShadowToast.getTextOfLatestToast() != thanks) { Thread.sleep(100); settle(200) } }

            assertTrue(server.feedback.toString(), "feedback = The filters are great\n" in server.feedback.single())
            assertEquals(thanks, ShadowToast.getTextOfLatestToast())
        } finally {
            if (base != null) System.setProperty(ContentServer.BASE_URL_PROPERTY, base) else System.clearProperty(ContentServer.BASE_URL_PROPERTY)
            server.close()
        }
    }

    // The feedback sheet is a window of its own (a popup over the activity's).
    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.mapNotNull { findRoot(it as View) }
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

    private fun type(text: String) {
        val field = roots().firstNotNullOfOrNull { root ->
            find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsActions.SetText) != null }
        } ?: error("No text field on the screen")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun clickInWindows(text: String) {
        val node = roots().firstNotNullOfOrNull { root ->
            find(root.semanticsOwner.unmergedRootSemanticsNode) {
                text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text }
            }
        } ?: error("\"$text\" is not on the screen")
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
