package beauty.makeup.cosmo.app.ui.depthblur

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.segmentation.SegmentationState
import beauty.makeup.cosmo.app.ui.bodyeditor.MainThreadGLSurfaceView
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.junit.Assert.assertEquals
import android.view.View
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * The depth blur from the start: the super editor's Blur module opens it on the picked photo, whose
 * depth map comes from the AI server and whose person mask is segmented on the device; a choice of
 * the Gaussian blur and apply save the result, which the super editor takes as the blur module's
 * step.
 */
@Config(shadows = [MainThreadGLSurfaceView::class, BlurJourneyTest.UndrawnGPUImage::class])
class BlurJourneyTest : CosmoJourney() {

    @Test
    fun theDepthMapArrivesAndTheChosenBlurIsSavedAsTheBlurStep() {
        startAtHome()
        // The device: a phone with GL ES 2 (the blur's GPUImage view needs it).
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        startEditingAPhoto()

        click(context.getString(R.string.super_editor_menu_item_blur))
        waitFor(30_000) { (activity as FragmentActivity).supportFragmentManager.fragments.any { it is BlurFragment } }
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BlurFragment>().single()
        waitFor(30_000) { fragment.viewModel.processingStateView.value is ProcessState.Success }
        assertEquals("alchemy", aiServer.jobs.values.single().operationType)
        assertEquals(BlurType.Hexagon, fragment.viewModel.blurTypeFlow.value)
        // The person's mask, segmented on the device, is saved for the segmentation choice.
        waitFor(30_000) { fragment.viewModel.segmentationResultFlow.value is SegmentationState.Completed }
        val mask = fragment.viewModel.segmentationResultFlow.value as SegmentationState.Completed
        assertEquals(120 to 160, mask.segmentedBitmap.width to mask.segmentedBitmap.height)
        assertTrue(File(mask.maskFilePath).length() > 0)

        val binding = fragment.binding!!
        binding.layoutGaussian.performClick()
        waitFor(30_000) { fragment.viewModel.blurTypeFlow.value == BlurType.Gaussian }
        assertEquals(BlurType.Gaussian, fragment.viewModel.blurTypeFlow.value)

        binding.applyButton.performClick()
        waitFor(30_000) { editedPhoto().appliedModules.lastOrNull()?.modId == SeModule.BLUR.id }

        val step = editedPhoto().appliedModules.last()
        assertEquals(SeModule.BLUR.id, step.modId)
        assertTrue(File(step.imageUrl).length() > 0)
    }

    @Test
    fun yesToTheProgressCancelLeavesTheBlur() {
        startAtHome()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        startEditingAPhoto()
        val blur = context.getString(R.string.super_editor_menu_item_blur)
        click(blur)
        val blurs = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BlurFragment>() }
        waitFor(30_000) { blurs().any { it.binding != null } }

        // The progress's cancel asks first; its "Yes" leaves for the super editor, with no blur step.
        val fragment = blurs().single()
        fragment.binding!!.textViewProgressCancel.performClick()
        settle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("BlurCancelDialog") as DialogFragment
        dialog.requireDialog().findViewById<View>(R.id.btnDialogPrimary)!!.performClick()
        waitFor(30_000) { blurs().isEmpty() }
        assertTrue(blurs().isEmpty())
        assertTrue(texts().toString(), blur in texts())
        assertTrue(editedPhoto().appliedModules.none { it.modId == SeModule.BLUR.id })
    }

    /**
     * GPUImage's read-back of the filtered photo waits for a frame from the GL thread and an EGL
     * pixel buffer, which the JVM has none of: it hands back the photo it holds, undrawn.
     */
    @Implements(GPUImage::class)
    class UndrawnGPUImage {
        @RealObject
        private lateinit var gpuImage: GPUImage

        @Implementation
        fun getBitmapWithFilterApplied(): Bitmap = ReflectionHelpers.getField(gpuImage, "currentBitmap")
    }
}
