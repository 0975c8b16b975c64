/*
 * Carries a style analysis of an overall vibe, a list of aesthetics and three more descriptive
 * strings as a Parcelable. Fields go into the parcel in declaration order and come back by
 * position in the same order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

class StyleAnalysisContextData(
    val overall_vibe: String?,
    val aesthetics: List<String>?,
    val color_energy: String?,
    val accessories: String?,
    val hairstyle: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(overall_vibe)
        // writeStringList also records a null list, so createStringArrayList on the read side
        // returns null for it rather than an empty list.
        parcel.writeStringList(aesthetics)
        parcel.writeString(color_energy)
        parcel.writeString(accessories)
        parcel.writeString(hairstyle)
    }

    companion object CREATOR : Parcelable.Creator<StyleAnalysisContextData> {
        override fun createFromParcel(parcel: Parcel): StyleAnalysisContextData {
            // Arguments follow the write order exactly, because Parcel reads are positional with
            // no field names.
            return StyleAnalysisContextData(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StyleAnalysisContextData?> {
            return arrayOfNulls(size)
        }
    }
}
