package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import forceupdate.ForceUpdateDialogController
import com.elvalia.cosplaylib.core.base.ui.BaseFragment

/**
 * Dismisses the region-restricted dialog, then finishes the activity or goes back.
 */
private class RegionRestrictedDismissAction(
    private val controller: ForceUpdateDialogController,
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        controller.dialog.dismiss()
        val exitReason: String? = fragment.cosplayViewModel.selectedItem

        // Goes back when there is no exit reason or no activity to finish
        val finished = if (exitReason != null) fragment.activity?.finish() else null
        // activity?.finish() yields Unit only when it runs, so null means nothing finished.
        if (finished == null) {
            BaseFragment.notifyBackPressed(fragment)
        }
    }
}
