/*
 * Binds paged gallery items to list cells. onCreateViewHolder inflates the item layout, and
 * onBindViewHolder fills a holder from the item at that position and routes its click to
 * onItemSelectedListener. DiffCallback matches items by media id, which lets PagingDataAdapter
 * update changed cells in place.
 */
package media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.gallery.MediaItem
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.databinding.ViewGalleryLibMediaListItemBinding
import medialist.MediaListItemViewState

/**
 * The gallery's media cells: the picture, the selection mark and, for videos, the duration.
 */
class MediaAdapter : PagingDataAdapter<MediaListItemViewState, MediaAdapter.MediaViewHolder>(DiffCallback) {

    var onItemSelectedListener: ((MediaListItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ViewGalleryLibMediaListItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_media_list_item, parent, false)
        )
        // Only the root view is passed on; the holder finds its child views by id itself.
        return MediaViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // Paging returns null for a placeholder that hasn't loaded yet, and such a cell keeps
        // whatever it showed before.
        val item = getItem(position) ?: return
        holder.bind(item)
        // The listener is read at click time, so a listener set after binding still receives the
        // click.
        holder.itemView.setOnClickListener { onItemSelectedListener?.invoke(item) }
    }

    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.requireViewById(R.id.imageViewMediaItem)
        private val playIcon: View = view.requireViewById(R.id.imageViewPlayIcon)
        private val addedCount: TextView = view.requireViewById(R.id.textViewAddedCount)
        private val duration: TextView = view.requireViewById(R.id.textViewVideoDuration)

        fun bind(item: MediaListItemViewState) {
            val media = item.mediaItem.galleryMediaItem
            Glide.with(imageView).load(media.mediaUri).centerCrop().into(imageView)
            addedCount.visibility = if (item.selectedCount > 0) View.VISIBLE else View.GONE
            // When the order is shown, the badge gives the 1-based position of the first selection
            // (a selectedIndex of 2 shows 3); otherwise it gives how many times the item was
            // picked.
            addedCount.text = if (item.isSelectionOrderVisible) {
                (item.selectedIndex + 1).toString()
            } else {
                item.selectedCount.toString()
            }
            val isVideo = media is MediaItem.Video
            playIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
            duration.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (media is MediaItem.Video) {
                // The duration is divided by 1000 as milliseconds: 125000 gives 125 seconds, shown
                // as 2:05. There is no hour field, so 3700 seconds shows as 61:40.
                val seconds = media.duration / 1000
                duration.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<MediaListItemViewState>() {
        /**
         * The same media id means the same cell, so a change in selection updates that cell rather
         * than replacing it.
         */
        override fun areItemsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
            oldItem.mediaItem.galleryMediaItem.id == newItem.mediaItem.galleryMediaItem.id

        /**
         * Data-class equality compares all four fields, so a change in count, index or the order
         * flag rebinds the cell.
         */
        override fun areContentsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
            oldItem == newItem
    }
}
