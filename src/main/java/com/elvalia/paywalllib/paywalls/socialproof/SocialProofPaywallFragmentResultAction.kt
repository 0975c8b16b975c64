/*
 * Results the paywall fragment publishes: Closed, Restored or Purchased, each a singleton object
 * that can be written to a Parcel. All three write the same single int 1, and each CREATOR reads
 * that int and returns its own object. The parcel data therefore does not tell the results apart;
 * only the CREATOR used to read them does.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcel
import android.os.Parcelable

sealed class SocialProofPaywallFragmentResultAction : Parcelable {
    data object Closed : SocialProofPaywallFragmentResultAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The written 1 is the only data; createFromParcel reads and discards it, so reading
            // advances the parcel by as much as writing did.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Closed> = object : Parcelable.Creator<Closed> {
            override fun createFromParcel(parcel: Parcel): Closed {
                parcel.readInt()
                return Closed
            }

            // arrayOfNulls gives the Array<Closed?> that the creator contract requires.
            override fun newArray(size: Int): Array<Closed?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Restored : SocialProofPaywallFragmentResultAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Restored> = object : Parcelable.Creator<Restored> {
            override fun createFromParcel(parcel: Parcel): Restored {
                parcel.readInt()
                return Restored
            }

            override fun newArray(size: Int): Array<Restored?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object Purchased : SocialProofPaywallFragmentResultAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Purchased> = object : Parcelable.Creator<Purchased> {
            override fun createFromParcel(parcel: Parcel): Purchased {
                parcel.readInt()
                return Purchased
            }

            override fun newArray(size: Int): Array<Purchased?> {
                return arrayOfNulls(size)
            }
        }
    }
}
