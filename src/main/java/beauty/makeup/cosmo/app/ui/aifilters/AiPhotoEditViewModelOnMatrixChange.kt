/*
 * Replaces the photo's transform matrix by calling copy with only matrix set and returning the
 * result.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.graphics.Matrix
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto

internal suspend fun ProcessingPhoto.applyMatrix(matrix: Matrix): ProcessingPhoto {
    return copy(matrix = matrix)
}
