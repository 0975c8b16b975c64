package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.Manifest
import android.app.Application
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.media.CosmoMediaStoreTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The makeup camera from the start: home's camera entry opens the camera route, which shows its
 * menu; with the makeup SDK's licence refused by its server the SDK makes no camera, and the route
 * shows the init-fail dialog, whose button returns home. A photo picked from the camera's gallery
 * opens in the super editor.
 */
class MakeupCamJourneyTest : CosmoJourney() {

    @Test
    fun homesCameraEntryEndsInTheSdksRefusalAndItsButtonGoesHome() {
        startAtHome()
        // The camera permissions granted.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        click("Camera Shortcut")
        waitFor(30_000) { context.getString(R.string.sdk_error_alert_title) in dialogTexts() }
        val camera = texts()
        assertTrue(context.getString(R.string.edit_main_menu_makeup) in camera)
        assertFalse("[Camera Shortcut]" in camera)
        assertTrue(context.getString(R.string.sdk_error_alert_title) in dialogTexts())

        clickInDialog(context.getString(R.string.sdk_alert_action_title))
        assertTrue("[Camera Shortcut]" in texts())
    }

    @Test
    fun aPhotoPickedFromTheCamerasGalleryOpensInTheSuperEditor() {
        startAtHome()
        // The camera and photo permissions granted, the test's photos in the media store.
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
        )
        Robolectric.setupContentProvider(CosmoMediaStoreTest.DeviceMediaStore::class.java, MediaStore.AUTHORITY)

        click("Camera Shortcut")
        waitFor(30_000) { context.getString(R.string.sdk_error_alert_title) in dialogTexts() }
        // The gallery's thumbnail: the clickable at the start of the bottom row.
        val clickables = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) clickables += node
            node.children.forEach { walk(it) }
        }
        fun collect(view: View) {
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        val thumbnail = {
            val bottomRow = clickables.maxOf { it.boundsInWindow.top }
            clickables.firstOrNull { it.boundsInWindow.left < 100 && it.boundsInWindow.top > bottomRow - 50 }
        }
        waitFor(30_000) {
            clickables.clear()
            texts() // drawn, so that the row lays out what it shows
            collect(activity.window.decorView)
            thumbnail() != null
        }
        thumbnail()!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        pickPhoto()
        waitFor(30_000) { context.getString(R.string.super_editor_menu_item_magic_eraser) in texts() }
        assertEquals(Uri.fromFile(File(context.cacheDir, "picked.jpg")), editedPhoto().originalImage)
        assertTrue(texts().toString(), context.getString(R.string.super_editor_menu_item_magic_eraser) in texts())
    }
}
