/*
 * Binds a list of selected media to rows that show the picked image with a remove button, or an
 * empty slot without one. Callers edit currentList directly and must notify the adapter
 * themselves, and onItemRemoveClicked decides what a removal does.
 */
package selectedmedia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.databinding.ViewGalleryLibSelectedMediaListItemBinding
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

/**
 * The picks of a multiple selection; placeholders fill the empty slots and can't be removed.
 */
class SelectedMediaItemAdapter : RecyclerView.Adapter<SelectedMediaItemAdapter.SelectedMediaViewHolder>() {

    /**
     * Edited in place by callers; the adapter reads it on each bind, so a change shows only after
     * a notify call.
     */
    val currentList: MutableList<SelectedMediaItemViewState> = mutableListOf()

    /**
     * When null, remove taps do nothing; it is read at tap time, so setting it after binding still
     * works.
     */
    var onItemRemoveClicked: ((SelectedMediaItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedMediaViewHolder {
        val binding = ViewGalleryLibSelectedMediaListItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_selected_media_list_item, parent, false)
        )
        return SelectedMediaViewHolder(binding.root)
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(holder: SelectedMediaViewHolder, position: Int) {
        val item = currentList[position]
        if (item.isPlaceholder) {
            // Clearing the recycled view stops an earlier item's image, or its pending load, from
            // appearing in a placeholder slot.
            Glide.with(holder.image).clear(holder.image)
            holder.remove.visibility = View.GONE
            // The listener is removed as well as hidden, so a recycled row can never report a
            // placeholder.
            holder.remove.setOnClickListener(null)
        } else {
            Glide.with(holder.image).load(item.mediaUri).centerCrop().into(holder.image)
            holder.remove.visibility = View.VISIBLE
            // The listener captures the item bound here, so the row reports a different item only
            // after it is bound again.
            holder.remove.setOnClickListener { onItemRemoveClicked?.invoke(item) }
        }
    }

    class SelectedMediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById(R.id.imageViewMediaItem)
        val remove: View = view.requireViewById(R.id.imageViewRemove)
    }
}
