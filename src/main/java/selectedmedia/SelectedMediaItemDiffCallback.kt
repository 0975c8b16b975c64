package selectedmedia

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

/**
 * Compares the selected list before and after a change; an item is known by its id.
 */
class SelectedMediaItemDiffCallback(
    private val oldList: List<SelectedMediaItemViewState>,
    private val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].mediaId == newList[newItemPosition].mediaId
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
