/*
 * Binds one history row in a recycler list: the delegate claims HistoryAdapterData items, inflates
 * the row_history_list binding and hands each item to HistoryViewHolder. onBind fills up to four
 * image slots. It first tries the first content item's result images, and otherwise uses each
 * content item's own image URLs. It then sets colours, progress visibility, the remaining-time
 * view, the title, the image-count text and click listeners. Whether resultUiData.content is null
 * decides both the text colours and whether the progress bar and timer are visible.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.RowHistoryListBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.goneView
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import kotlin.reflect.KClass
import app.ui.delegate.DelegateAdapter
import app.res2.ColorIds
import app.res2.LayoutIds
import app.res2.StringIds

class HistoryAdapterDelegate :
    AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    /**
     * The layout id also serves as this delegate's view type value.
     */
    override fun getViewType(): Int = LayoutIds.row_history_list

    override fun getDataClass(): KClass<HistoryAdapterData> = HistoryAdapterData::class

    override fun bindViewHolder(
        viewHolder: RowViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        // Both casts throw ClassCastException if another holder or data type reaches this
        // delegate, so they depend on the view type and data class declared above.
        val historyVH = viewHolder as HistoryViewHolder
        val historyData = data as HistoryAdapterData

        historyVH.bind(historyData, position)
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself.
     */
    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        clickListener: ((Any) -> Unit)?
    ) = HistoryViewHolder(
        RowHistoryListBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.row_history_list, parent, false)
        ), clickListener
    )

    /**
     * Declared inner, so each holder keeps a reference to its delegate instance.
     */
    inner class HistoryViewHolder(
        private val rowBinding: RowHistoryListBinding,
        val clickListener: ((Any) -> Unit)?,
    ) : RowViewHolder(rowBinding) {

        override fun onBind(data: BaseAdapterData, position: Int) {
            val historyAdapterData = data as HistoryAdapterData
            val resultUiData = historyAdapterData.resultUiData
            val historyModel = historyAdapterData.uploadArgument
            val context = rowBinding.root.context

            // Rows with content get the static white colours. Rows without content use the primary
            // text and on-primary colours.
            val colorId = if (resultUiData?.content != null) ColorIds.cosplaylib_whiteStatic else ColorIds.cosplaylib_textColorPrimary
            val subColorId = if (resultUiData?.content != null) ColorIds.cosplaylib_whiteStatic70 else ColorIds.cosplaylib_colorOnPrimary70

            // The value is null only when none of the first four images has a URL; the per-item
            // fallback below then runs instead.
            val imageHolderTarget = (resultUiData?.content?.getOrNull(0) as? ContentItem.Cosplay)?.images?.let { content ->

                content.getOrNull(0)?.image_url?.let {
                    // The scrim is shown only when the first result image has a URL. A missing
                    // first URL leaves the scrim as it was.
                    rowBinding.scrim.showView()
                    Glide.with(context).load(it).into(rowBinding.firstImage)
                }
                content.getOrNull(1)?.image_url?.let {
                    Glide.with(context).load(it).into(rowBinding.secondImage)
                }
                content.getOrNull(2)?.image_url?.let {
                    Glide.with(context).load(it).into(rowBinding.thirdImage)
                }
                content.getOrNull(3)?.image_url?.let {
                    Glide.with(context).load(it).into(rowBinding.forthImage)
                }
                // The let yields the image list itself if any of its first four entries has a
                // non-null image_url, else null. The whole expression is also null when content is
                // null, its first item is not a Cosplay, or images is null. For example, images
                // whose only URL is at index 1 load just the second slot and skip the fallback.
                content.takeIf { items -> items.take(4).any { it?.image_url != null } }
            }
            // Without result images, each slot shows its cosplay's first image URL,
            // or the fifth content item's image when its selection is a promotion.
            if (imageHolderTarget == null) {
                // Slot i takes content item i. If a galbeRioSelections entry with a non-null
                // promotion shares that cosplay's prompt_id, content item 4's first image_urls
                // entry is used instead. When item 4 has no such URL, it falls through to the
                // cosplay's own first URL.
                val firstImageTarget = (resultUiData?.content?.getOrNull(0) as? ContentItem.Cosplay)?.let target@{ cosplay ->
                    if (historyModel.galbeRioSelections?.find { it?.promotion != null && it.prompt_id == cosplay.prompt_id } != null) {
                        (resultUiData?.content?.getOrNull(4) as? ContentItem.Cosplay)?.image_urls?.getOrNull(0)?.let {
                            rowBinding.scrim.showView()
                            // return@target leaves only the labelled let, so Glide's Target
                            // becomes the slot's non-null result.
                            return@target Glide.with(context).load(it).into(rowBinding.firstImage)
                        }
                    }
                    return@target cosplay.image_urls?.getOrNull(0)?.let {
                        rowBinding.scrim.showView()
                        Glide.with(context).load(it).into(rowBinding.firstImage)
                    }
                }

                // Null means no URL was found for the first slot, so the scrim is hidden and any
                // image still held by a recycled holder is cleared.
                if (firstImageTarget == null) {
                    rowBinding.scrim.hideView()
                    Glide.with(context).clear(rowBinding.firstImage)
                }


                // Slots two to four repeat the first slot's logic, but only the first slot's
                // outcome can hide the scrim.
                val secondImageTarget = (resultUiData?.content?.getOrNull(1) as? ContentItem.Cosplay)?.let target@{ cosplay ->
                    if (historyModel.galbeRioSelections?.find { it?.promotion != null && it.prompt_id == cosplay.prompt_id } != null) {
                        (resultUiData?.content?.getOrNull(4) as? ContentItem.Cosplay)?.image_urls?.getOrNull(0)?.let {
                            rowBinding.scrim.showView()
                            return@target Glide.with(context).load(it).into(rowBinding.secondImage)
                        }
                    }
                    return@target cosplay.image_urls?.getOrNull(0)?.let {
                        rowBinding.scrim.showView()
                        Glide.with(context).load(it).into(rowBinding.secondImage)
                    }
                }

                // Clearing stops a recycled holder from keeping a previous row's second image.
                if (secondImageTarget == null) {
                    Glide.with(context).clear(rowBinding.secondImage)
                }

                val thirdImageTarget = (resultUiData?.content?.getOrNull(2) as? ContentItem.Cosplay)?.let target@{ cosplay ->
                    if (historyModel.galbeRioSelections?.find { it?.promotion != null && it.prompt_id == cosplay.prompt_id } != null) {
                        (resultUiData?.content?.getOrNull(4) as? ContentItem.Cosplay)?.image_urls?.getOrNull(0)?.let {
                            rowBinding.scrim.showView()
                            return@target Glide.with(context).load(it).into(rowBinding.thirdImage)
                        }
                    }
                    return@target cosplay.image_urls?.getOrNull(0)?.let {
                        rowBinding.scrim.showView()
                        Glide.with(context).load(it).into(rowBinding.thirdImage)
                    }
                }

                if (thirdImageTarget == null) {
                    Glide.with(context).clear(rowBinding.thirdImage)
                }

                val forthImageTarget = (resultUiData?.content?.getOrNull(3) as? ContentItem.Cosplay)?.let target@{ cosplay ->
                    if (historyModel.galbeRioSelections?.find { it?.promotion != null && it.prompt_id == cosplay.prompt_id } != null) {
                        (resultUiData?.content?.getOrNull(4) as? ContentItem.Cosplay)?.image_urls?.getOrNull(0)?.let {
                            rowBinding.scrim.showView()
                            return@target Glide.with(context).load(it).into(rowBinding.forthImage)
                        }
                    }
                    return@target cosplay.image_urls?.getOrNull(0)?.let {
                        rowBinding.scrim.showView()
                        Glide.with(context).load(it).into(rowBinding.forthImage)
                    }
                }

                if (forthImageTarget == null) {
                    Glide.with(context).clear(rowBinding.forthImage)
                }

            }

            // A null content list shows the progress bar and the remaining-time view. Any non-null
            // list, even an empty one, hides both.
            if (resultUiData?.content != null) {
                rowBinding.circleProgressBarInf.goneView()
                rowBinding.remainingTime.goneView()
            } else {
                rowBinding.circleProgressBarInf.showView()
                rowBinding.remainingTime.showView()
            }
            rowBinding.headerTryNow.setTextColor(ContextCompat.getColor(context, colorId))
            rowBinding.expTryNow.setTextColor(ContextCompat.getColor(context, subColorId))
            // Process time falls back to 25 when the collection or its process_time is null. The
            // remaining-time view receives startTime together with this value.
            rowBinding.remainingTime.setDataFromText(historyAdapterData.startTime, historyModel.galbeRioCollection?.process_time ?: 25)

            val id = historyAdapterData.id
            // pack_number is a format string that receives id.
            val packName = context.getString(StringIds.cosplaylib_pack_number, id)
            // Title precedence: collection title, then the wellaRia label when path is "wellaRia", then
            // the avatars label. For example, id 3 gives the pack-number text, " - ", then that
            // title.
            val title =
                historyModel.galbeRioCollection?.title ?: if (historyModel.path == "wellaRia") context.getString(
                    StringIds.cosplaylib_wellaria
                )
                else context.getString(StringIds.cosplaylib_avatars)
            rowBinding.headerTryNow.text = "${packName} - ${title}"

            // Count precedence: the collection's output_image_count, then the wellaRia count string,
            // then "100" for collectionId "ai_avatar" and "40" for anything else, including null.
            val outputCount = historyModel.galbeRioCollection?.output_image_count?.toString() ?: if (historyModel.path == "wellaRia") context.getString(
                StringIds.cosplaylib_wellariaOutputCount
            )
            else if (historyModel.collectionId != "ai_avatar") "40"
            else "100"
            // The count reaches the format string as text, which is why a numeric
            // output_image_count is converted with toString first.
            rowBinding.expTryNow.text = context.getString(StringIds.cosplaylib_count_images, outputCount)

            // New listener objects are created on every bind, tying each one to this holder and
            // the current data. setOnClickListener replaces the previous listener, so a recycled
            // row acts on its current item.
            rowBinding.deleteButton.setOnClickListener(DeleteClickListener(this@HistoryViewHolder, historyAdapterData))
            rowBinding.root.setOnClickListener(ItemClickListener(this@HistoryViewHolder, historyAdapterData))
        }
    }
}
