/*
 * List adapter built on MultiRowAdapter with a single SelectEditPersonDelegate.
 * updateSelectedImages applies a new image list to the rows whose processId matches. It then sets
 * each row's error flag from its image count and skin tone. When a row becomes complete, it
 * collapses that row and opens the next disabled one, and tells the adapter which positions
 * changed.
 */
package talnerix.selectedit.adapter

import app.ui.adapter.MultiRowAdapter
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

class SelectEditPersonAdapter(val onEvent: ((Any) -> Unit)? = null) : MultiRowAdapter(listOf(SelectEditPersonDelegate()), onEvent) {

    fun updateSelectedImages(
        processID: String,
        selectedImagesTemp: ArrayList<MediaUriDataViewData>
    ): List<BaseAdapterData> {
        currentList.apply {
            forEachIndexed { index, baseAdapterData ->
                if (baseAdapterData is SelectEditPersonData && baseAdapterData.processId == processID) {
                    // Every matching row gets this list, because the loop does not stop at the
                    // first match.
                    baseAdapterData.selectedImages = selectedImagesTemp

                    // With imageLimit 3, two images mark the row as an error whatever its skin
                    // tone.
                    if (baseAdapterData.selectedImages.size < baseAdapterData.imageLimit) {
                        baseAdapterData.isError = true

                        notifyItemChanged(index, baseAdapterData)
                    } else {
                        //if a skin tone is selected as well

                        if (baseAdapterData.lastSelectedSkinTone != null) {
                            baseAdapterData.isError = false

                            //check if there is next item to be expanded

                            val data = getOrNull(index + 1)

                            // A following row that is still disabled gets opened, while this row
                            // collapses. If there is no next row, or it is already enabled, only
                            // this row is refreshed.
                            if (data is SelectEditPersonData && data.isEnabled.not()) {
                                baseAdapterData.isExpanded = false
                                data.isEnabled = true
                                data.isExpanded = true
                                // refresh this item and the newly expanded next one
                                notifyItemRangeChanged(index, 2)
                            } else {
                                notifyItemChanged(index, baseAdapterData)
                            }
                        } else {
                            // Enough images but no skin tone still counts as an error.
                            baseAdapterData.isError = true

                            notifyItemChanged(index, baseAdapterData)
                        }
                    }
                }
            }
        }

        // Returns the adapter's currentList, whose rows were changed in place above.
        return currentList
    }
}
