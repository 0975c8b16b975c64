/*
 * Tap handler that applies the "moderate brown skin" tone to the row's data through the view
 * holder, then notifies the holder's listener with SkinSelected.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class BrownSkinClickListener(
    private val data: SelectEditPersonData,
    private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.updateSkinTone("moderate brown skin", data)
        // The safe call means no event goes out when the holder has no listener, though the tone
        // update above has still run.
        adapter.clickListener?.invoke(SelectEditAdapterEvent.SkinSelected(data))
    }
}
