/*
 * Base holder built on a ViewBinding's root, whose subclasses implement onBind and may override
 * the empty onAttach and onDetach hooks that MultiRowAdapter calls.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import androidx.viewbinding.ViewBinding

abstract class RowViewHolder(open val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    open fun onAttach() {

    }

    open fun onDetach() {

    }

    abstract fun onBind(data: BaseAdapterData, position: Int)

    fun bind(data: BaseAdapterData, position: Int) {
        onBind(data, position)
    }
}
