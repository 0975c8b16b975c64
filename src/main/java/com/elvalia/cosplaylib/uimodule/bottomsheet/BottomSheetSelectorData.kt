/*
 * Row model for the bottom sheet selector: an id, optional icon and colour resource ids, text, and
 * an arbitrary payload. It is parcelled by hand, and writeToParcel and BottomSheetSelectorCreator
 * must keep the same field order.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet

import android.os.Parcel
import android.os.Parcelable


import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class BottomSheetSelectorData(
    override val id: String?,
    val resourceId: Int?,
    val resourceColorId: Int?,
    val text: String?,
    val data: Any?
) : BaseAdapterData, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomSheetSelectorData> = BottomSheetSelectorCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A nullable Int is written as a flag followed by the value: null writes 0, while 5 writes
        // 1 and then 5. The reader takes the value only when the flag is non-zero.
        if (resourceId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resourceId)
        }
        if (resourceColorId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resourceColorId)
        }
        out.writeString(text)
        // writeValue accepts only types Parcel supports and throws for any other payload when
        // writing.
        out.writeValue(data)
    }

    class BottomSheetSelectorCreator : Parcelable.Creator<BottomSheetSelectorData> {
        /**
         * The reads follow the write order exactly. The payload is restored with this class's
         * class loader.
         */
        override fun createFromParcel(parcel: Parcel): BottomSheetSelectorData {
            return BottomSheetSelectorData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readValue(BottomSheetSelectorData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<BottomSheetSelectorData?> {
            return arrayOfNulls(size)
        }
    }
}
