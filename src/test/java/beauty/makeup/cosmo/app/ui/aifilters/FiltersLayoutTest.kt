/*
 * Composes FiltersLayout alone in a bare ComponentActivity with two hand-built categories and
 * records what its callbacks report. The test taps the "Hair" tab and then the "Curly" filter
 * through their semantics OnClick actions. It idles the main looper after each tap so
 * recomposition has happened before the next lookup. It then checks that both taps reported
 * "hair", that only curly was selected, and that the male-only "Beard" is not shown for a female
 * face. The helpers search only the activity's own decor view, using the merged semantics tree.
 */
package beauty.makeup.cosmo.app.ui.aifilters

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
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.theme.CosmoTheme
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FiltersLayoutTest {

    /**
     * Each test filter is free, has one gender, one variant named "$id-1" and no translations, so
     * only id, name and gender vary.
     */
    private fun filter(id: String, name: String, gender: Gender) =
        V3Filter(gender = listOf(gender), id = id, name = name, type = FilterType.Free, variants = listOf("$id-1"), translations = emptyMap())

    @Test
    fun aTabAndAFilterOfItsCategoryReportTheCategoryAndTheFilter() {
        val older = filter("older", "Older", Gender.Female)
        val curly = filter("curly", "Curly", Gender.Female)
        val beard = filter("beard", "Beard", Gender.Male)
        // "age" is listed first, so Hair is not the first tab; "hair" mixes a female and a male
        // filter so the gender rule can be seen within one category.
        val categories = listOf(
            V3CategoryData(categoryId = "age", categoryName = "Age", filters = listOf(older), gender = listOf(Gender.Female), title = emptyMap()),
            V3CategoryData(categoryId = "hair", categoryName = "Hair", filters = listOf(curly, beard), gender = listOf(Gender.Female, Gender.Male), title = emptyMap()),
        )
        val reportedCategories = mutableListOf<String>()
        val selected = mutableListOf<V3Filter>()
        // setup() takes the activity through create, start and resume, so setContent has a live
        // window to compose into.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CosmoTheme {
                FiltersLayout(
                    seModule = SeModule.BEAUTY_FILTERS, isUserPro = false, categories = categories,
                    selectedFilterId = null, gender = Gender.Female, isRewardedEnabled = false,
                    isRewardedEnabledForAll = false, onFilterSelect = { selected += it }, onFilterCancel = {},
                    onCategorySelect = { reportedCategories += it },
                )
            }
        }
        // Runs the main looper's pending work so the first composition exists before any semantics
        // search.
        shadowOf(Looper.getMainLooper()).idle()

        click(activity, "Hair")
        click(activity, "Curly")

        // Two entries: one from the tab tap and one from the filter tap, which also reports its
        // filter's category.
        assertEquals(listOf("hair", "hair"), reportedCategories)
        assertEquals(listOf(curly), selected)
        // The male-only filter is not offered for a female face.
        assertEquals(null, find(root(activity).semanticsOwner.rootSemanticsNode) { "Beard" in texts(it) })
    }

    /**
     * orEmpty gives an empty list for nodes with no Text, so they never match.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun click(activity: ComponentActivity, text: String) {
        // In the merged tree a clickable node carries its children's texts, so text and OnClick
        // are required on the same node and no climbing to a parent is needed.
        val node = find(root(activity).semanticsOwner.rootSemanticsNode) {
            text in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null
        } ?: error("\"$text\" is not on the screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles after each click so the callbacks have run and the UI has recomposed before the
        // next lookup or assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The !! fails the test if no Compose root exists under the decor view, for example when
     * setContent was never called.
     */
    private fun root(activity: ComponentActivity): ViewRootForTest = findRoot(activity.window.decorView)!!

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Pre-order depth-first search: a node is tested before its children, and the first match is
     * returned.
     */
    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
