/*
 * A Parcelable result detail holding a url, a dimension, a selected index and an avatar id,
 * parceled by hand rather than through Parcelize.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.model

import android.os.Parcel
import android.os.Parcelable

data class ResultDetailAllData(
    val url: String?,
    val dimension: String?,
    var selectedIndex: Int = 0,
    var avatarID: String? = null,
 ) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel; swapping two writes
     * would leave each field holding another field's value after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(dimension)
        parcel.writeInt(selectedIndex)
        parcel.writeString(avatarID)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultDetailAllData> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ResultDetailAllData(
                    url = readString(),
                    dimension = readString(),
                    selectedIndex = readInt(),
                    avatarID = readString()
                )
            }
            // Array factory that Android calls when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<ResultDetailAllData?> = arrayOfNulls(size)
        }
    }
}
