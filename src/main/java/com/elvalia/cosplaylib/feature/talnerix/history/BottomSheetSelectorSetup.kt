/*
 * Fills a bottom sheet selector with actions for one history item and reacts to the user's pick.
 * The item list depends on isResultExist, and each entry carries selectedItem as its payload; the
 * same list is stored on the dialog and submitted to its adapter. Picking details routes to the
 * fragment's image or video result screen by the item's type. Picking delete asks for confirmation
 * first and then launches deleteItem with corId in the fragment view model's scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import app.dialog.CustomAlertDialog
import app.dialog.CustomAlertDialogData
import app.res2.ColorIds
import app.res2.Drawables
import app.res2.StringIds
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheet.BottomSheetSelectorDialog

internal class BottomSheetSelectorSetup(
    private val isResultExist: Boolean,
    private val fragment: HistoryFragment,
    private val selectedItem: Any?,
    private val corId: String
) : (BottomSheetSelectorDialog) -> Unit {

    override fun invoke(selectorDialog: BottomSheetSelectorDialog) {
        val fragment = fragment
        val isResultExist = isResultExist
        val selectedItem = selectedItem
        // "0" opens the details, "1" deletes or discards the item
        val items = if (isResultExist) {
            // With a finished result both rows are shown, so the inner isResultExist check always
            // picks the delete label here.
            mutableListOf(
                BottomSheetSelectorData(
                    "0",
                    Drawables.ic_info_details,
                    ColorIds.cosplaylib_textColorPrimary,
                    fragment.getString(StringIds.cosplaylib_show_details),
                    selectedItem
                ),
                BottomSheetSelectorData(
                    "1",
                    Drawables.ic_discard_icon,
                    ColorIds.cosplaylib_textColorError,
                    if (isResultExist) fragment.getString(StringIds.cosplaylib_delete_item) else fragment.getString(
                        StringIds.cosplaylib_discard_creation
                    ),
                    selectedItem
                )
            )
        } else {
            // Without a result only the discard row is offered; its label and the confirmation
            // texts use the discard wording.
            mutableListOf(
                BottomSheetSelectorData(
                    "1",
                    Drawables.ic_discard_icon,
                    ColorIds.cosplaylib_textColorError,
                    if (isResultExist) fragment.getString(StringIds.cosplaylib_delete_item) else fragment.getString(
                        StringIds.cosplaylib_discard_creation
                    ),
                    selectedItem
                )
            )
        }
        selectorDialog.items = items
        // Results that are not a BottomSheetSelectorData with id "0" or "1" fall through and do
        // nothing.
        selectorDialog.resultListener = { result ->

            if (result is BottomSheetSelectorData && result.id == "0") {

                // A selectedItem of any other type, including null, leaves the details pick
                // without navigation.
                if (selectedItem is HistoryAdapterData) {
                    fragment.navigateToImageResult(selectedItem)
                } else if (selectedItem is HistoryVideoData) {
                    fragment.navigateToVideoResult(selectedItem)
                }

            } else if (result is BottomSheetSelectorData && result.id == "1") {

                // Deletion runs only from the positive button; the launched deleteItem call
                // belongs to viewModelScope, so it keeps going after the dialog is dismissed right
                // away.
                val deleteAlertDialog = CustomAlertDialog(fragment.requireContext())
                deleteAlertDialog.show(
                    CustomAlertDialogData(
                        title = fragment.getString(StringIds.cosplaylib_are_you_sure_to_delete),
                        subTitle = if (isResultExist) fragment.getString(StringIds.cosplaylib_can_not_be_deleted_second)
                        else fragment.getString(StringIds.cosplaylib_can_not_be_restored),
                        positiveButton = if (isResultExist) fragment.getString(StringIds.cosplaylib_delete_item)
                        else fragment.getString(StringIds.cosplaylib_discard_creation),
                        negativeButton = fragment.getString(StringIds.cosplaylib_cancel_cration),
                        null
                    ),
                    onPositiveClick = {
                        fragment.viewModel.viewModelScope.launch { deleteItem(fragment.viewModel, corId) }
                        deleteAlertDialog.dismiss()
                    },
                    onNegativeClick = {
                        deleteAlertDialog.dismiss()
                    }
                )
            }
        }
        // The adapter gets a copy of items via toList, so it holds a list separate from the one
        // assigned to selectorDialog.items.
        selectorDialog.bottomSheetSelectorAdapter.submitList(items.toList())
    }
}
