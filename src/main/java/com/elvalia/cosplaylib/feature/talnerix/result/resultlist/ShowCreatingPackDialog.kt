/*
 * Shows the pack-in-progress dialog on the main thread, since the caller runs on IO. Any dialog
 * the fragment already holds is dismissed and cleared first. The new one is stored back so the
 * next call can dismiss it, and only one is tracked at a time.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.res2.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showCreatingPackDialog(resultListFragment: ResultListFragment) = withContext(Dispatchers.Main) {
    resultListFragment.alertDialog?.dismiss()
    resultListFragment.alertDialog = null
    val customAlertDialog = CustomAlertDialog(resultListFragment.requireContext())
    val alertDialogData = CustomAlertDialogData(
        title = resultListFragment.getString(StringIds.cosplaylib_were_creating_your_pack),
        subTitle = resultListFragment.getString(StringIds.cosplaylib_wait_for_image_to_ready),
        positiveButton = resultListFragment.getString(StringIds.cosplaylib_daily_limit_btn),
        null,
        null
    )
    customAlertDialog.show(alertDialogData, showDifferentClickedCallback(resultListFragment), null)
    resultListFragment.alertDialog = customAlertDialog
}
