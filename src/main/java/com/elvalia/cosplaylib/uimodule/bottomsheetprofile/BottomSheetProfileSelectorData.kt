/*
 * Holds one selectable profile row for the bottom sheet list and flattens it into a Parcel, with
 * createFromParcel reading the fields back in exactly the order writeToParcel writes them.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class BottomSheetProfileSelectorData(
        override val id: String?,
        @DrawableRes val imageResourceId: Int? = null,
        val imageUrl: String? = null,
        val modelId: String? = null,
        val text: String? = null,
        var isSelected: Boolean = false
) : BaseAdapterData, Parcelable {
    /**
     * The field order here is the parcel format, so any change must be mirrored in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // A leading 0/1 flag marks whether the image resource id is present
        if (imageResourceId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(imageResourceId)
        }
        writeString(imageUrl)
        writeString(modelId)
        writeString(text)
        writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BottomSheetProfileSelectorData?> {
        /**
         * Reads mirror writeToParcel: a 0 flag yields a null image resource id with no second
         * readInt, and any nonzero selection int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = BottomSheetProfileSelectorData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BottomSheetProfileSelectorData?> {
            return arrayOfNulls(size)
        }

    }
}
