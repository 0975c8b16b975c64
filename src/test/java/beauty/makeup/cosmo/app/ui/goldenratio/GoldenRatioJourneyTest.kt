package beauty.makeup.cosmo.app.ui.goldenratio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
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
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The golden ratio from the start, for a pro user (the test's own subscription): the look lab's
 * golden ratio item opens the picker, the face found in the picked photo goes to the AI server for
 * the youthful filter, the result page shows it, and its save button saves it to the gallery. The
 * score needs the makeup SDK's face landmarks, which stay out while its licence is refused, so it
 * shows 0.0.
 */
class GoldenRatioJourneyTest : CosmoJourney() {

    @Test
    fun theFilteredFaceIsShownAndSavedWhileTheScoreWaitsOnTheSdk() {
        subscribe()
        (context as CosmoApplication).storeLookLabGoldenRatio()
        startAtHome()
        awaitPro()
        click("Golden")
        pickPhoto(resource = "/photos/one-face.jpg")

        // The result page draws through a graphics layer (for its share capture), so it is read undrawn.
        // The filtered face is on the page once the app reports the analysis finished.
        val finished = { ShadowLog.getLogsForTag("AppEventsLogger").any { it.msg.startsWith("analysisFinished") } }
        waitFor(60_000) { finished() }
        assertTrue(finished())
        val job = aiServer.jobs.values.single()
        assertEquals("miletia", job.operationType)
        assertEquals("token-1", job.request.get("invoice_token").asString)
        val page = undrawnTexts()
        assertTrue(page.toString(), context.getString(R.string.golden_ratio_image_message) in page)
        assertTrue(page.toString(), "0.0/5" in page)

        val saved = context.getString(R.string.image_saved)
        clickUnlabelled()
        waitFor(10_000) { saved in undrawnTexts() }
        assertTrue(saved in undrawnTexts())
        val images = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
        assertEquals(1, images!!.use { it.count })
    }

    /** Clicks the one clickable node that shows neither text nor a description (the result's save icon). */
    private fun clickUnlabelled() {
        fun labelled(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.Text) != null ||
                node.config.getOrNull(SemanticsProperties.ContentDescription) != null ||
                node.children.any { labelled(it) }
        val found = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && !labelled(node)) found += node
            node.children.forEach { walk(it) }
        }
        fun views(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i))
        }
        views(activity.window.decorView)
        found.single().config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}

/**
 * For a user who is not pro, on a free golden ratio item: its photo without a face offers another
 * photo, the picker opens again with the item's access, and the face in the new photo goes to the
 * analysis without the paywall.
 */
abstract class FreeGoldenRatioJourney : CosmoJourney() {

    protected fun anotherPhotoAfterNoFaceReachesTheAnalysis() {
        pickPhoto()
        val another = context.getString(R.string.face_not_found_sheet_choose_text)
        waitFor(30_000) { another in dialogTexts() }
        clickInDialog(another)
        val photo = File(context.cacheDir, "face.jpg")
        javaClass.getResourceAsStream("/photos/one-face.jpg")!!.use { input -> photo.outputStream().use { input.copyTo(it) } }
        val picker = shadowOf(activity).nextStartedActivityForResult ?: error("No picker was started")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val restore = context.getString(R.string.restore_button)
        waitFor(60_000) { aiServer.jobs.isNotEmpty() || restore in undrawnTexts() }
        assertFalse(restore in undrawnTexts())
        assertEquals("miletia", aiServer.jobs.values.single().operationType)
    }
}

/** In a JVM of its own: the bundled look lab's free golden ratio item, opened from home. */
class FreeGoldenRatioJourneyTest : FreeGoldenRatioJourney() {

    @Test
    fun anotherPhotoAfterNoFaceKeepsTheFreeAccess() {
        startAtHome()
        click("Golden ratio")
        anotherPhotoAfterNoFaceReachesTheAnalysis()
    }
}

/**
 * A pro golden ratio item in the look lab (the bundled one is free), as the remote config sync
 * stores it.
 */
private fun CosmoApplication.storeLookLabGoldenRatio() = runBlocking {
    (generatedComponent() as DaggerAppComponent).firebaseLocalDataSourceProvider.get().setHomeItems(
        """[{"sectionId":"lookLab","layout":null,"title":"Look lab","items":[{"id":"goldenRatio","title":"Golden","imageUrl":"file:///android_asset/cosmo/home/goldenRatio.png","deeplink":null,"name":null,"url":null,"access":"pro","colorAnalysis":null}]}]"""
    )
}
