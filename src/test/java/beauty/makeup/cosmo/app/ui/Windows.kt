/*
 * Reaches Compose semantics in every window the platform's WindowManagerGlobal tracks, by reading
 * its private mViews list through reflection, so popups and sheets are searched as well as the
 * activity. type and click both walk the window roots in list order and search each root's
 * unmerged semantics tree depth-first. They act by invoking semantics actions, with no touch
 * events. The first match wins, so duplicates in a later window are never reached.
 */
package beauty.makeup.cosmo.app.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * Input for the app's windows beside the activity's own (a bottom sheet is a popup window of its
 * own): types into the first text field shown, clicks the first node showing a text.
 */
internal object Windows {

    fun type(text: String) {
        val field = roots().firstNotNullOfOrNull { root ->
            find(root.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsActions.SetText) != null }
        } ?: error("No text field on the screen")
        // The !! assumes the node's SetText action carries a lambda; the whole field content is
        // replaced with the given text.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    fun click(text: String) {
        var node = roots().firstNotNullOfOrNull { root ->
            find(root.semanticsOwner.unmergedRootSemanticsNode) {
                // Matches a node whose own Text list holds exactly this string; in the unmerged
                // tree this is usually a leaf label rather than the clickable container.
                text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text }
            }
        } ?: error("\"$text\" is not on the screen")
        // Climbs parents until one has OnClick; for example, a label inside a clickable row is
        // clicked through the row, and reaching the root without one fails.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" is not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun roots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // mViews holds the top-level view of each window; each entry is cast to View, and a window
        // with no Compose root is dropped by mapNotNull.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.mapNotNull { findRoot(it as View) }
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        // Depth-first over children in index order, returning the first Compose root found.
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
