/*
 * Parcelable events the eraser fragment emits; the one case carries a correlation ID that is
 * written and read as a single string.
 */
package com.elvalia.eraserlib

import android.os.Parcel
import android.os.Parcelable

sealed class EraserFragmentLiveEvent : Parcelable {
    data class OnProcessPrepared(val correlationID: String) : EraserFragmentLiveEvent() {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OnProcessPrepared> = object : Parcelable.Creator<OnProcessPrepared> {
                override fun createFromParcel(parcel: Parcel): OnProcessPrepared {
                    // Throws NullPointerException if the string read is null, which writeToParcel
                    // does not produce because correlationID is non-null.
                    return OnProcessPrepared(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<OnProcessPrepared?> {
                    return arrayOfNulls(size)
                }
            }

        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(correlationID)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

}
