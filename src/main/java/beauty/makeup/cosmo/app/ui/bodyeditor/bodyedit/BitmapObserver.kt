/*
 * Pushes each non-null bitmap into both the original-image view and the body edit view, and
 * ignores null values.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.Bitmap

class BitmapObserver(private val fragment: BodyEditorFragment) :
    Function1<Bitmap?, Unit> {
    override fun invoke(bitmap: Bitmap?) {
        bitmap?.run {
            fragment.binding.originalImage.setImageBitmap(this)
            fragment.binding.bodyEditView.setBitmap(this)
        }
    }
}
