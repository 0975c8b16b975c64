/*
 * Carries one selection, with an optional nested promotion, through an Android Parcel.
 * writeToParcel writes three strings, then a 0 or 1 flag for each optional value, with the value
 * following only when its flag is 1. The Parcel constructor reads that same sequence back and
 * hands the promotion's bytes to GalbeRioPromotion's own Parcel constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioSelectionLocal(
    val prompt_id: String?,
    val title: String?,
    val gender: String?,
    val output_image_count: Int?,
    var promotion: GalbeRioPromotion?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the optional count
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) GalbeRioPromotion(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt_id)
        parcel.writeString(title)
        parcel.writeString(gender)
        // Reading the property once into a local lets writeInt receive a non-null Int after the
        // null check.
        val count = output_image_count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        // For example, a count of 4 and no promotion write the ints 1, 4, 0 after the three
        // strings.
        if (promotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // promotion is a var, so ?. stands in for a smart cast. Its fields follow the flag
            // inline, matching GalbeRioPromotion(parcel) on read.
            promotion?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionLocal> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionLocal {
            return GalbeRioSelectionLocal(parcel)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionLocal?> {
            return arrayOfNulls(size)
        }
    }
}
