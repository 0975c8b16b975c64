/*
 * Forwards a row click to the holder's callback with the skin type data it was created with; a
 * null callback makes the click do nothing.
 */
package app.listpicker

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData

internal class SkinTypeClickListener(
    private val holder: SkinTypeDelegate.SkinTypeViewHolder,
    private val data: SkinTypeData,
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.clickListener?.invoke(data)
    }
}
