/*
 * Adapter delegate that renders SectionDataWithoutSpace items as compact section header rows in a
 * RecyclerView. getDataClass names the handled item type, and getViewType returns the
 * without-space layout id that createViewHolder inflates. createViewHolder builds a
 * SectionWithoutSpaceViewHolder, and bindViewHolder casts back to that type, so the view type, the
 * layout and the holder class must change together.
 */
package app.resultlist.holders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.core.extensions.capitalize
import com.elvalia.cosplaylib.databinding.RowSectionResultWithoutSpaceBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionDataWithoutSpace
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import kotlin.reflect.KClass
import app.ui.delegate.DelegateAdapter

class SectionWithoutSpaceDelegate() : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    init {
        enabled=true
    }

    override fun getDataClass(): KClass<SectionDataWithoutSpace> = SectionDataWithoutSpace::class

    override fun getViewType(): Int  =
        LayoutIds.row_section_result_without_space

    /**
     * Both casts assume the holder came from createViewHolder and the data is
     * SectionDataWithoutSpace; a mismatch throws ClassCastException.
     */
    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        (holder as SectionWithoutSpaceViewHolder).bind(data as SectionDataWithoutSpace,position)
    }

    override fun createViewHolder(parent: RecyclerView, adapter: DelegateAdapter, listener: ((dat: Any) -> Unit)?): RowViewHolder {
        // The inflated view takes its layout params from parent but is not attached; RecyclerView
        // adds it when the row is shown.
        return SectionWithoutSpaceViewHolder(
            RowSectionResultWithoutSpaceBinding.bind(LayoutInflater.from(parent.context).inflate(
                LayoutIds.row_section_result_without_space, parent, false)),listener)
    }

    inner class SectionWithoutSpaceViewHolder( binding: RowSectionResultWithoutSpaceBinding, val listener: ((dat: Any) -> Unit )?)   : RowViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            data as SectionDataWithoutSpace
            (binding as RowSectionResultWithoutSpaceBinding).apply {
                // Every position gets zero top padding and 2.dpToPx bottom padding, unlike the 8
                // or 18 top padding used in SectionDataDelegate.
                if(position==0) section.setPadding(0,0.dpToPx,0,2.dpToPx)
                else section.setPadding(0,0.dpToPx,0,2.dpToPx)
                // A null category falls back to an empty string, so recycled rows never show stale
                // section text.
                try{     section.text=data.category?.capitalize() ?: ""
                }catch (e: Exception) {}

            }
        }

    }


}
