/*
 * Wraps onMatrixChange of a bound PhotoEditViewModel as a callback taking an
 * android.graphics.Matrix. It hands the matrix over and drops the Job that the view model method
 * returns.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.graphics.Matrix
import kotlin.jvm.internal.AdaptedFunctionReference

private class MatrixChangeReference(receiver: Any?) : AdaptedFunctionReference(
    1, receiver, PhotoEditViewModel::class.java, "onMatrixChange",
    "onMatrixChange(Landroid/graphics/Matrix;)Lkotlinx/coroutines/Job;", 8
), (Matrix) -> Any? {
    override fun invoke(matrix: Matrix): Any? {
        (this.receiver as PhotoEditViewModel).onMatrixChange(matrix)
        return Unit
    }
}
