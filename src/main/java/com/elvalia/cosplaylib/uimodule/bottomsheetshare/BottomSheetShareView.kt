/*
 * A ConstraintLayout that shows a fixed vertical list of two share options, WhatsApp first and
 * General second, and turns a tap on either into a callback carrying its BottomSheetShareType. It
 * inflates its layout as a child, builds one BottomSheetShareController on first use and fills it
 * in init. setListener supplies the callback that the controller's click handler reads at tap
 * time.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.DialogBottomSheetShareViewBinding
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareItemData
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareType

class BottomSheetShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so its root becomes a
     * child of this view.
     */
    private val binding: DialogBottomSheetShareViewBinding =
        DialogBottomSheetShareViewBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.dialog_bottom_sheet_share_view,
                this,
                false
            ).also { addView(it) }
        )

    /**
     * The handler reads itemSelectedListener on each tap rather than capturing it, so a listener
     * set later through setListener still takes effect, and taps made before that do nothing.
     */
    private val adapterLazy = lazy {
        BottomSheetShareController { item ->
            // Only share items are forwarded to the listener
            if (item is BottomSheetShareItemData) {
                itemSelectedListener?.invoke(item.shareType)
            }
        }
    }

    private val bottomSheetShareAdapter: BottomSheetShareController
        get() = adapterLazy.value

    private var itemSelectedListener: ((BottomSheetShareType) -> Unit)? = null

    /**
     * This block runs after the properties above are initialized, so binding and the adapter
     * already exist here.
     */
    init {
        binding.listView.adapter = bottomSheetShareAdapter
        binding.listView.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)

        arrayListOf(
            BottomSheetShareItemData(
                id = "whatsapp",
                shareType = BottomSheetShareType.WhatsApp(
                    text = R.string.cosplaylib_add_to_whatsapp,
                    icon = R.drawable.ic_whatsapp
                )
            ),
            BottomSheetShareItemData(
                id = "general",
                shareType = BottomSheetShareType.General(
                    text = R.string.cosplaylib_download_all_images,
                    icon = R.drawable.ic_save_new
                )
            )
        ).run {
            bottomSheetShareAdapter.submitList(this.toList())
        }
    }

    /**
     * Passing null stops selections from being reported.
     */
    fun setListener(itemSelected: ((BottomSheetShareType) -> Unit)?) {
        itemSelectedListener = itemSelected
        binding.listView.adapter = bottomSheetShareAdapter
        binding.listView.layoutManager =
            LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
    }
}
