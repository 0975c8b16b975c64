/*
 * Parcelable holder for four optional banner strings, written by writeToParcel and rebuilt by
 * ProgressBannerCreator in the same field order.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.os.Parcel
import android.os.Parcelable

data class ProgressBannerData(
    val header: String? = null,
    val exp1: String? = null,
    val exp2: String? = null,
    val button: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressBannerData> = ProgressBannerCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the four reads in createFromParcel, and null strings come back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(header)
        out.writeString(exp1)
        out.writeString(exp2)
        out.writeString(button)
    }

    class ProgressBannerCreator : Parcelable.Creator<ProgressBannerData> {
        override fun createFromParcel(parcel: Parcel): ProgressBannerData {
            return ProgressBannerData(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProgressBannerData?> {
            return arrayOfNulls(size)
        }
    }
}
