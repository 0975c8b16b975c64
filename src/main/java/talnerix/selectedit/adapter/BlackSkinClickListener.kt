/*
 * Click handler for one skin-tone choice in a person row: on tap it passes the "black skin" tone
 * and the row's data to the view holder, then reports a SkinSelected event for that same data.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class BlackSkinClickListener(
    private val data: SelectEditPersonData,
    private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This runs before the event is sent, so whatever updateSkinTone changes is already in
        // place when the listener handles it.
        adapter.updateSkinTone("black skin", data)
        adapter.clickListener?.invoke(SelectEditAdapterEvent.SkinSelected(data))
    }
}
