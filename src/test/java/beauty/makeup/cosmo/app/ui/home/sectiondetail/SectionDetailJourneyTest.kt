package beauty.makeup.cosmo.app.ui.home.sectiondetail

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.ui.goldenratio.FreeGoldenRatioJourney
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The first node under the screen's Compose root that [match]es. */
private fun View.node(match: (SemanticsNode) -> Boolean): SemanticsNode? {
    fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull { find(it) }
    fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
    return root(this)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
}

class SectionDetailJourneyTest : CosmoJourney() {

    @Test
    fun homeFromABareStartShowsEachKindOfSectionAndOneOpensItsDetail() {
        startAtHome()

        // The bundled sections, seen while the user scrolls home down.
        val seen = texts().toMutableSet()
        repeat(6) {
            activity.window.decorView.node { it.config.getOrNull(SemanticsActions.ScrollBy) != null }!!
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 1200f)
            settle()
            seen += texts()
        }
        val sections = listOf("Beauty filters", "Cosmo Pro", "Look lab", "Golden ratio", "Colour analysis", "Avatar", "Comic",
            "Office portraits", "Popular", "All looks", "AI avatar")
        assertTrue(seen.toString(), seen.containsAll(sections))

        click("All looks")
        waitFor(30_000) { texts().containsAll(listOf("[Back]", "All looks", "Office look")) }
        val shown = texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("[Back]", "All looks", "Office look")))
        assertFalse(shown.toString(), "AI avatar" in shown)
        back()
        assertTrue("AI avatar" in texts())
    }
}

/**
 * In a JVM of its own, for a user who is not pro: the bundled free golden ratio item in the look
 * lab's section (opened by a link) opens the golden ratio with its access; after a photo without a
 * face the section opens the picker again with that access.
 */
class SectionDetailGoldenRatioJourneyTest : FreeGoldenRatioJourney() {

    @Test
    fun anotherPhotoFromTheSectionReachesTheAnalysis() {
        startAtHome()
        openLink("section-detail?sectionId=lookLab")
        waitFor(30_000) { "[Back]" in texts() }
        tap("Golden ratio")
        anotherPhotoAfterNoFaceReachesTheAnalysis()
    }

    /** Taps the middle of [text] as a finger does: a card's title here lies over its clickable image. */
    private fun tap(text: String) {
        val root = activity.window.decorView
        val at = root.node { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }!!.boundsInWindow.center
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0))
        settle()
    }
}
