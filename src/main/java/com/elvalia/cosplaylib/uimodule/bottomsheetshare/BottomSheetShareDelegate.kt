/*
 * Renders each share option row in the bottom sheet and reports taps on it. createViewHolder
 * inflates the row layout and hands the click callback it receives to an ItemViewHolder. onBind
 * fills the icon and label from the item's share type, picks the text color, icon tint and
 * background for that type, and installs an ItemClickListener that passes the bound item back
 * through the callback. The delegate is paired with BottomSheetShareItemData as its data class and
 * with the row layout id as its view type.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import android.graphics.PorterDuff
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.delegate.DelegateAdapter
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.RowBottomSheetShareItemBinding
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareType
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.ui.adapter.AdapterDelegate
import app.ui.adapter.RowViewHolder

class BottomSheetShareDelegate : AdapterDelegate<RowViewHolder, BaseAdapterData>() {

    inner class ItemViewHolder(
        binding: RowBottomSheetShareItemBinding,
        val itemClickListener: ((Any) -> Unit)?
    ) : RowViewHolder(binding) {
        override fun onBind(data: BaseAdapterData, position: Int) {
            // This cast throws ClassCastException for any other BaseAdapterData, so only share
            // items may reach this holder.
            val itemData = data as BottomSheetShareItemData
            (binding as RowBottomSheetShareItemBinding).run {
                image.apply {
                    val icon = itemData.shareType.icon

                    // Hide the image when the share type has no icon
                    if (icon != null) {
                        setImageResource(icon)
                        show()
                    } else {
                        hide()
                    }
                }
                itemData.shareType.let { shareType ->
                    typeText.setText(shareType.text)

                    // Only the General and WhatsApp types are styled here, and each branch sets
                    // all three of text color, icon tint and row background, so the look follows
                    // whichever type is bound.
                    when (shareType) {
                        is BottomSheetShareType.General -> {
                            typeText.setTextColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.cosplaylib_colorAntiVariant
                                )
                            )

                            // SRC_IN keeps the icon's shape and alpha but paints its pixels in the
                            // given color, so the icon matches the label.
                            image.setColorFilter(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.cosplaylib_colorAntiVariant
                                ),
                                PorterDuff.Mode.SRC_IN
                            )

                            layout.setBackgroundResource(R.drawable.bg_color_surface_inverse_100)
                        }

                        is BottomSheetShareType.WhatsApp -> {
                            typeText.setTextColor(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.cosplaylib_whiteStatic
                                )
                            )

                            image.setColorFilter(
                                ContextCompat.getColor(
                                    root.context,
                                    R.color.cosplaylib_whiteStatic
                                ),
                                PorterDuff.Mode.SRC_IN
                            )

                            layout.setBackgroundResource(R.drawable.bg_add_to_whatsapp)
                        }
                    }
                }

                // The click listener is set again on every bind, so a recycled row reports the
                // item it now shows rather than the one it showed before.
                root.setOnClickListener(ItemClickListener(this@ItemViewHolder, itemData))
            }
        }
    }

    override fun getDataClass() = BottomSheetShareItemData::class
    override fun getViewType() = R.layout.row_bottom_sheet_share_item

    /**
     * Casts both the holder and the data, so it relies on createViewHolder having built an
     * ItemViewHolder.
     */
    override fun bindViewHolder(holder: RowViewHolder, data: BaseAdapterData, position: Int) {
        (holder as ItemViewHolder).bind(data as BottomSheetShareItemData, position)
    }

    override fun createViewHolder(
        parent: RecyclerView,
        adapter: DelegateAdapter,
        function: ((Any) -> Unit)?
    ): RowViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params are resolved against it.
        val binding = RowBottomSheetShareItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_bottom_sheet_share_item, parent, false)
        )

        return ItemViewHolder(binding, function)
    }
}
