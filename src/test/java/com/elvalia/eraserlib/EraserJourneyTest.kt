package com.elvalia.eraserlib

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.elvalia.eraserlib.view.EraserView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The magic eraser from the start: the super editor's Magic eraser module opens it on the picked
 * photo, prepared on the AI server; after its tutorial, a brush stroke over the photo and Erase send
 * the painted mask to the server, and apply saves the erased photo, which the super editor takes as
 * the eraser's step.
 */
class EraserJourneyTest : CosmoJourney() {

    @Test
    fun aBrushStrokeIsErasedOnTheAiServerAndSavedAsTheEraserStep() {
        startAtHome()
        startEditingAPhoto()

        click(context.getString(R.string.super_editor_menu_item_magic_eraser))
        val fragments = (activity as FragmentActivity).supportFragmentManager
        waitFor { fragments.fragments.any { it is EraserFragment } }
        val fragment = fragments.fragments.filterIsInstance<EraserFragment>().single()
        waitFor(30_000) { fragment.eraserViewModel.progressLiveData.value is EraserProgressState.ReadyToMask }
        val tutorial = fragments.findFragmentByTag("ERASER_FRAGMENT_TAG") as DialogFragment
        tutorial.requireView().requireViewById<View>(R.id.textViewActionGotIt).performClick()
        waitFor { !tutorial.isAdded }

        val eraserView = fragment.requireView().requireViewById<EraserView>(R.id.eraserView)
        drag(eraserView, eraserView.width * 0.3f, eraserView.width * 0.7f, eraserView.height / 2f)
        fragment.requireView().requireViewById<View>(R.id.buttonErase).performClick()
        val state = { fragment.eraserViewModel.state }
        waitFor(30_000) { aiServer.jobs.values.any { it.appliedImages.containsKey(state().imageId) } }
        val job = aiServer.jobs.values.single()
        assertEquals("eraser", job.operationType)
        assertTrue(job.appliedImages.containsKey(state().imageId))
        assertTrue(state().selectedFilePath != state().originalFilePath && File(state().selectedFilePath).length() > 0)

        fragment.requireView().requireViewById<View>(R.id.imageViewApply).performClick()
        waitFor { editedPhoto().appliedModules.lastOrNull()?.modId == SeModule.MAGIC_ERASER.id }
        val step = editedPhoto().appliedModules.last()
        assertEquals(SeModule.MAGIC_ERASER.id, step.modId)
        assertTrue(File(step.imageUrl).length() > 0)
    }

}
