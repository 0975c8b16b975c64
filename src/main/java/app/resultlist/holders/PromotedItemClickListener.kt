/*
 * Click listener that forwards the bound ResultPromotedData to the holder's onItemClick callback;
 * nothing happens when that callback is null.
 */
package app.resultlist.holders

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultPromotedData

class PromotedItemClickListener(
    val holder: PromotedInfoDelegate.PromotedInfoHolder,
    val data: ResultPromotedData,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(data)
    }
}
