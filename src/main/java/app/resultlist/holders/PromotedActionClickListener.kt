/*
 * Click listener whose integer kind picks between two targets. With kind 0, it forwards
 * ResultPromotedData to the promoted holder's onItemClick. With any other kind, it calls
 * disableClick on the toolbar's left text and then the optional toolbar listener.
 */
package app.resultlist.holders

import android.view.View
import com.elvalia.cosplaylib.databinding.StandardToolbarBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData
import com.elvalia.cosplaylib.uimodule.extensions.disableClick
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

class PromotedActionClickListener(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0: promoted row button tap; any other kind: toolbar left text tap
        when (kind) {
            0 -> {
                val holder = owner as PromotedInfoDelegate.PromotedInfoHolder
                val data = extra as ResultPromotedData
                // This branch calls no disableClick, so repeated taps each reach onItemClick
                // again.
                holder.onItemClick?.invoke(data)
                return
            }

            else -> {
                // owner must be a StandardToolbarBinding here, or the cast throws
                // ClassCastException.
                val binding = owner as StandardToolbarBinding
                val listener =
                    extra as StandardCustomToolbar.ToolbarClickListener?
                binding.leftText.disableClick()
                listener?.onClick()
                return
            }
        }
    }
}
