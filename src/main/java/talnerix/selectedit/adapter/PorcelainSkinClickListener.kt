/*
 * Tap handler that records the "porcelain skin" tone on the row through the view holder, then
 * reports SkinSelected for the same data.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class PorcelainSkinClickListener(
    private val data: SelectEditPersonData,
    private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.updateSkinTone("porcelain skin", data)
        // Sent only when the holder has a listener set, and always after the tone update.
        adapter.clickListener?.invoke(SelectEditAdapterEvent.SkinSelected(data))
    }
}
