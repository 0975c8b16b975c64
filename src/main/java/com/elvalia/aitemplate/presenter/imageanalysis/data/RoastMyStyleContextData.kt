/*
 * Holds the three text fields of a style-roast result, mapped from the JSON keys theme,
 * description and channeling by Gson, and lets them travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel move the fields by position, so both must
 * keep the same order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoastMyStyleContextData(
    @SerializedName("theme") val name: String?,
    @SerializedName("description") val bubbleMessageOne: String?,
    @SerializedName("channeling") val bubbleMessageTwo: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, bubbleMessageOne, then bubbleMessageTwo; createFromParcel reads them back in
     * that same order, so reordering either side swaps the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bubbleMessageOne)
        parcel.writeString(bubbleMessageTwo)
    }

    /**
     * Naming the companion CREATOR puts a static CREATOR field on the class, which is where Parcel
     * looks up a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<RoastMyStyleContextData> {
        override fun createFromParcel(parcel: Parcel): RoastMyStyleContextData {
            return RoastMyStyleContextData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RoastMyStyleContextData?> {
            return arrayOfNulls(size)
        }
    }
}
