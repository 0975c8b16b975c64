package com.elvalia.enhancementlib

import ai.EnhancementTypeMapper
import android.view.View
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class ApplyClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            with(enhancementViewModel) {
                val enhancementType = getCurrentViewState().enhancementType
                val callerId = requestData.callerId
                val intensity = getCurrentViewState().intensity
                // The event and the result both read type and intensity from the same current view
                // state, so they match.
                EventBoxFacade.sendEvent(
                    "moduleApplyClick",
                    "appModule" to callerId,
                    "module" to "enhance",
                    "item" to EnhancementTypeMapper.toItemName(enhancementType),
                    "intensity" to intensity,
                )
                val bitmapMatrix = binding!!.enhancementView.imageMatrix

                // IdleState is reset before the Success, so two identical apply results are still
                // seen as separate values.
                mutableEvents.value = ResultState.IdleState

                val filePath = getCurrentViewState().filePath
                val currentType = getCurrentViewState().enhancementType
                val currentMatrixValues = FloatArray(9)
                // The nine matrix values are copied now, so later changes to the view do not alter
                // the result.
                bitmapMatrix.getValues(currentMatrixValues)
                val transformationData = EnhancementImageTransformationData(currentMatrixValues)
                mutableEvents.value = ResultState.Success(
                    EnhancementFragmentResultAction.ApplyClicked(
                        filePath,
                        currentType,
                        transformationData,
                        getCurrentViewState().intensity
                    )
                )
            }
        }
    }
}
