/*
 * Disables the tapped view, then calls the alert's current negative callback, which is read when
 * the click happens.
 */
package app.dialog

import android.view.View
import com.elvalia.cosplaylib.databinding.CustomAlertDialogBinding

class NegativeClickListener(private val binding : CustomAlertDialogBinding,private val dialog : CustomAlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.isEnabled = false
        dialog.onNegativeClick?.let { it() }
    }
}
