/*
 * Carries three optional strings through an Android Parcel. The Parcel constructor reads them back
 * in the same order that writeToParcel writes them, and the CREATOR companion lets the framework
 * rebuild instances or allocate arrays.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request

import android.os.Parcel
import android.os.Parcelable

data class GalbeRioPromotion(
    val collection: String?,
    val usage_state: String?,
    val version: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes must match the constructor's reads, because swapping two
        // writes would swap those fields on read without any error.
        parcel.writeString(collection)
        parcel.writeString(usage_state)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioPromotion> {
        override fun createFromParcel(parcel: Parcel): GalbeRioPromotion {
            return GalbeRioPromotion(parcel)
        }

        override fun newArray(size: Int): Array<GalbeRioPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
