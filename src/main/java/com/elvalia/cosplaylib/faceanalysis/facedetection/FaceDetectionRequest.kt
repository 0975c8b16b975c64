/*
 * Wraps one selected picture as the input to a face detection.
 */
package com.elvalia.cosplaylib.faceanalysis.facedetection

import com.elvalia.cosplaylib.common.data.SelectedPicture

data class FaceDetectionRequest(val mediaItem: SelectedPicture)
