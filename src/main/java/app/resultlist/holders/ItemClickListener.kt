/*
 * Click listener whose integer kind picks between two targets. With kind 0, owner must be a row
 * item holder and extra its ItemData, and the tap is reported as an OpenDetail event through the
 * holder's clickCallback. With any other kind, owner must be a toolbar binding and extra an
 * optional toolbar listener. Callers must pair each kind with matching owner and extra types.
 */
package app.resultlist.holders

import android.view.View
import com.elvalia.cosplaylib.databinding.RowItemsBinding
import com.elvalia.cosplaylib.databinding.StandardToolbarBinding
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ItemData
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultClickEvent
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.RowItemAdapter
import com.elvalia.cosplaylib.uimodule.extensions.disableClick
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

class ItemClickListener(
    val kind: Int,
    val owner: Any?,
    val extra: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0: row item tap opens the detail; any other kind: toolbar right icon tap
        when (kind) {
            0 -> {
                val holder = owner as RowItemAdapter.RowItemViewHolder
                val data = extra as ItemData
                (holder.binding as RowItemsBinding).image.disableClick()
                (holder.binding as RowItemsBinding).shareButton.disableClick()
                // disableClick has already run on both the image and the share button, whichever
                // of them was tapped, before OpenDetail is sent.
                holder.clickCallback?.invoke(ResultClickEvent.OpenDetail(data))
                return
            }

            else -> {
                // Any kind other than 0, for example 2, lands here; owner must then be a
                // StandardToolbarBinding or the cast throws ClassCastException.
                val binding = owner as StandardToolbarBinding
                val listener =
                    extra as StandardCustomToolbar.ToolbarClickListener?
                binding.toolbarRightIcon.disableClick()
                // When extra is null, only the disableClick call on toolbarRightIcon takes effect.
                listener?.onClick()
                return
            }
        }
    }
}
