package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.cosplaylib.databinding.DialogBottomSheetSelectorBinding
import com.elvalia.cosplaylib.uimodule.extensions.calculateScreenSizeDp

import res.StyleIds

/**
 * reusable bottom sheet dialog for each data models
 * @param context activity context ui context
 */
class BottomSheetSelectorDialog(context: Context) {

    /**
     * internal data that we will show as recycle view
     */
    var items: MutableList<BottomSheetSelectorData>? = null

    /**
     * internal dialog for bottom sheet
     */
    internal val dialog: BottomSheetDialog = BottomSheetDialog(
        context,
        StyleIds.LocalBottomSheetDialog
    )

    init {
        calculateScreenSizeDp(context)
    }

    /**
     * result listener for clients
     */
    var resultListener: ((Any) -> Unit)? = null

    /**
     * internal bottom sheet adapter
     */
    val bottomSheetSelectorAdapter by lazy {
        // Only BottomSheetSelectorData results are forwarded. The listener runs before the dialog
        // is dismissed, and other result types neither notify nor dismiss.
        BottomSheetController(
            { result ->
                if (result is BottomSheetSelectorData) {
                    resultListener?.invoke(result)
                    dialog.dismiss()
                }
            })
    }

    /**
     * Properties initialize in declaration order. This initializer uses dialog, so it must stay
     * below it.
     */
    val mViewBinding: DialogBottomSheetSelectorBinding =
        DialogBottomSheetSelectorBinding.inflate(LayoutInflater.from(dialog.context)).apply {
            dialog.setContentView(root)

            dialog.setCancelable(true)

            dialog.setCanceledOnTouchOutside(true)

            // With skipCollapsed the sheet opens fully expanded, and dragging it down hides it
            // instead of stopping half-open.
            dialog.behavior.let {
                it.skipCollapsed = true
                it.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
}
