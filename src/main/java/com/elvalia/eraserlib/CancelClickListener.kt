/*
 * Handles a cancel tap during processing: logs an analytics event tagged with the current eraser
 * type, stops the running erase job and resets progress to ReadyToMask(false).
 */
package com.elvalia.eraserlib

import android.view.View
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class CancelClickListener(private val fragment: EraserFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        EraserFragment.requestCode
        val eraserType = fragment.eraserViewModel.currentViewState().eraserType
        EventBoxFacade.sendEvent(
            "processingCancelClick",
            "module" to "magicEraser",
            "item" to eraserType.toKey()
        )
        val viewModel = fragment.eraserViewModel
        // Null when no job is running, in which case only the progress reset takes effect.
        viewModel.applyEraseJob?.cancel()
        viewModel.mutableProgress.value = EraserProgressState.ReadyToMask(false)
    }
}
