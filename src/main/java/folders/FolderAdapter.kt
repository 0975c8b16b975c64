/*
 * Shows FolderItem rows in a RecyclerView. Each bound row loads its cover file with Glide, hides
 * the divider on the last row, and passes a tap to onItemSelectedListener. The adapter only reads
 * items, so whoever changes the list must notify it.
 */
package folders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.databinding.ViewGalleryLibFoldersItemBinding
import folderlist.FolderItem
import java.io.File

/**
 * The gallery's folder rows: cover, name and a divider between rows.
 */
class FolderAdapter : RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    val items: MutableList<FolderItem> = mutableListOf()

    var onItemSelectedListener: ((FolderItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = ViewGalleryLibFoldersItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_folders_item, parent, false)
        )
        return FolderViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.folder.folderName
        Glide.with(holder.preview).load(File(item.folder.coverPath)).centerCrop().into(holder.preview)
        // Visibility is set both ways because a recycled holder keeps the previous row's state.
        holder.binding.divider.visibility = if (position == items.lastIndex) View.GONE else View.VISIBLE
        // The listener is read at tap time, so a listener set after binding still gets taps; while
        // it is null, taps do nothing.
        holder.itemView.setOnClickListener { onItemSelectedListener?.invoke(item) }
    }

    class FolderViewHolder(val binding: ViewGalleryLibFoldersItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * requireViewById throws when the layout lacks the id, so a renamed view fails when the
         * holder is created.
         */
        val preview: ImageView = binding.root.requireViewById(R.id.imageViewPreview)
        val name: TextView = binding.root.requireViewById(R.id.textViewFolderItemName)
    }
}
