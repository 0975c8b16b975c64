/*
 * Returns a copy of the given processing photo with its matrix replaced by the one held here.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.Matrix
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

class MatrixChangeUpdate(private val matrix: Matrix) {
    suspend operator fun invoke(processingPhotoInfoData: ProcessingPhoto): ProcessingPhoto {
        return processingPhotoInfoData.copy(matrix = matrix)
    }
}
