package beauty.makeup.cosmo.app.ui.settings.feedback

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.CosmoTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackBottomSheetTest {

    @Test
    fun sendIgnoresAnEmptyFieldAndHandsOnTheTypedText() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val sent = mutableListOf<String>()
        activity.setContent { CosmoTheme { FeedbackBottomSheetContent(onFeedbackClick = { sent += it }) } }
        shadowOf(Looper.getMainLooper()).idle()
        val send = activity.getString(R.string.send)

        click(activity, send)
        root(activity).semanticsOwner.rootSemanticsNode.let { find(it) { n -> n.config.getOrNull(SemanticsActions.SetText) != null } }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The filters are great"))
        shadowOf(Looper.getMainLooper()).idle()
        click(activity, send)

        assertEquals(listOf("The filters are great"), sent)
    }

    private fun click(activity: ComponentActivity, text: String) {
        val node = find(root(activity).semanticsOwner.rootSemanticsNode) {
            text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: error("\"$text\" is not on the screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun root(activity: ComponentActivity): ViewRootForTest = findRoot(activity.window.decorView)!!

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
