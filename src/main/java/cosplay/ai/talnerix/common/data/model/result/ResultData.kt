/*
 * Makes a result parcelable: an optional list of ContentItem entries plus an optional
 * ResultProcess. The list goes first as a presence flag, a count and per-item flags, then the
 * process as its own presence flag and body. createFromParcel reads these sections in the same
 * order, so changing the order on one side means changing it on the other. Element and process
 * bodies come from ContentItem's and ResultProcess's own Parcelable code.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

class ResultData(
    val content: List<ContentItem?>?,
    val process: ResultProcess? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val items = content
        if (items == null) {
            parcel.writeInt(0)
        } else {
            // presence flag, then size, then a null flag per item
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        // The process section always follows the list section, whatever the list held, so its flag
        // is read only after every list element has been read.
        val resultProcess = process
        if (resultProcess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultProcess.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultData> {
        override fun createFromParcel(parcel: Parcel): ResultData {
            var items: ArrayList<ContentItem?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ContentItem?>(size)
                var i = 0
                while (i != size) {
                    list.add(if (parcel.readInt() == 0) null else ContentItem.CREATOR.createFromParcel(parcel))
                    i++
                }
                items = list
            }
            // Example: a null list and a present process read as 0, then 1, then the seven
            // ResultProcess strings.
            val resultProcess = if (parcel.readInt() != 0) ResultProcess.CREATOR.createFromParcel(parcel) else null
            return ResultData(items, resultProcess)
        }

        override fun newArray(size: Int): Array<ResultData?> {
            return arrayOfNulls(size)
        }
    }
}
