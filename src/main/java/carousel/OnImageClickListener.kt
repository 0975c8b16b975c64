/*
 * On tap, asks the RecyclerView holding the tapped cell to smooth-scroll to the position captured
 * when the cell was bound.
 */
package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class OnImageClickListener(private val viewHolder: CarouselAdapter.ImageViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val parent = viewHolder.overlayableImageView.parent as RecyclerView
        val imageClickEvent = ImageClickEvent(parent.context)
        imageClickEvent.position = position
        parent.layoutManager?.startSmoothScroll(imageClickEvent)
    }
}
