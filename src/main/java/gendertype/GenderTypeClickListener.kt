/*
 * Forwards a click on a gender row to the holder's clickListener with that row's GenderTypeData,
 * doing nothing when no callback is set.
 */
package gendertype

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData

class GenderTypeClickListener(
    val holder: GenderTypeItemDelegate.GenderTypeViewHolder, val data: GenderTypeData
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.clickListener?.invoke(data)
    }
}
