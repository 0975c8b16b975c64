/*
 * Makes the face detection limit parcelable so it can be passed through Android parcels.
 * writeToParcel writes maxFaceCount as the only int, and CREATOR reads that int back in the same
 * order.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class FaceDetectionConfig(val maxFaceCount: Int) : Parcelable {

    internal class FaceDetectionConfigCreator : Parcelable.Creator<FaceDetectionConfig> {
        override fun createFromParcel(parcel: Parcel): FaceDetectionConfig {
            return FaceDetectionConfig(parcel.readInt())
        }

        override fun newArray(size: Int): Array<FaceDetectionConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceDetectionConfig> = FaceDetectionConfigCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(maxFaceCount)
    }
}
