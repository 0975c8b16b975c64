/*
 * One click listener serves two dialogs, chosen by mode. Mode 0 copies the result tag text to the
 * clipboard and shows a short snackbar, and any other mode handles the force-update confirm
 * button. The target and payload are cast according to mode. Mode 0 needs a
 * ResultDetailFragmentAll and a DialogResultDetailBinding, other modes need a
 * ForceupdateCustomAlertDialogBinding and a ForceUpdateDialogController, and a mismatch throws
 * ClassCastException.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.res2.StringIds
import com.elvalia.cosplaylib.databinding.DialogResultDetailBinding
import com.elvalia.cosplaylib.databinding.ForceupdateCustomAlertDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.disableClickFor
import com.elvalia.cosplaylib.uimodule.extensions.show
import forceupdate.ForceUpdateDialogController

class ResultDetailClickListener(
    val mode: Int,
    val target: Any,
    val payload: Any
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val all = target as ResultDetailFragmentAll
                val binding =
                        payload as DialogResultDetailBinding
                val index =
                        ResultDetailFragmentAll.defaultIndex
                all.viewModel.analytics.logEvent(null, "tagCopied")
                // If the clipboard service is missing or is not a ClipboardManager, the event is
                // still logged, but nothing is copied and no snackbar is shown.
                val cliboBoard =
                        all.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as?
                                ClipboardManager
                if (cliboBoard != null) {
                    cliboBoard.setPrimaryClip(
                        ClipData.newPlainText(
                            binding.copyTextImage.text,
                            binding.copyTextImage.text
                        )
                    )
                    val snackbarAction = binding.snackbar
                    snackbarAction.setText(all.getString(StringIds.cosplaylib_copied_to_clipboard))
                    snackbarAction.show()
                    // The snackbar is hidden 1.5 seconds after it appears.
                    binding.root.postDelayed(HideSnackbarRunnable(all), 1500L)
                }
            }

            else -> {
                val binding = target as ForceupdateCustomAlertDialogBinding
                val controller = payload as ForceUpdateDialogController
                // Clicks on the confirm button are disabled for 1000 ms before the callback runs,
                // and a null onConfirm callback is skipped.
                binding.positiveBt.disableClickFor(1000L)
                controller.onConfirm?.invoke()
            }
        }
    }
}
