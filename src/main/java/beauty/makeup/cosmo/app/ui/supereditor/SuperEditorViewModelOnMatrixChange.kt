/*
 * Persists a new transform matrix by copying it into the stored photo record.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.Matrix

suspend fun SuperEditorViewModel.onMatrixChange(matrix: Matrix) {
    photoDataSource.dataStore.updateData {
        it.copy(matrix = matrix)
    }
}
