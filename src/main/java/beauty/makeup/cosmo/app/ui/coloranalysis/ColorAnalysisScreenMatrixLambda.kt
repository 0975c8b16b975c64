/*
 * A shared callback that accepts a Matrix and ignores it.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.graphics.Matrix

internal object ColorAnalysisScreenMatrixLambda : (Matrix) -> Unit {
    override fun invoke(
        it: Matrix
    ) {
    }
}
