/*
 * Runnable that gets the result bitmap from the view's imageHandler and passes it to the callback;
 * a null bitmap throws.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.Bitmap

class BodyEditResultBitmapTask(
    private val bodyEditView: BodyEditView,
    private val resultCallback: (Bitmap) -> Unit,
) : Runnable {

    override fun run() {
        bodyEditView.apply {
            resultCallback(imageHandler.getResultBitmap()!!)
        }
    }
}
