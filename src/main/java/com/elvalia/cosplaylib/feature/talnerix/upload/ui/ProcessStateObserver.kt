/*
 * Turns each upload process state from the view model into feedback on the upload screen: error,
 * limit, date-time and region dialogs, progress-bar changes, and a delayed results check once the
 * upload finishes. run collects processFlow only while the fragment is at least STARTED, and the
 * private helpers build the button callbacks each dialog runs. fragment.connectionDialog holds the
 * one dialog that later states dismiss. Only the auth-error and upload-error branches store their
 * dialog there. The date-time path also resets processState and sets settingsBackLock before it
 * leaves for system settings.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.dialog.DailyLimitDialog
import app.dialog.DailyLimitDialogData
import app.res2.Drawables
import app.res2.StringIds
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.databinding.FragmentUploadBinding
import forceupdate.ForceUpdateAlertDialogData
import forceupdate.ForceUpdateDialogController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ProcessStateObserver(
    private val fragment: UploadFragment
) {

    private val binding: FragmentUploadBinding?
        get() = fragment.binding as FragmentUploadBinding?

    private fun showPostFailureError(
        dialog: CustomAlertDialog
    ): () -> Unit {
        // Dismissing also clears fragment.connectionDialog.
        return {
            dialog.dismiss()
            fragment.connectionDialog = null
        }
    }

    private fun showDailyExceeded(
        dailyDialog: DailyLimitDialog
    ): () -> Unit {
        // Only dismisses. This dialog is never stored in fragment.connectionDialog.
        return {
            dailyDialog.dialog.dismiss()
        }
    }

    /**
     * Positive action of the ProcessConfError dialog. It nulls fragment.connectionDialog whichever
     * dialog that field holds at the time of the click.
     */
    private fun showPostGalbeRioError(
        dialog: CustomAlertDialog
    ): () -> Unit {
        return {
            dialog.dismiss()
            fragment.connectionDialog = null
        }
    }

    /**
     * Unlike the auth and post-failure callbacks, it leaves the connectionDialog field untouched.
     */
    private fun showUploadFailedError(
        dialog: CustomAlertDialog
    ): () -> Unit {
        return {
            dialog.dismiss()
        }
    }

    /**
     * The only action this dialog gets is finishing the host activity, so the upload screen closes
     * instead of returning to the form.
     */
    private fun showRegionRestricted(
        controller: ForceUpdateDialogController
    ): () -> Unit {
        return {
            fragment.requireActivity().finish()
        }
    }

    /**
     * Positive action of the date-time dialog: dismiss it, forget it, reset the state, lock, then
     * open system settings.
     */
    private fun showAuthError(
        dialog: CustomAlertDialog
    ): () -> Unit {
        return {
            dialog.dismiss()
            fragment.connectionDialog = null
            // Cleared so the restarted collector does not show this error again on return; the
            // lock has onResume retry the request.
            fragment.viewModel.processState.value = UploadProcess.Empty
            fragment.settingsBackLock = true
            // Leaving for the system date screen stops the fragment, so repeatOnLifecycle cancels
            // this collector until the user comes back.
            fragment.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
    }

    /**
     * Cancel action: closes the dialog without resetting processState, setting the lock or opening
     * settings.
     */
    private fun showAuthErrorCancel(
        dialog: CustomAlertDialog
    ): () -> Unit {
        return {
            dialog.dismiss()
            fragment.connectionDialog = null
        }
    }

    /**
     * Suspends for as long as the lifecycle runs. Collection restarts each time the fragment
     * reaches STARTED and is cancelled each time it falls below.
     */
    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Plain collect handles states one at a time in order, so a new state waits until the
            // current emit returns, including the five-second wait after ProcessUploadFinish.
            fragment.viewModel.processFlow.collect(object : FlowCollector<UploadProcess> {

                override suspend fun emit(process: UploadProcess) {
                    val galbeRioCameraSelectionHandle = process
                    // Singleton states are matched by equality and ProcessUpload by type. Any
                    // state not listed produces no change.
                    when {
                        // These states need no feedback from this observer.
                        galbeRioCameraSelectionHandle == UploadProcess.Empty ||
                        galbeRioCameraSelectionHandle == UploadProcess.Failed ||
                        galbeRioCameraSelectionHandle == UploadProcess.ProcessConfSuccess -> {
                            return@emit
                        }

                        // This dialog is not stored in fragment.connectionDialog, so later dismiss calls on
                        // fragment.connectionDialog leave it open.
                        galbeRioCameraSelectionHandle == UploadProcess.ProcessConfError -> {
                            val context = fragment.requireContext()
                            val dialog = CustomAlertDialog(context)
                            dialog.show(
                                CustomAlertDialogData(
                                    fragment.getString(StringIds.cosplaylib_upload_failed),
                                    fragment.getString(StringIds.cosplaylib_something_went_wrong),
                                    fragment.getString(StringIds.cosplaylib_try_again),
                                    null,
                                    null
                                ),
                                showPostGalbeRioError(dialog),
                                null
                            )
                        }

                        // Its dialog is not stored in fragment.connectionDialog either, yet its
                        // button still clears that field.
                        galbeRioCameraSelectionHandle == UploadProcess.ProcessFailureError -> {
                            val context = fragment.requireContext()
                            val dialog = CustomAlertDialog(context)
                            dialog.show(
                                CustomAlertDialogData(
                                    fragment.getString(StringIds.cosplaylib_creation_failed),
                                    fragment.getString(StringIds.cosplaylib_something_failed),
                                    fragment.getString(StringIds.cosplaylib_try_again),
                                    null,
                                    null
                                ),
                                showPostFailureError(dialog),
                                null
                            )
                        }

                        // Logs the event before showing the limit dialog. The dialog is not
                        // tracked, so later states cannot close it.
                        galbeRioCameraSelectionHandle == UploadProcess.DailyLimitExceeded -> {
                            AppAnalytics.logEvent(null, "limitExceed")
                            val context = fragment.requireContext()
                            val dialog = DailyLimitDialog(context)
                            dialog.show(
                                DailyLimitDialogData(
                                    title = fragment.getString(StringIds.cosplaylib_daily_limit),
                                    subTitle = fragment.getString(StringIds.cosplaylib_daily_limit_exp),
                                    positiveButton = fragment.getString(StringIds.cosplaylib_daily_limit_btn)
                                ),
                                showDailyExceeded(dialog)
                            )
                        }

                        // Closes any tracked dialog first, so the date-time prompt never stacks on
                        // top of an earlier tracked one.
                        galbeRioCameraSelectionHandle == UploadProcess.AuthError -> {
                            AppAnalytics.logEvent(null, "authError")
                            fragment.connectionDialog?.dismiss()
                            fragment.connectionDialog = null
                            val context = fragment.requireContext()
                            val dialog = CustomAlertDialog(context)
                            dialog.show(
                                CustomAlertDialogData(
                                    fragment.getString(StringIds.cosplaylib_date_time_header),
                                    fragment.getString(StringIds.cosplaylib_date_time_exp),
                                    fragment.getString(StringIds.cosplaylib_go_to_settings),
                                    fragment.getString(StringIds.cosplaylib_cancel),
                                    Drawables.ic_date
                                ),
                                showAuthError(dialog),
                                showAuthErrorCancel(dialog)
                            )
                            // Stored after show, so a later upload error or upload finish can
                            // dismiss it. Both of its buttons null the field again.
                            fragment.connectionDialog = dialog
                        }

                        galbeRioCameraSelectionHandle == UploadProcess.RestrictedCountry -> {
                            AppAnalytics.logEvent(null, "aiAvatarRestrictedCountry")
                            val context = fragment.requireContext()
                            val controller = ForceUpdateDialogController(context)
                            controller.display(
                                ForceUpdateAlertDialogData(
                                    title = fragment.getString(StringIds.cosplaylib_region_restrict),
                                    imageId = Drawables.ballon,
                                    subTitle = fragment.getString(StringIds.cosplaylib_region_restrict_exp, fragment.getString(StringIds.cosplaylib_app_identifier)),
                                    positiveButton = fragment.getString(StringIds.cosplaylib_daily_limit_btn)
                                ),
                                showRegionRestricted(controller)
                            )
                        }

                        // Any ProcessUpload matches regardless of its data. The status text is
                        // blanked and the bar switches to indeterminate, since no progress amount
                        // is shown.
                        galbeRioCameraSelectionHandle is UploadProcess.ProcessUpload -> {
                            binding?.processText?.text = ""
                            binding?.circleProgressBar?.isIndeterminate = true
                        }

                        galbeRioCameraSelectionHandle == UploadProcess.ProcessUploadError -> {
                            // Dismissing the tracked dialog first means two upload errors in a row
                            // leave one dialog open: the first is dismissed and the second is
                            // stored.
                            fragment.connectionDialog?.dismiss()
                            fragment.connectionDialog = null
                            val context = fragment.requireContext()
                            val dialog = CustomAlertDialog(context)
                            dialog.show(
                                CustomAlertDialogData(
                                    fragment.getString(StringIds.cosplaylib_upload_failed),
                                    fragment.getString(StringIds.cosplaylib_something_went_wrong),
                                    fragment.getString(StringIds.cosplaylib_try_again),
                                    null,
                                    null
                                ),
                                showUploadFailedError(dialog),
                                null
                            )
                            // Dismissing through its own button does not clear fragment.connectionDialog;
                            // the next upload error or finish clears it.
                            fragment.connectionDialog = dialog
                        }

                        galbeRioCameraSelectionHandle == UploadProcess.ProcessUploadFinish -> {
                            // The tracked dialog is closed before progress starts, so no error or
                            // date prompt stays over the progress view.
                            fragment.connectionDialog?.dismiss()
                            fragment.connectionDialog = null
                            fragment.isProcessing = true
                            fragment.startProgress()
                            // Give the upload a moment before asking for results
                            delay(5000L)
                            fragment.updateRemainingTime()
                            // Prefers the activity's entity id and falls back to the correlation
                            // id of the current error state. Both can be null, and null is passed
                            // through.
                            fragment.viewModel.checkResults(
                                fragment.cosplayViewModel.selectedItem
                                    ?: fragment.viewModel.errorState.value?.correlation_id
                            )
                        }

                        // Success needs no action in this observer.
                        galbeRioCameraSelectionHandle == UploadProcess.Success -> {
                            return@emit
                        }
                    }
                }
            })
        }
    }
}
