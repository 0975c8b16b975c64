/*
 * Handles taps on a row header. A collapsed row asks the listener to expand it. An expanded row
 * that still lacks images or a skin tone is flagged as an error, and its error icons are redrawn.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class ExpandItemClickListener(
    private val data: SelectEditPersonData, private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!data.isExpanded) {
            adapter.clickListener?.invoke(SelectEditAdapterEvent.ItemExpanded(data))
        } else if (data.selectedImages.size < data.imageLimit || data.lastSelectedSkinTone == null) {
            // Reached when the row is expanded and either it has fewer images than imageLimit (for
            // example 2 of 3) or no tone is chosen. An expanded, complete row does nothing.
            data.isError = true
            adapter.updateErrorIcons(data)
        }
    }
}
