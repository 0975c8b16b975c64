package beauty.makeup.cosmo.app

import android.app.Dialog
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment
import beauty.makeup.cosmo.app.ui.depthblur.BlurFragment
import beauty.makeup.cosmo.app.ui.depthblur.BlurType
import beauty.makeup.cosmo.app.ui.depthblur.ProcessState
import com.elvalia.eraserlib.EraserFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The screens on a phone of 360 by 740 dp, walked from the start by touches at each control's centre:
 * the onboarding, the launch paywall's close, home's start button, the picked photo in the super
 * editor, then its blur (with its progress and the dialog that its cancel asks), body and eraser
 * modules (with the eraser's tutorial dialog). On each screen every view's size and place is printed and a
 * picture written to target/small-phone/; a control that is 0 px, off the screen or covered where a
 * touch would reach it fails the walk, as does a touch that does not do what its control is for.
 */
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class SmallPhoneWalkTest : CosmoJourney() {

    @Test
    fun eachControlOnTheWayInShowsAndTakesItsTouch() {
        startApp()
        touchText(context.getString(R.string.q_onboarding_welcomebegin))
        val skip = context.getString(R.string.q_onboarding_skip)
        repeat(10) { if (skip in texts()) touchText(skip) }
        // The launch paywall: left by back, or where back only pauses it, by its close button at the top start.
        val restore = context.getString(R.string.restore_button)
        if (restore in texts()) back()
        if (restore in texts()) touchTopStart()
        touchText(context.getString(R.string.home_button_start_title))
        pickPhoto(120, 160)
        waitFor { editedPhoto().sampledImage != null }
        settle(3000)

        touchText(context.getString(R.string.super_editor_menu_item_blur))
        val progress = awaitFragment<BlurFragment>()
        // The depth map's progress, its cancel and the dialog that asks first, whose "Yes" leaves.
        waitFor(30_000) { progress.binding?.layoutLoading?.isShown == true }
        checkScreen("blur-progress", progress.binding!!.layoutLoading)
        touch(progress.binding!!.textViewProgressCancel)
        val ask = (progress.childFragmentManager.findFragmentByTag("BlurCancelDialog") as DialogFragment).requireDialog()
        checkScreen("blur-cancel", ask.window!!.decorView, ask)
        touch(ask.findViewById<View>(R.id.btnDialogPrimary)!!, ask)
        waitFor(30_000) { fragments().none { it is BlurFragment } }

        touchText(context.getString(R.string.super_editor_menu_item_blur))
        val blur = awaitFragment<BlurFragment>()
        waitFor(30_000) { blur.viewModel.processingStateView.value is ProcessState.Success }
        checkScreen("blur", blur.requireView())
        touch(blur.binding!!.layoutGaussian)
        waitFor(30_000) { blur.viewModel.blurTypeFlow.value == BlurType.Gaussian }
        assertEquals(BlurType.Gaussian, blur.viewModel.blurTypeFlow.value)
        touch(blur.binding!!.applyButton)
        waitFor(30_000) { editedPhoto().appliedModules.lastOrNull()?.modId == SeModule.BLUR.id }
        settle(2000)

        touchText(context.getString(R.string.super_editor_menu_item_body_edit))
        val body = awaitFragment<BodyEditorFragment>()
        waitFor(30_000) { body.view != null && body.binding.bodyEditView.deformWrapper != null }
        checkScreen("body", body.requireView())
        touch(shownText(body.requireView(), context.getString(R.string.waist)))
        touch(body.binding.applyButton)
        waitFor(30_000) { editedPhoto().appliedModules.lastOrNull()?.modId == SeModule.BODYEDIT.id }
        settle(2000)

        touchText(context.getString(R.string.super_editor_menu_item_magic_eraser))
        val eraser = awaitFragment<EraserFragment>()
        val tutorial = { fragments().firstOrNull { it.tag == "ERASER_FRAGMENT_TAG" } as DialogFragment? }
        waitFor(30_000) { tutorial()?.dialog?.isShowing == true }
        val dialog = tutorial()!!.requireDialog()
        checkScreen("eraser-tutorial", dialog.window!!.decorView, dialog)
        touch(dialog.findViewById<View>(R.id.textViewActionGotIt)!!, dialog)
        waitFor { tutorial() == null }
        checkScreen("eraser", eraser.requireView())
    }

    private fun fragments(): List<Fragment> = (activity as FragmentActivity).supportFragmentManager.fragments

    private inline fun <reified F : Fragment> awaitFragment(): F {
        waitFor(30_000) { fragments().any { it is F && it.view != null } }
        return fragments().filterIsInstance<F>().single()
    }

    /** A finger's tap at [view]'s centre, on the window that shows it. */
    private fun touch(view: View, dialog: Dialog? = null) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tap((dialog?.window ?: activity.window).decorView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /**
     * A finger's tap at the centre of the Compose node that shows [text] (the clickable at or above it);
     * where it lies out of sight in a list, the finger first swipes the list along, as a user does.
     */
    private fun touchText(text: String) {
        val root = activity.window.decorView
        repeat(12) { attempt ->
            val node = clickableShowing(root, text)
            val bounds = node.boundsInWindow
            if (bounds.width > 0 && bounds.height > 0 && screen(root).contains(bounds.center.x.toInt(), bounds.center.y.toInt())) {
                tap(root, bounds.center.x, bounds.center.y)
                return
            }
            var list: SemanticsNode? = node
            while (list != null && list.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) == null &&
                list.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) == null) list = list.parent
            val area = (list ?: error("\"$text\" lies off the screen at $bounds, in no list")).boundsInWindow
            // Towards the node where it has a place, else on along the list, then back.
            val back = if (bounds.width > 0) bounds.center.x < area.left || bounds.center.y < area.top else attempt >= 6
            if (list.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null) {
                if (back) swipe(root, area.left + 10, area.center.y, area.right - 10, area.center.y)
                else swipe(root, area.right - 10, area.center.y, area.left + 10, area.center.y)
            } else {
                if (back) swipe(root, area.center.x, area.top + 10, area.center.x, area.bottom - 10)
                else swipe(root, area.center.x, area.bottom - 10, area.center.x, area.top + 10)
            }
        }
        error("\"$text\" stays off the screen")
    }

    /** The clickable view at or above the shown text view that reads [text]. */
    private fun shownText(root: View, text: String): View {
        fun find(view: View): View? = when {
            view is TextView && view.isShown && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view: View? = find(root) ?: error("No \"$text\" on the screen")
        while (view != null && !view.isClickable) view = view.parent as? View
        return view ?: error("\"$text\" takes no click")
    }

    private fun clickableShowing(root: View, text: String): SemanticsNode {
        var node = nodes(root).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: error("No \"$text\" on the screen; it shows ${texts()}")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("\"$text\" takes no click")
        return node
    }

    /** The Compose nodes on the screen, drawn first so that lazy lists place their items. */
    private fun nodes(root: View): List<SemanticsNode> {
        texts()
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(root)
        return out
    }

    private fun swipe(root: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (i in 1..10) root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, MotionEvent.ACTION_MOVE,
            fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, toX, toY, 0))
        settle()
    }

    /** A tap on the clickable nearest the screen's top start corner (a close button that shows no text). */
    private fun touchTopStart() {
        val root = activity.window.decorView
        val bounds = nodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .minBy { it.boundsInWindow.top + it.boundsInWindow.left }.boundsInWindow
        tap(root, bounds.center.x, bounds.center.y)
    }

    private fun tap(root: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun screen(root: View) = Rect(0, 0, root.rootView.width, root.rootView.height)

    /**
     * Prints each view of [root] with its size and place, writes the screen's picture, and checks each
     * shown control (a clickable view or a text): not 0 px, on the screen unless a list or scroll view
     * holds it, and where clickable, the view that a touch at its centre reaches.
     */
    private fun checkScreen(name: String, root: View, dialog: Dialog? = null) {
        val window = (dialog?.window ?: activity.window).decorView
        val faults = mutableListOf<String>()
        println("Screen $name:")
        fun visit(view: View, depth: Int, scrolled: Boolean) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val place = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            val label = describe(view)
            println("  ".repeat(depth + 1) + "$label ${place.toShortString()}${if (view.isShown) "" else " (hidden)"}")
            if (!view.isShown) return
            val control = view.isClickable || (view is TextView && view.text.isNotEmpty())
            if (control) {
                if (view.width == 0 || view.height == 0) faults += "$label is 0 px"
                else if (!scrolled && !screen(window).contains(place)) faults += "$label lies off the screen at ${place.toShortString()}"
                else if (view.isClickable && screen(window).contains(place.centerX(), place.centerY())) {
                    val reached = hit(window, place.centerX(), place.centerY())
                    if (reached != null && reached !== view && !isWithin(reached, view)) faults += "$label is covered by ${describe(reached)}"
                }
            }
            val scrolls = scrolled || view is RecyclerView || view is ScrollView || view is NestedScrollView ||
                view is HorizontalScrollView || view is AbsListView
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), depth + 1, scrolls)
        }
        visit(root, 0, false)
        val picture = android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888)
        window.draw(android.graphics.Canvas(picture))
        File("target/small-phone").mkdirs()
        File("target/small-phone/$name.png").outputStream().use { picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue("On $name: ${faults.joinToString("; ")}", faults.isEmpty())
    }

    private fun describe(view: View): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        return view.javaClass.simpleName + (id?.let { " $it" } ?: "") + ((view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
    }

    private fun isWithin(view: View, ancestor: View): Boolean {
        var parent = view.parent
        while (parent is View) { if (parent === ancestor) return true; parent = parent.parent }
        return false
    }

    /** The view that takes a touch at ([x], [y]) of the window: the last drawn, highest, clickable one there. */
    private fun hit(view: View, x: Int, y: Int): View? {
        if (!view.isShown) return null
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).contains(x, y)) return null
        if (view is ViewGroup) {
            val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex()
                .sortedWith(compareByDescending<IndexedValue<View>> { it.value.z }.thenByDescending { it.index })
            for (child in children) hit(child.value, x, y)?.let { return it }
        }
        return view.takeIf { it.isClickable }
    }
}
