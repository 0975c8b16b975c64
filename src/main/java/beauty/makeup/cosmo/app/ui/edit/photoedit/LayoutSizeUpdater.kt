/*
 * Copies a layout's measured pixel size into shared Size state. It writes only when the truncated
 * integer width or height differs, so an unchanged size causes no state write.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates

class LayoutSizeUpdater(private val layoutSize: MutableState<Size>) {
    fun updateLayoutSize(coordinates: LayoutCoordinates) {
        val currentSize = coordinates.size
        if (layoutSize.value.width.toInt() != currentSize.width || layoutSize.value.height.toInt() != currentSize.height) {
            layoutSize.value = Size(currentSize.width.toFloat(), currentSize.height.toFloat())
        }
    }
}
