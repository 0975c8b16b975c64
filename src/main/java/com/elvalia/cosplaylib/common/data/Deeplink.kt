/*
 * Carries deep-link fields through a Parcel, writing the six nullable strings in a fixed order
 * that the Creator reads back in the same order.
 */
package com.elvalia.cosplaylib.common.data

import android.os.Parcel
import android.os.Parcelable

data class Deeplink(
        val path: String?,
        val op: String?,
        val id: String?,
        val collection: String?,
        val usage_state: String?,
        val version: String?
) : Parcelable {
    class Creator : Parcelable.Creator<Deeplink> {

        /**
         * Reads must follow writeToParcel's order exactly; swapping two lines would put one
         * field's value into another.
         */
        override fun createFromParcel(parcel: Parcel) = Deeplink(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Deeplink>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deeplink> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeString(op)
        out.writeString(id)
        out.writeString(collection)
        out.writeString(usage_state)
        out.writeString(version)
    }
}
