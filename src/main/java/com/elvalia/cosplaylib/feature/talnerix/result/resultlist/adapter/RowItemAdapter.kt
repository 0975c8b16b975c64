/*
 * Renders ItemData entries as image rows in a delegate-based RecyclerView adapter, using the
 * row_items layout id as the view type. createViewHolder inflates the layout into a
 * RowItemViewHolder, and bindViewHolder forwards each item to it. onBind stores the item, shapes
 * the image from its dimens string, and loads the URL with a placeholder and corner radius chosen
 * by isBackGroundExist. It also wires the image and share-button clicks. onDetach clears the Glide
 * load and onAttach reloads from the stored item, so onBind must have run before attach for the
 * right image to come back.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import app.ui.delegate.DelegateAdapter
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resultlist.holders.ItemActionClickListener
import app.resultlist.holders.ItemClickListener
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.RowItemsBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder
import app.res2.ColorIds
import app.res2.Drawables
import app.res2.LayoutIds
import kotlin.reflect.KClass

class RowItemAdapter : AdapterDelegate<RowViewHolder, BaseAdapterData>() {
    init {
        enabled = false
    }

    override fun getDataClass(): KClass<ItemData> = ItemData::class

    override fun getViewType(): Int = LayoutIds.row_items

    /**
     * Both casts assume this delegate only receives ItemData and its own holder type; anything
     * else throws ClassCastException.
     */
    override fun bindViewHolder(
        holder: RowViewHolder,
        data: BaseAdapterData,
        position: Int
    ) {
        (holder as RowItemViewHolder).bind(data as ItemData, position)
    }

    /**
     * The view is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    override fun createViewHolder(
            parent: RecyclerView,
            adapter: DelegateAdapter,
            clickCallback: ((data: Any?) -> Unit)?
    ): RowViewHolder {
        val itemBinding =
            RowItemsBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                 LayoutIds.row_items,
                    parent,
                    false
                )
        )

        return RowItemViewHolder(itemBinding, clickCallback)
    }

    inner class RowItemViewHolder(
        itemBinding: RowItemsBinding,
        val clickCallback: ((data: Any?) -> Unit)?
    ) : RowViewHolder(itemBinding) {
        /**
         * Kept so onAttach can reload the image after onDetach cleared it.
         */
        var item: ItemData? = null

        override fun onBind(data: BaseAdapterData, position: Int) {
            val item = data as ItemData
            this.item = item
            val rowBinding = binding as RowItemsBinding

            // Turns "WxH" dimensions into a ConstraintLayout "W:H" ratio
            item.dimens?.let { dimensStr ->
                dimensStr.replace("x", ":").let { ratio ->
                    (rowBinding.image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
                }
            }

            val isBackGroundExist = item.isBackGroundExist

            val placeholderRes = if (isBackGroundExist) {
                Drawables.bg_image_place_holder
            } else {
                ColorIds.transparent
            }

            // For example, true gives the placeholder drawable and radius 12, while false gives
            // transparent and 0.
            val roundRadius = if (isBackGroundExist) 12 else 0
            rowBinding.image.setUrlImage(item.url ?: "", placeholderRes, roundRadius)

            // The background uses the same true/false choice as the load placeholder, so the
            // placeholder still shows behind the image.
            if (isBackGroundExist) {
                rowBinding.image.setBackgroundResource(Drawables.bg_image_place_holder)
            } else {
                rowBinding.image.setBackgroundResource(ColorIds.transparent)
            }

            rowBinding.image.setOnClickListener(ItemClickListener(0, this, item))
            rowBinding.shareButton.setOnClickListener(ItemActionClickListener(0, this, item))
        }

        override fun onAttach() {
            // A null item counts as true here, so an unbound holder loads an empty URL with the
            // placeholder and radius 12.
            val isBackGroundExist = item?.isBackGroundExist != false
            (binding as RowItemsBinding).image.setUrlImage(
                item?.url ?: "",
                if (isBackGroundExist) Drawables.bg_image_place_holder else ColorIds.transparent,
                if (isBackGroundExist) 12 else 0
            )
        }

        override fun onDetach() {
            val image: View = (binding as RowItemsBinding).image
            // Cancels any pending load and frees the bitmap while the row is off screen.
            Glide.with(image.context).clear(image)
        }
    }
}
