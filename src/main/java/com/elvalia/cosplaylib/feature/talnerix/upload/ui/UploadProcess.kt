/*
 * Lists the outcomes an upload can reach as one sealed type whose cases can be written into a
 * Parcel. Every case except ProcessUpload is a singleton object that writes one placeholder int.
 * When read back, it consumes that int and returns the same instance, so equality and is-checks
 * survive the round trip. ProcessUpload carries its count as its only parcelled field. Each case
 * exposes a static CREATOR, as the Parcelable contract requires for reading.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed, so a when over UploadProcess can cover all twelve cases without an else branch.
 */
sealed class UploadProcess : Parcelable {

    object Success : UploadProcess() {
        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder so the parcel holds one entry to match the readInt in CREATOR;
            // the value is discarded on read.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Success> {
            // Reads the placeholder to keep the parcel position aligned with what writeToParcel
            // wrote, then returns the existing singleton instead of building a new instance.
            override fun createFromParcel(parcel: Parcel) = Success
                .also { parcel.readInt() }
            // Creates an all-null array of the requested size, as the Parcelable.Creator contract
            // expects for typed arrays.
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    /**
     * This and each singleton below follow the same write-one-int, read-one-int, return-self
     * pattern, so a change to that layout must be made in both methods of every case.
     */
    object ProcessFailureError : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessFailureError> {
            override fun createFromParcel(parcel: Parcel) = ProcessFailureError
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<ProcessFailureError?> = arrayOfNulls(size)
        }
    }

    object ProcessConfSuccess : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessConfSuccess> {
            override fun createFromParcel(parcel: Parcel) = ProcessConfSuccess
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<ProcessConfSuccess?> = arrayOfNulls(size)
        }
    }

    object ProcessConfError : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessConfError> {
            override fun createFromParcel(parcel: Parcel) = ProcessConfError
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<ProcessConfError?> = arrayOfNulls(size)
        }
    }

    object Failed : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel) = Failed
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }

    /**
     * The only case with data; as a data class, two ProcessUpload values with equal count are
     * equal and copy() is available.
     */
    data class ProcessUpload(
        val count: Int
    ) : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only count; createFromParcel reads exactly one int back, so any added field needs
         * a matching write and read in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ProcessUpload> {
                // For example, ProcessUpload(3) writes 3 and is rebuilt as ProcessUpload(3), a new
                // instance equal to the original.
                override fun createFromParcel(parcel: Parcel) = ProcessUpload(parcel.readInt())
                override fun newArray(size: Int): Array<ProcessUpload?> = arrayOfNulls(size)
            }
        }
    }

    object ProcessUploadFinish : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessUploadFinish> {
            override fun createFromParcel(parcel: Parcel) = ProcessUploadFinish
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<ProcessUploadFinish?> = arrayOfNulls(size)
        }
    }

    object ProcessUploadError : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessUploadError> {
            override fun createFromParcel(parcel: Parcel) = ProcessUploadError
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<ProcessUploadError?> = arrayOfNulls(size)
        }
    }

    object AuthError : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthError> {
            override fun createFromParcel(parcel: Parcel) = AuthError
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<AuthError?> = arrayOfNulls(size)
        }
    }

    /**
     * Empty is a case of its own with the same placeholder layout; reading it still consumes one
     * int.
     */
    object Empty : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel) = Empty
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }
    }

    object DailyLimitExceeded : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DailyLimitExceeded> {
            override fun createFromParcel(parcel: Parcel) = DailyLimitExceeded
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<DailyLimitExceeded?> = arrayOfNulls(size)
        }
    }

    /**
     * Like every other singleton here, RestrictedCountry parcels as one placeholder int; a new
     * case must add its own CREATOR, since UploadProcess itself declares none.
     */
    object RestrictedCountry : UploadProcess() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RestrictedCountry> {
            override fun createFromParcel(parcel: Parcel) = RestrictedCountry
                .also { parcel.readInt() }
            override fun newArray(size: Int): Array<RestrictedCountry?> = arrayOfNulls(size)
        }
    }
}
