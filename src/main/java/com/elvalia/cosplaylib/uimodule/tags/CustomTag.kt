/*
 * Parcelable tag holding one string, which is written to and read from a parcel as a single
 * string.
 */
package com.elvalia.cosplaylib.uimodule.tags

import android.os.Parcel
import android.os.Parcelable

data class CustomTag(val tag: String) : TagData {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.tag)
    }

    class CustomTagCreator : Parcelable.Creator<CustomTag> {
        override fun newArray(size: Int): Array<CustomTag?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CustomTag {
            // A null string in the parcel makes the !! throw a NullPointerException.
            return CustomTag(parcel.readString()!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomTag> = CustomTagCreator()
    }
}
