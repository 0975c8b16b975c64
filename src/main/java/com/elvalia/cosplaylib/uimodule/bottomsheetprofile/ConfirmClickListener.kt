/*
 * Confirm listener that passes the dialog's selectedData, null if nothing was tapped, to
 * onItemSelected.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.view.View

class ConfirmClickListener(private val dialog: BottomSheetProfileSelectorDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.onItemSelected?.invoke(dialog.selectedData)
    }
}
