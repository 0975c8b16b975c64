/*
 * Defines three status values that can go into a Parcel, where each is written and read back by
 * its constant name.
 */
package com.elvalia.cosplaylib.core.base.network

import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable {
    SUCCESS,
    LOADING,
    ERROR;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // Reads back the name that writeToParcel wrote. A null string throws at the non-null
            // assertion, and an unknown name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
