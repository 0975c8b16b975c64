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
import app.cosplay2.CosplayGenerationEntity
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home's cosplay entry from the start: the bundled look lab's item with the AI avatar's deep link. */
abstract class HomeCosplayJourney : CosmoJourney() {

    protected val component get() = (context as CosmoApplication).generatedComponent() as DaggerAppComponent

    /** Clicks the first node that [match]es in the window on top (the sheet), or its nearest clickable parent. */
    protected fun clickInSheet(match: (SemanticsNode) -> Boolean) {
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

/**
 * The item opens the edit step, which asks for the photo count of the link's path, and its photo
 * selection (after the good-photos sheet and its consent) takes that count.
 */
class HomeCosplayJourneyTest : HomeCosplayJourney() {

    @Test
    fun theAvatarItemAsksForItsPathsPhotoCount() {
        startAtHome()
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
        startAtHome()
        click("Avatar")

        val title = context.getString(R.string.aicreatin_already_generating_title)
        waitFor(10_000) { title in dialogTexts() }
        assertTrue(dialogTexts().toString(), title in dialogTexts())
    }
}

/**
 * In a JVM of its own: an earlier AI avatar creation (stored with its model) makes the item offer
 * that AI profile; continuing with it hands the model on, and the edit step starts the creation,
 * which sends a user who is not pro to the paywall.
 */
class HomeCosplayProfileJourneyTest : HomeCosplayJourney() {

    @Test
    fun continuingWithTheCurrentProfileStartsTheCreation() {
        val now = System.currentTimeMillis()
        component.controllerModuleProvider.get().createCosplayController()
        runBlocking(Dispatchers.IO) {
            CosplayGenerationDatabase.instance!!.generationDao().insert(CosplayGenerationEntity("avatar-1", now, "model-1", null))
            component.cosplayResultsRepositoryProvider.get().insertCosplayResult(
                CosplayResultEntity(null, "token-1", "avatar-1", now, false, null, UploadArgument(route = "aiAvatar", genderType = "female"), null, null)
            )
        }
        startAtHome()
        click("Avatar")
        // The sheet opens once the stored results are read (on the IO threads).
        val continueText = context.getString(R.string.common_continue)
        waitFor(30_000) { runCatching { clickInSheet { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == continueText } } }.isSuccess }

        val restore = context.getString(R.string.restore_button)
        waitFor(30_000) { restore in texts() }
        assertTrue(texts().toString(), restore in texts())
    }
}
