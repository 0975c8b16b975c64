package gendertype

import app.ui.adapter.MultiRowAdapter
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

/**
 * The gender step's list: gender rows and their header, each tap handed to onItemClick.
 */
class GenderTypeAdapter(onItemClick: ((Any) -> Unit)?) :
    MultiRowAdapter(listOf(GenderTypeItemDelegate(), GenderTypeHeaderDelegate()), onItemClick) {

    /**
     * Redraws the row at index, whose data was changed in place.
     */
    fun updateItem(index: Int, data: BaseAdapterData) {
        notifyItemChanged(index, data)
    }
}
