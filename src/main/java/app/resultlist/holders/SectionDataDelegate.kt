/*
 * Adapter delegate that renders SectionData items as section header rows in a RecyclerView.
 * getDataClass names the item type it handles, and getViewType doubles as the layout id that
 * createViewHolder inflates. createViewHolder builds a SectionViewHolder, and bindViewHolder casts
 * back to that type, so the two methods must stay in step.
 */
package app.resultlist.holders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.elvalia.cosplaylib.core.extensions.capitalize
import com.elvalia.cosplaylib.databinding.RowSectionResultBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.SectionData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx
import kotlin.reflect.KClass
import app.ui.delegate.DelegateAdapter

class SectionDataDelegate() : AdapterDelegate<RowViewHolder, BaseAdapterData>(){

    init {
        enabled=true
    }

    override fun getDataClass(): KClass<SectionData> = SectionData::class

    override fun getViewType(): Int  = LayoutIds.row_section_result

    /**
     * Both casts assume the holder came from createViewHolder and the data is SectionData; any
     * other pairing throws ClassCastException.
     */
    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        (holder as SectionViewHolder).bind(data as SectionData,position)
    }

    override fun createViewHolder(parent: RecyclerView, adapter: DelegateAdapter, listener: ((dat: Any) -> Unit)?): RowViewHolder {
        // The layout is inflated against parent to get layout params but is not attached, because
        // RecyclerView attaches rows itself.
        return SectionViewHolder(RowSectionResultBinding.bind(LayoutInflater.from(parent.context).inflate(LayoutIds.row_section_result, parent, false)),listener)
    }

    inner class SectionViewHolder( binding: RowSectionResultBinding, val listener: ((dat: Any) -> Unit )?)   : RowViewHolder(binding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            data as SectionData
            (binding as RowSectionResultBinding).apply {
                // The first row gets 8.dpToPx top padding and every later row gets 18.dpToPx;
                // bottom padding is 2.dpToPx either way.
                if(position==0) tvSection.setPadding(0,8.dpToPx,0,2.dpToPx)
                else tvSection.setPadding(0,18.dpToPx,0,2.dpToPx)
                // A null category yields an empty label, so a recycled view never keeps the
                // previous row's text.
                try{     tvSection.text=data.category?.capitalize() ?: ""
                }catch (e: Exception) {}

            }
        }

    }


}
