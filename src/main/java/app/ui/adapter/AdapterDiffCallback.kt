package app.ui.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * Rows are the same item when their internal ids match, and unchanged when the data is equal.
 */
object AdapterDiffCallback : DiffUtil.ItemCallback<BaseAdapterData>() {
    override fun areItemsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean =
        oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseAdapterData, newItem: BaseAdapterData): Boolean =
        oldItem == newItem
}
