/*
 * Models the outcome and progress of a save as a sealed set of Parcelable states. Three stateless
 * singletons stand for success, failure and internet error, and ProcessDownload carries a count
 * and an index. Each singleton writes one placeholder int, and its creator reads that int, drops
 * it, and returns the existing object, so identity checks still hold after a state crosses a
 * parcel.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Parcel
import android.os.Parcelable

sealed class SaveProcess : Parcelable {
    object Success : SaveProcess() {
        @JvmField
        val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): Success {
                // This read must stay, because it consumes the int written by writeToParcel and
                // keeps the parcel position aligned for anything written after this state.
                parcel.readInt() // unused value
                return Success
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }


        override fun describeContents(): Int {
            return 0
        }
    }

    object Failed : SaveProcess() {
        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt() // unused value
                return Failed
            }
        }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }


        override fun describeContents(): Int {
            return 0
        }
    }

    object InternetError : SaveProcess() {
        @JvmField
        val CREATOR: Parcelable.Creator<InternetError> = object : Parcelable.Creator<InternetError> {
            override fun newArray(size: Int): Array<InternetError?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): InternetError {
                parcel.readInt() // unused value
                return InternetError
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }


        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Being a data class, it compares and hashes by count and index, unlike the singletons, which
     * compare by identity.
     */
    data class ProcessDownload(val count: Int, val index: Int) : SaveProcess(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(count)
            parcel.writeInt(index)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProcessDownload> = object : Parcelable.Creator<ProcessDownload> {
                override fun newArray(size: Int): Array<ProcessDownload?> = arrayOfNulls(size)

                // Fields are written as count then index, and Kotlin evaluates these two readInt
                // arguments left to right. So ProcessDownload(5, 2) writes 5 then 2 and is rebuilt
                // with count 5 and index 2, while swapping the order on either side would give
                // count 2 and index 5.
                override fun createFromParcel(parcel: Parcel): ProcessDownload = ProcessDownload(parcel.readInt(), parcel.readInt())
            }
        }
    }
}
