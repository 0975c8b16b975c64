/*
 * Shows a Material bottom sheet that lists profiles for single selection and reports the choice on
 * confirm. Callers set items and onItemSelected inside the show lambda, which runs before the list
 * is wired and submitted. Row taps reach resultClicked through the controller. It records
 * selectedData and updates the isSelected flags, and the continue button later passes that value
 * to onItemSelected.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.databinding.DialogBottomSheetProfileSelectorBinding
import com.elvalia.cosplaylib.uimodule.extensions.calculateScreenSizeDp
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import res.StyleIds

class BottomSheetProfileSelectorDialog(context: Context) {

    val dialog = BottomSheetDialog(context, StyleIds.LocalBottomSheetDialog)
    /**
     * Built on first use, with resultClicked as the row click callback.
     */
    val selectorAdapter: BottomSheetProfileController by lazy { BottomSheetProfileController(::resultClicked) }
    private val binding = DialogBottomSheetProfileSelectorBinding.inflate(LayoutInflater.from(dialog.context))

    var items: List<BottomSheetProfileSelectorData>? = null
    var onItemSelected: ((BottomSheetProfileSelectorData?) -> Unit)? = null
    var selectedData: BottomSheetProfileSelectorData? = null

    init {
        calculateScreenSizeDp(context)

        with(dialog) {
            setContentView(binding.root)

            setCancelable(true)
            setCanceledOnTouchOutside(true)

            // With collapsed skipped, the sheet opens fully expanded and goes straight to hidden
            // when dragged down.
            with(behavior) {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun show(func: BottomSheetProfileSelectorDialog.() -> Unit) {
        // Runs first, so the items set here are the ones submitted below.
        func()

        with(binding.listView) {
            adapter = selectorAdapter
            layoutManager = LinearLayoutManager(binding.root.context)
        }

        selectorAdapter.submitList(items)

        binding.continueBtn.setOnClickListener(ConfirmClickListener(this))
        dialog.show()
        dialog.behavior.isDraggable = true
    }

    private fun resultClicked(selected: Any) {
        if (selected is BottomSheetProfileSelectorData) {
            selectedData = selected
            // The explanation text is shown only when the chosen profile has a modelId.
            if(selectedData?.modelId == null) binding.explanationText.hideView() else binding.explanationText.showView()
            // Example: with A selected and B tapped, B becomes true and A false, and each row is
            // notified with itself as the payload. Other unselected rows are not touched.
            selectorAdapter.currentList.forEachIndexed { index, data ->
                if (data is BottomSheetProfileSelectorData && selected.id == data.id) {
                    data.isSelected = true
                    selectorAdapter.notifyItemChanged(index, data)
                } else if (data is BottomSheetProfileSelectorData && selected.id != data.id && data.isSelected) {
                    data.isSelected = false
                    selectorAdapter.notifyItemChanged(index, data)
                }
            }
        }
    }
}
