package beauty.makeup.cosmo.app.ui.depthblur

import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.segmentation.SegmentationState
import java.io.File
import org.junit.Assert.assertEquals
import android.view.View
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The depth blur from the start: the super editor's Blur module opens it on the picked photo, whose
 * depth map comes from the AI server and whose person mask is segmented on the device; a choice of
 * the Gaussian blur and apply save the result, which the super editor takes as the blur module's
 * step.
 */
class BlurJourneyTest : CosmoJourney() {

    @Test
    fun theDepthMapArrivesAndTheChosenBlurIsSavedAsTheBlurStep() {
        startAtHome()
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

}
