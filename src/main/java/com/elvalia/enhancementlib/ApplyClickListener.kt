/*
 * Handles the apply tap by logging a moduleApplyClick event with the selected type and intensity,
 * then publishing an ApplyClicked result. That result carries the selected enhanced file path, the
 * selected type, the alpha progress and a copy of the enhancement view's draw matrix.
 */
package com.elvalia.enhancementlib

import eraser.util.toKey
import android.view.View
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class ApplyClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            with(enhancementViewModel) {
                val enhancementType = getCurrentViewState().selectedEnhancementType
                val callerId = request.callerID
                val intensity = getCurrentViewState().alphaProgress
                EventBoxFacade.trackEvent(
                    "moduleApplyClick",
                    "appModule" to callerId,
                    "module" to "enhance",
                    "item" to enhancementType.toKey(),
                    "intensity" to intensity,
                )
                // The !! throws if the fragment's binding is already null when the tap arrives.
                val bitmapMatrix = binding!!.enhancementView.drawMatrix

                // Resetting to IdleState first means the Success below always follows a different
                // value, even when it equals the previous result.
                mutableEvents.value = ResultState.IdleState

                val filePath = getCurrentViewState().selectedEnhancedFilePath
                val currentType = getCurrentViewState().selectedEnhancementType
                // getValues fills all nine entries of the 3x3 matrix in row-major order.
                val currentMatrixValues = FloatArray(9)
                bitmapMatrix.getValues(currentMatrixValues)
                val transformationData = EnhancementImageTransformationData(currentMatrixValues)
                mutableEvents.value = ResultState.Success(
                    EnhancementFragmentResultAction.ApplyClicked(
                        filePath,
                        currentType,
                        transformationData,
                        getCurrentViewState().alphaProgress
                    )
                )
            }
        }
    }
}
