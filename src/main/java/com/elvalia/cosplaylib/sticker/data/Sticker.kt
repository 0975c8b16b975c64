/*
 * Holds one sticker and makes it Parcelable by writing the image file string and then the emoji
 * list. The nested Creator reads them back in that same order.
 */
package com.elvalia.cosplaylib.sticker.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A single sticker: the reference to its image file and the emojis associated with it.
 */
data class Sticker(val imageFile: String, val emojis: List<String>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageFile)
        parcel.writeStringList(emojis)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Sticker> {
        override fun createFromParcel(parcel: Parcel): Sticker {
            // Both reads are forced non-null, so a parcel holding a null string or null list at
            // either slot throws a NullPointerException here.
            return Sticker(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<Sticker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Sticker> = Creator()
    }
}
