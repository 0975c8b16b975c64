package com.elvalia.eraserlib

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.elvalia.eraserlib.view.EraserView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
        click(context.getString(R.string.home_button_start_title))
        pickPhoto(120, 160)
        settle(3000)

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
        repeat(30) { Thread.sleep(50); settle(200) }
        val component = (context as CosmoApplication).generatedComponent() as DaggerAppComponent
        val step = runBlocking { component.photoProcessLocalDataSourceProvider.get().dataStore.data.first() }.appliedModules.last()
        assertEquals(SeModule.MAGIC_ERASER.id, step.modId)
        assertTrue(File(step.imageUrl).length() > 0)
    }

    /** A finger's stroke: the work each event posts runs before the next event comes. */
    private fun drag(view: View, fromX: Float, toX: Float, y: Float) {
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
            settle(200)
        }
        send(MotionEvent.ACTION_DOWN, fromX)
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5)
        send(MotionEvent.ACTION_UP, toX)
    }
}
