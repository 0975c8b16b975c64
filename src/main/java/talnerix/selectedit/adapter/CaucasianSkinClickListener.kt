/*
 * On tap, sends the "caucasian skin" tone and the row's data to updateSkinTone on the view holder,
 * then raises SkinSelected with that data.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class CaucasianSkinClickListener(
    private val data: SelectEditPersonData,
    private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tone is applied first so that the listener receiving the event sees the row after
        // the change.
        adapter.updateSkinTone("caucasian skin", data)
        adapter.clickListener?.invoke(SelectEditAdapterEvent.SkinSelected(data))
    }
}
