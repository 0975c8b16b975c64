/*
 * Routes step two onward once face analysis finishes. For each non-null completion value: if
 * over-selection succeeded and removeFromList returns true, it logs a success event, shows a
 * completion message and, 200 ms later, calls proceedWithSelection. Otherwise it logs a fail event
 * and asks for more selfies. proceedWithSelection closes the fragment's shared importDialog,
 * clears analysis resources and navigates by stepTwoType.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.common.data.SelectedPicture
import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.res2.StringIds
import app.tracking.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class CompleteCollector(
    private val fragment: StepTwoFragment,
) : FlowCollector<String?> {
    companion object {
        /**
         * Cleanup and the app_edit event happen before the type check, so they run for any
         * stepTwoType. A value matching none of the four compared strings gets no navigation.
         */
        fun proceedWithSelection(
            fragment: StepTwoFragment,
            selectedPictures: ArrayList<SelectedPicture>?,
        ) {
            fragment.importDialog?.dismissDialog()
            fragment.importDialog = null
            fragment.faceAnalysisViewModel.clearResources()

            AppAnalytics.logEvent(
                null,
                "app_edit",
            )
            if (fragment.sharedViewModel.stepTwoType == "aiAvatar" ||
                fragment.sharedViewModel.stepTwoType == "wellaRia" ||
                fragment.sharedViewModel.stepTwoType == "zalreRio"
            ) {
                val capabilities =
                    fragment.viewModel.loadSelections(
                        fragment.requireContext(),
                        fragment.sharedViewModel.gender,
                        fragment.sharedViewModel.selectedAdapterType,
                    )
                // When loadSelections returns null, a creation-failed dialog appears and the
                // return leaves proceedWithSelection, because run is inline. No collection is
                // loaded and nothing navigates; the dialog's one button calls
                // showUploadFailedError.
                val avatarPackageModel =
                    capabilities ?: run {
                        CustomAlertDialog(fragment.requireContext()).apply {
                            show(
                                CustomAlertDialogData(
                                    title = fragment.getString(StringIds.cosplaylib_creation_failed),
                                    description = fragment.getString(StringIds.cosplaylib_something_went_wrong),
                                    successButtonText = fragment.getString(StringIds.cosplaylib_try_again),
                                    failButtonText = null,
                                    isThereCloseButton = null,
                                ),
                                {
                                    showUploadFailedError()
                                },
                                null,
                            )
                        }
                        return
                    }
                val collection =
                    fragment.viewModel.loadCollection(
                        fragment.requireContext(),
                        fragment.sharedViewModel.stepTwoType,
                        fragment.sharedViewModel.gender,
                    )
                // proceedWithSelection is not suspending and may run from a Handler callback, so
                // navigation is launched in its own coroutine on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    navigateToAiAvatar(
                        fragment,
                        fragment.sharedViewModel.stepTwoType,
                        selectedPictures,
                        avatarPackageModel,
                        collection,
                    )
                }
            } else if (fragment.sharedViewModel.stepTwoType == "galbeRioRoop") {
                val collection =
                    fragment.viewModel.loadCollection(
                        fragment.requireContext(),
                        fragment.sharedViewModel.stepTwoType,
                        fragment.sharedViewModel.gender,
                    )
                // galbeRioRoop needs no capability model, so null is passed and loadSelections is
                // skipped.
                CoroutineScope(Dispatchers.Main).launch {
                    navigateToAiAvatar(
                        fragment,
                        "galbeRioRoop",
                        selectedPictures,
                        null,
                        collection,
                    )
                }
            }
        }
    }

    /**
     * Null values are ignored. The isSuccessOverSelected flag chooses between continuing with the
     * remaining pictures and the not-enough-photos prompt.
     */
    override suspend fun emit(value: String?) {
        if (value != null) {
            if (fragment.faceAnalysisViewModel.isSuccessOverSelected) {
                // Read before removeFromList, so totalCount is the size before that call: 12
                // before and 10 after send successCount 10 and totalCount 12. A null list sends
                // the text null, as toString on a null Int? yields it.
                val overSelectCount = fragment.faceAnalysisViewModel.imageList?.size
                val kk = fragment.faceAnalysisViewModel.removeFromList()
                if (kk) {
                    val remainingPictures = fragment.faceAnalysisViewModel.imageList
                    val successCount = remainingPictures?.size
                    fragment.viewModel.repository.sendTrackingEvent(
                        source = "success",
                        successCount = successCount.toString(),
                        totalCount = overSelectCount.toString(),
                    )
                    fragment.importDialog?.showError(fragment.getString(StringIds.cosplaylib_import_complete))
                    // The 200 ms delay keeps the completion text visible before
                    // proceedWithSelection closes the dialog. If the binding, root layout or
                    // handler is null, nothing is posted.
                    fragment.binding?.rootLayout?.handler?.postDelayed({
                        proceedWithSelection(
                            fragment,
                            remainingPictures,
                        )
                    }, 200)
                } else {
                    // When removeFromList returns false, the dialog and resources are released
                    // with no tracking event or navigation.
                    fragment.importDialog?.dismissDialog()
                    fragment.importDialog = null
                    fragment.faceAnalysisViewModel.clearResources()
                }
            } else {
                // Keeps the aiSelectedImageUri at the same index in mediaUris for each image whose
                // faceExist is true, so imageList and mediaUris must share one order. A null
                // faceExist counts as no face.
                val selectedPictures =
                    fragment.faceAnalysisViewModel.imageList?.mapIndexedNotNull { index, item ->
                        if (item.faceExist == true) {
                            fragment.viewModel.mediaUris[index].aiSelectedImageUri
                        } else {
                            null
                        }
                    }
                val unsuccessful =
                    fragment.faceAnalysisViewModel.unSuccessfulCount
                val total = fragment.faceAnalysisViewModel.originalCount
                // Derived rather than counted: 12 total with 5 unsuccessful reports 7.
                val successCount = total - unsuccessful
                fragment.viewModel.repository.sendTrackingEvent(
                    source = "fail",
                    successCount = successCount.toString(),
                    totalCount = total.toString(),
                )
                fragment.importDialog?.dismissDialog()
                fragment.importDialog = null
                fragment.faceAnalysisViewModel.clearResources()
                // With total 12, pageSize 10 and 5 unsuccessful, 5 - (12 - 10) gives 3, the last
                // argument of the explanation text.
                val nextLimit = unsuccessful - (total - fragment.viewModel.pageSize)
                // Kept in noInternetDialog. The positive button passes the face-bearing URIs to
                // showSelectMorePositive; the negative one calls showSelectMoreNegative.
                fragment.noInternetDialog =
                    CustomAlertDialog(fragment.requireContext()).apply {
                        show(
                            CustomAlertDialogData(
                                title = fragment.getString(StringIds.cosplaylib_not_enough_photo),
                                description =
                                    fragment.getString(
                                        StringIds.cosplaylib_not_enough_photo_exp,
                                        unsuccessful.toString(),
                                        total.toString(),
                                        nextLimit.toString(),
                                    ),
                                successButtonText = fragment.getString(StringIds.cosplaylib_select_more_selfies),
                                failButtonText = fragment.getString(StringIds.cosplaylib_cancel),
                                isThereCloseButton = null,
                            ),
                            {
                                showSelectMorePositive(
                                    fragment,
                                    selectedPictures,
                                )
                            },
                            {
                                showSelectMoreNegative()
                            },
                        )
                    }
            }
        }
    }
}
