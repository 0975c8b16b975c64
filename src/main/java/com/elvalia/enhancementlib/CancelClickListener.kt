/*
 * Handles the discard tap by logging a moduleDiscardClick event with the selected type and
 * intensity, then publishing a CancelClicked result. That result holds a copy of the enhancement
 * view's current draw matrix.
 */
package com.elvalia.enhancementlib

import eraser.util.toKey
import android.view.View
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class CancelClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            with(enhancementViewModel) {
                val enhancementType = getCurrentViewState().selectedEnhancementType
                val callerId = request.callerID
                val intensity = getCurrentViewState().alphaProgress
                EventBoxFacade.trackEvent(
                    "moduleDiscardClick",
                    "appModule" to callerId,
                    "module" to "enhance",
                    "item" to enhancementType.toKey(),
                    "intensity" to intensity,
                )
                // The !! throws if the binding is null. The matrix is read before the events value
                // is reset.
                val bitmapMatrix = binding!!.enhancementView.drawMatrix
                val currentMatrixValues = FloatArray(9)
                bitmapMatrix.getValues(currentMatrixValues)

                val transformationData = EnhancementImageTransformationData(currentMatrixValues)

                // IdleState comes first, so an identical CancelClicked after an earlier one is
                // still a new value.
                mutableEvents.value = ResultState.IdleState
                mutableEvents.value = ResultState.Success(
                    EnhancementFragmentResultAction.CancelClicked(transformationData)
                )
            }
        }
    }
}
