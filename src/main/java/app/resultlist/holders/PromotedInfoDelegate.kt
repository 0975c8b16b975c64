/*
 * Adapter delegate that renders the promoted row for ResultPromotedData items. createViewHolder
 * inflates the row and passes the adapter's click callback into a PromotedInfoHolder. On each
 * bind, the holder fills a section label and up to four preview images from the data, then wires
 * the button and the whole row so that both report the same data through that callback. The casts
 * assume the adapter routes only ResultPromotedData to this view type; anything else throws
 * ClassCastException.
 */
package app.resultlist.holders

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.res2.Drawables
import app.res2.LayoutIds
import app.res2.StringIds
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.databinding.RowPromotedInfoBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlin.reflect.KClass

class PromotedInfoDelegate :
    AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    init {
        enabled = true
    }

    override fun getDataClass(): KClass<ResultPromotedData> =
        ResultPromotedData::class

    /**
     * The view type is the layout id that createViewHolder inflates, which keeps type and layout
     * matched.
     */
    override fun getViewType(): Int = LayoutIds.row_promoted_info

    override fun bindViewHolder(
        holder: RowViewHolder,
        item: BaseAdapterData,
        position: Int
    ) {
        (holder as PromotedInfoHolder).bind(item as ResultPromotedData, position)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        onClick: ((Any) -> Unit)?
    ): RowViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the root gets layout params.
        val binding = RowPromotedInfoBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(
                    LayoutIds.row_promoted_info,
                    parent,
                    false,
                )
        )
        return PromotedInfoHolder(binding, onClick)
    }

    inner class PromotedInfoHolder(
        binding: RowPromotedInfoBinding,
        val onItemClick: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {

        override fun onBind(item: BaseAdapterData, position: Int) {
            val data = item as ResultPromotedData
            (binding as RowPromotedInfoBinding).apply {
                // The category fills the string resource's format argument; when lastSection or
                // its category is null, an empty argument is used instead of failing.
                tvSection.text = root.context.getString(
                    StringIds.cosplaylib_create_avatar_more,
                    data.lastSection?.category ?: ""
                )

                // Entries 0 to 3 fill image1 to image4 in order. Entries past the fourth are
                // ignored, and for a missing entry that image view is cleared.
                val list = data.lastItemData
                // Example: with two entries, image1 and image2 load those URLs while image3 and
                // image4 take the null branch. Every view is set on every bind, which matters
                // because recycled holders would otherwise keep images from an earlier row.
                list.getOrNull(0)
                    ?.let { item ->
                        image1.setUrlImage(
                            item.url,
                            Drawables.bg_image_place_holder_10,
                            10
                        )
                    } ?: image1.setUrlImage(null)
                list.getOrNull(1)
                    ?.let { item ->
                        image2.setUrlImage(
                            item.url,
                            Drawables.bg_image_place_holder_10,
                            10
                        )
                    } ?: image2.setUrlImage(null)
                list.getOrNull(2)
                    ?.let { item ->
                        image3.setUrlImage(
                            item.url,
                            Drawables.bg_image_place_holder_10,
                            10
                        )
                    } ?: image3.setUrlImage(null)
                list.getOrNull(3)
                    ?.let { item ->
                        image4.setUrlImage(
                            item.url,
                            Drawables.bg_image_place_holder_10,
                            10
                        )
                    } ?: image4.setUrlImage(null)

                // Both listeners are replaced on each bind and carry the current data. A tap on
                // the button is handled by the button's own listener, and a tap elsewhere in the
                // row by the root's listener; both end in onItemClick with the same data.
                tvButton.setOnClickListener(PromotedActionClickListener(0, this@PromotedInfoHolder, data))
                root.setOnClickListener(PromotedItemClickListener(this@PromotedInfoHolder, data))
            }
        }
    }

}
