/*
 * Carries a person's gender, skin colour and optional input image count through an Android Parcel.
 * Unlike the other models here, it is a plain class with mutable properties that all default to
 * null.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable

class PeopleData(
    var gender: String? = null,
    var skin_color: String? = null,
    var input_image_count: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(skin_color)
        // Nullable int is written as a presence flag followed by the value
        val count = input_image_count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PeopleData> {
        override fun createFromParcel(parcel: Parcel): PeopleData {
            return PeopleData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PeopleData?> {
            return arrayOfNulls(size)
        }
    }
}
