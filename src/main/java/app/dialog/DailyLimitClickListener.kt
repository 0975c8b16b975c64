/*
 * Disables the daily-limit button first to block repeat taps, then runs the dialog's current
 * positive callback, if one is set.
 */
package app.dialog

import android.view.View
import com.elvalia.cosplaylib.databinding.DialogDailyLimitExceededBinding

class DailyLimitClickListener(
    private val binding: DialogDailyLimitExceededBinding,
    private val dialog: DailyLimitDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.positiveButton.isEnabled = false
        dialog.onPositiveClick?.let { it() }
    }
}
