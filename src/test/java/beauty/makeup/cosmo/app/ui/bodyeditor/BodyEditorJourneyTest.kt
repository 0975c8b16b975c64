package beauty.makeup.cosmo.app.ui.bodyeditor

import android.view.View
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The body editor from the start: the super editor's Body module opens it on the picked photo, a
 * drag on the photo makes a deform step of the forward tool, a drag of the waist tool's slider makes
 * another, and apply saves the result, which the super editor takes as the body module's step; an
 * undone deform's tool is no longer among the applied tools. The hide-layers button hides the tool's
 * shape over the photo and shows it again.
 */
class BodyEditorJourneyTest : CosmoJourney() {

    @Test
    fun forwardAndWaistDeformsAreAppliedAndSavedAsTheBodyStep() {
        val fragment = openBodyEditor()
        val editView = fragment.binding.bodyEditView
        assertTrue("the photo reached the deform filter", editView.deformWrapper != null)

        val image = fragment.binding.bodyEditContainer
        drag(image, image.width * 0.4f, image.width * 0.6f, image.height / 2f)
        waitFor(30_000) { editView.canUndo() == true && fragment.viewModel.appliedShapeIds == setOf("forward") }
        assertEquals(true, editView.canUndo())
        assertEquals(setOf("forward"), fragment.viewModel.appliedShapeIds)

        click(context.getString(R.string.waist))
        val slider = fragment.binding.deformSeekBar
        drag(slider, slider.width / 2f, slider.width * 0.9f, slider.height / 2f)
        waitFor(30_000) { fragment.viewModel.appliedShapeIds == setOf("forward", "waist") }
        assertEquals(setOf("forward", "waist"), fragment.viewModel.appliedShapeIds)

        fragment.binding.applyButton.performClick()
        waitFor(30_000) { editedPhoto().appliedModules.lastOrNull()?.modId == SeModule.BODYEDIT.id }

        val step = editedPhoto().appliedModules.last()
        assertEquals(SeModule.BODYEDIT.id, step.modId)
        assertTrue(File(step.imageUrl).length() > 0)
    }

    @Test
    fun anUndoneDeformIsNoLongerAnAppliedTool() {
        val fragment = openBodyEditor()
        val editView = fragment.binding.bodyEditView
        val image = fragment.binding.bodyEditContainer
        drag(image, image.width * 0.4f, image.width * 0.6f, image.height / 2f)
        waitFor(30_000) { editView.canUndo() == true && fragment.viewModel.appliedShapeIds == setOf("forward") }

        fragment.binding.undo.performClick()
        settle()
        assertEquals(emptySet<String>(), fragment.viewModel.appliedShapeIds)
    }

    @Test
    fun hideLayersHidesTheToolsShapeAndShowsItAgain() {
        val binding = openBodyEditor().binding
        assertEquals(View.VISIBLE, binding.deformShapeView.visibility)

        binding.hideLayers.performClick()
        settle()
        assertTrue(binding.hideLayers.isActivated)
        assertEquals(View.GONE, binding.deformShapeView.visibility)

        binding.hideLayers.performClick()
        settle()
        assertEquals(View.VISIBLE, binding.deformShapeView.visibility)
    }

    /** Home's start button, a picked photo, then the super editor's Body module, once the photo reached the deform filter. */
    private fun openBodyEditor(): BodyEditorFragment {
        startAtHome()
        startEditingAPhoto()

        click(context.getString(R.string.super_editor_menu_item_body_edit))
        val opened = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BodyEditorFragment>() }
        waitFor(30_000) { opened().singleOrNull()?.takeIf { it.view != null }?.binding?.bodyEditView?.deformWrapper != null }
        return opened().single()
    }
}
