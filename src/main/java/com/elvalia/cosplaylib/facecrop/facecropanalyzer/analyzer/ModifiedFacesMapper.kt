package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer

import reactive.ItemSource

@Suppress("UNUSED_PARAMETER")
private class ModifiedFacesMapper(
    outer: FaceAnalyzer,
    increaseHeightFactor: Float,
    testIncreaseHeightFactor: Float,
    faceDetectionRequest: FaceCropAnalyzerRequest,
) :
    Function1<FaceCropAnalyzerResult, ItemSource<Any>> {
    override fun invoke(result: FaceCropAnalyzerResult): ItemSource<Any> {
        // This when is an expression and must be exhaustive, so any other
        // FaceCropAnalyzerResult subtype falls to the else branch.
        return when (result) {
            is FaceCropAnalyzerResult.FaceCropAnalyzerResultFound -> {
                null!!
            }
            else -> throw IllegalStateException("Unexpected result: $result")
        }
    }
}
