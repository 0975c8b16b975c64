/*
 * Holds one bottom-sheet share option: an optional id and a BottomSheetShareType, with the id also
 * serving BaseAdapterData. Equality and hashing use both fields, so two items are equal only when
 * their ids match (two null ids count as a match) and their share types are equal.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare.data

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

class BottomSheetShareItemData(override val id: String?, val shareType: BottomSheetShareType) : Parcelable,
    BaseAdapterData {

    override fun hashCode(): Int {
        // A null id contributes 0, then the share type's hash is folded in with the factor 31.
        var result = id?.hashCode() ?: 0
        result = 31 * result + shareType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetShareItemData) return false

        if (id != other.id) return false
        if (shareType != other.shareType) return false

        return true
    }

    override fun toString(): String {
        return "BottomSheetShareItemData(id=$id, bottomSheetShareType=$shareType)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel: id first, then shareType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(shareType, flags)
    }

    companion object CREATOR : Parcelable.Creator<BottomSheetShareItemData> {
        override fun createFromParcel(parcel: Parcel): BottomSheetShareItemData {
            val itemId = parcel.readString()
            // The class loader of this class lets the concrete BottomSheetShareType subclass
            // recorded in the Parcel be found. The non-null assertion holds because writeToParcel
            // always writes a share type, and shareType is non-nullable.
            val shareType = parcel.readParcelable<BottomSheetShareType>(
                BottomSheetShareItemData::class.java.classLoader
            )!!
            return BottomSheetShareItemData(
                id = itemId,
                shareType = shareType
            )
        }

        override fun newArray(size: Int): Array<BottomSheetShareItemData?> {
            return arrayOfNulls(size)
        }
    }
}
