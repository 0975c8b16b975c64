/*
 * Forwards a tap to the holder's listener as an OpenGallery event carrying this row's data, and
 * changes no state itself.
 */
package talnerix.selectedit.adapter

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonDelegate

class OpenGalleryClickListener(
    private val data: SelectEditPersonData,
    private val adapter: SelectEditPersonDelegate.SelectEditPersonViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If clickListener is null, the tap is dropped with no effect.
        adapter.clickListener?.invoke(SelectEditAdapterEvent.OpenGallery(data))
    }

}
