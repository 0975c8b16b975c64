/*
 * Makes a picture selection parcelable, encoding the optional face flag as a presence marker
 * followed by its value, so null, true and false all round-trip.
 */
package com.elvalia.cosplaylib.common.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class SelectedPicture(val uri: Uri, var imageId: Int, var faceExist: Boolean? = null) :
    Parcelable {

    class Creator : Parcelable.Creator<SelectedPicture> {

        override fun createFromParcel(parcel: Parcel) = SelectedPicture(
            parcel.readParcelable<Uri>(SelectedPicture::class.java.classLoader)!!,
            parcel.readInt(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        )

        override fun newArray(size: Int): Array<SelectedPicture?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedPicture> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)
        out.writeInt(imageId)
        // A non-null value is preceded by a presence marker of 1
        out.writeInt(
            when (faceExist) {
                null -> 0
                else -> {
                    // This runs while the outer writeInt's argument is evaluated, so the marker
                    // lands before the value; false writes 1 then 0.
                    out.writeInt(1)
                    if (faceExist == true) 1 else 0
                }
            }
        )
    }

}
