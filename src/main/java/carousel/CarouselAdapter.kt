/*
 * Shows a list of Image items as a horizontal carousel of OverlayableImageView cells sized to the
 * RecyclerView. The first onCreateViewHolder call fixes the item box from the parent.
 * onBindViewHolder then sizes each cell from that box and attaches a click listener tied to the
 * cell's position.
 */
package carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.uimodule.carouselimages.Image
import com.elvalia.cosplaylib.uimodule.carouselimages.OverlayableImageView
import kotlin.math.roundToInt

internal class CarouselAdapter(val images: List<Image>): RecyclerView.Adapter<CarouselAdapter.ImageViewHolder>() {

    private var sizeCalculated = false
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private val widthRatio: Float = 0.91f
    /**
     * Width-to-height ratio of the item box: images narrower than it fill the box height, and
     * wider ones fill the box width.
     */
    private var aspectRatioThreshold: Float = 1f

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(vh: ImageViewHolder, position: Int) {
        val image = images[position]
        val imageRatio = image.width.toFloat() / image.height
        // For a 1000x600 parent the box is 910x600, a ratio of about 1.52. An 800x1000 image
        // (ratio 0.8) gets 480x600, and a 1600x900 image (ratio 1.78) gets 910x512.
        val width = if (imageRatio < aspectRatioThreshold) (itemHeight * imageRatio).roundToInt() else itemWidth
        val height = (width / imageRatio).roundToInt()

        val layoutParams = RecyclerView.LayoutParams(width, height)
        vh.overlayableImageView.run {
            this.layoutParams = layoutParams
            this.image = image
            setOnClickListener(OnImageClickListener(vh, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {

        // Runs only once, from the first parent, so later changes in parent size are not picked
        // up.
        if (!sizeCalculated) {
            itemWidth = (parent.width * widthRatio).roundToInt()
            itemHeight = parent.height
            aspectRatioThreshold = itemWidth.toFloat() / itemHeight
            sizeCalculated = true
        }

        val imageView = OverlayableImageView(parent.context)
        return ImageViewHolder(imageView)
    }

    class ImageViewHolder(val overlayableImageView: OverlayableImageView): RecyclerView.ViewHolder(overlayableImageView)
}
