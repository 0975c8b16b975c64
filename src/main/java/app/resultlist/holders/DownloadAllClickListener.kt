/*
 * Click listener that forwards the bound ResultDownloadAllData to the holder's onItemClick
 * callback; nothing happens when that callback is null.
 */
package app.resultlist.holders

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter.ResultDownloadAllData

class DownloadAllClickListener(
    val holder: DownloadAllDelegate.DownloadAllHolder,
    val data: ResultDownloadAllData,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onItemClick?.invoke(data)
    }
}
