/*
 * Pairs a base URL with its CosplayPath list. The list is parcelled as a count followed by each
 * path inline, and the reading constructor mirrors those steps.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CosplayData(
    val baseUrl: String,
    val paths: List<CosplayPath>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            // Presizes the list from the count read just before. Each repeat step consumes one
            // whole path, so a count that doesn't match the following data misaligns every later
            // read.
            ArrayList<CosplayPath>(it).apply {
                repeat(it) { add(CosplayPath.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        parcel.writeInt(paths.size)
        paths.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CosplayData> {
        override fun createFromParcel(parcel: Parcel): CosplayData {
            return CosplayData(parcel)
        }

        override fun newArray(size: Int): Array<CosplayData?> {
            return arrayOfNulls(size)
        }
    }
}
