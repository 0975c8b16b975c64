/*
 * Shows the "creating your pack" daily-limit dialog in place of any error dialog already on
 * screen. The new dialog is kept in errorDialog so that DismissErrorDialogAction and later calls
 * can close it.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.res2.StringIds

internal fun ResultDetailFragmentAll.showDailyLimitDialog() {
    // Dismissing the old dialog first keeps two dialogs from stacking.
    errorDialog?.dismiss()
    errorDialog = null
    val dialog = CustomAlertDialog(requireContext()).apply {
        show(
            CustomAlertDialogData(
                getString(StringIds.cosplaylib_were_creating_your_pack),
                getString(StringIds.cosplaylib_wait_for_image_to_ready),
                getString(StringIds.cosplaylib_daily_limit_btn),
                null,
                null
            ), DismissErrorDialogAction(this@showDailyLimitDialog), null
        )
    }
    errorDialog = dialog
}
