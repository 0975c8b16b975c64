/*
 * Disables the positive button through the binding, then calls the callback stored by the latest
 * show, if one is set.
 */
package app.dialog

import android.view.View
import com.elvalia.cosplaylib.databinding.CustomAlertDialogBinding

class PositiveClickListener(
    private val binding: CustomAlertDialogBinding,
    private val dialog: CustomAlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.positiveButton.isEnabled = false
        dialog.onPositiveClick?.let { it() }
    }
}
