/*
 * Click listener that closes the selector's inner bottom sheet dialog on any tap.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.view.View

class DismissClickListener(private val dialog: BottomSheetSelectorDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dialog.dismiss()
    }
}
