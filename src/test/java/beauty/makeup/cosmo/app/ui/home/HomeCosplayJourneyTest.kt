package beauty.makeup.cosmo.app.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home's cosplay entry from the start: a look lab item with the AI avatar's deep link. */
abstract class HomeCosplayJourney : CosmoJourney() {

    protected val component get() = (context as CosmoApplication).generatedComponent() as DaggerAppComponent

    protected fun startAtHomeWithAnAvatarItem() {
        runBlocking {
            component.firebaseLocalDataSourceProvider.get().setHomeItems(
                """[{"sectionId":"lookLab","layout":null,"title":"Look lab","items":[{"id":"avatar","title":"Avatar","imageUrl":"file:///android_asset/cosmo/home/beauty.png","deeplink":{"path":"aiAvatar","op":null,"id":null,"collection":"portraits","usage_state":null,"version":null},"name":null,"url":null,"access":"free","colorAnalysis":null}]}]"""
            )
        }
        startAtHome()
    }
}

/**
 * The item opens the edit step, which asks for the photo count of the link's path, and its photo
 * selection (after the good-photos sheet and its consent) takes that count.
 */
class HomeCosplayJourneyTest : HomeCosplayJourney() {

    @Test
    fun theAvatarItemAsksForItsPathsPhotoCount() {
        startAtHomeWithAnAvatarItem()
        click("Avatar")

        val add = context.getString(R.string.aicreation_item_addphoto_title, 10, 15)
        waitFor(30_000) { add in texts() }
        assertTrue(texts().toString(), add in texts())

        click(context.getString(R.string.aicreation_addphotobtn))
        clickInSheet { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        clickInSheet { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == add } }
        val select = context.getString(R.string.aicreation_photo_count_text, 10, 15)
        waitFor(30_000) { select in texts() }
        assertTrue(texts().toString(), select in texts())
    }

    /** Clicks the first node that [match]es in the window on top (the sheet), or its nearest clickable parent. */
    private fun clickInSheet(match: (SemanticsNode) -> Boolean) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull { find(it) }
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        var node = views.reversed().firstNotNullOfOrNull { v -> root(v as View)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) } }
            ?: error("Nothing on the screen matches")
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: error("Not clickable")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}

/** In a JVM of its own: while an earlier creation's video still generates, the item shows so instead. */
class HomeCosplayGeneratingJourneyTest : HomeCosplayJourney() {

    @Test
    fun anItemWhileAVideoStillGeneratesShowsAlreadyGenerating() {
        runBlocking(Dispatchers.IO) {
            component.cosplayResultsRepositoryProvider.get().insertAiVideoResult(
                AiVideoResultEntity(null, "token-1", "video-1", System.currentTimeMillis(), true, null, UploadAiVideoArgument(), null, null)
            )
        }
        startAtHomeWithAnAvatarItem()
        click("Avatar")

        val title = context.getString(R.string.aicreatin_already_generating_title)
        waitFor(10_000) { title in dialogTexts() }
        assertTrue(dialogTexts().toString(), title in dialogTexts())
    }
}
