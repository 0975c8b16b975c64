/*
 * Acts as a callback that receives the mutable list of ML Kit faces and is built with a face-crop
 * result emitter and its originating request.
 */
package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer

import com.google.mlkit.vision.face.Face
import reactive.ItemEmitter

@Suppress("UNUSED_PARAMETER")
private class DetectFaceResultHandler(
    emitter: ItemEmitter<FaceCropAnalyzerResult>,
    faceDetectionRequest: FaceCropAnalyzerRequest,
) :
    Function1<MutableList<Face>, Unit> {
    override fun invoke(faceList: MutableList<Face>) {
        faceList.size
        null!!
    }
}
