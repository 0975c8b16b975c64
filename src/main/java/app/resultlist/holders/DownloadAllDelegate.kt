/*
 * Adapter delegate that renders the download-all row for ResultDownloadAllData items.
 * createViewHolder inflates the row and hands the adapter's click callback to a DownloadAllHolder.
 * On each bind, the holder attaches a DownloadAllClickListener to the section view, and that
 * listener passes the row's data back through the callback. The casts in bindViewHolder and onBind
 * rely on the adapter sending only ResultDownloadAllData to this delegate's view type; any other
 * type throws ClassCastException.
 */
package app.resultlist.holders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.databinding.RowDownloadAllImagesBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

class DownloadAllDelegate :
    AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    init {
        enabled = true
    }

    override fun getDataClass(): KClass<ResultDownloadAllData> =
        ResultDownloadAllData::class

    /**
     * The same layout id serves as the view type and as the layout inflated in createViewHolder,
     * so the two cannot drift apart.
     */
    override fun getViewType(): Int = LayoutIds.row_download_all_images

    override fun bindViewHolder(
        holder: RowViewHolder,
        item: BaseAdapterData,
        position: Int
    ) {
        (holder as DownloadAllHolder).bind(item as ResultDownloadAllData, position)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        onClick: ((Any) -> Unit)?
    ): RowViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the root gets proper layout params.
        val binding =  RowDownloadAllImagesBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(
                    LayoutIds.row_download_all_images,
                    parent,
                    false,
                )
        )
        return DownloadAllHolder(binding, onClick)
    }

    inner class DownloadAllHolder(
        binding: RowDownloadAllImagesBinding,
        val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as ResultDownloadAllData
            (this@DownloadAllHolder.binding as RowDownloadAllImagesBinding).apply {
                // A fresh listener is set on every bind, so a recycled holder reports the data of
                // its current row rather than an earlier one.
                section.setOnClickListener(DownloadAllClickListener(this@DownloadAllHolder, data))
            }
        }
    }
}
