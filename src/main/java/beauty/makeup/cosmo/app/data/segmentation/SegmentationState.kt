/*
 * Models each stage of a segmentation job as a closed set of cases: not started, running with an
 * integer progress, completed with its bitmaps and mask file path, or failed with an exception.
 */
package beauty.makeup.cosmo.app.data.segmentation

import android.graphics.Bitmap

sealed class SegmentationState {
    data object Initial : SegmentationState()
    data class Running(val progress: Int) : SegmentationState()
    data class Completed(val segmentedBitmap: Bitmap, val editedMaskBitmap: Bitmap?, val originalBitmap: Bitmap, val maskFilePath : String) : SegmentationState() {

        /**
         * Builds a completed state with no edited mask, passing null for editedMaskBitmap.
         */
        constructor(segmentedBitmap: Bitmap, originalBitmap: Bitmap, maskFilePath: String) :
            this(segmentedBitmap, null, originalBitmap, maskFilePath)
    }

    data class Error(val exception: Exception) : SegmentationState()
}
