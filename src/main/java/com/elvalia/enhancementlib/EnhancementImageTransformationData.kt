/*
 * Wraps a float array of matrix values and parcels it by hand, comparing, hashing and printing it
 * by array content rather than identity, so two instances with equal values match.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

class EnhancementImageTransformationData(val matrixValues: FloatArray) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        val that = other as EnhancementImageTransformationData

        return matrixValues.contentEquals(that.matrixValues)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(matrixValues)
    }

    override fun toString(): String {
        return "EnhancementImageTransformationData(matrixValues=${Arrays.toString(matrixValues)})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloatArray(matrixValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImageTransformationDataCreator : Parcelable.Creator<EnhancementImageTransformationData> {
        /**
         * Reads back the array written by writeToParcel; the non-null assertion throws if the
         * parcel held no array.
         */
        override fun createFromParcel(parcel: Parcel): EnhancementImageTransformationData {
            return EnhancementImageTransformationData(
                parcel.createFloatArray()!!
            )
        }

        override fun newArray(size: Int): Array<EnhancementImageTransformationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Android looks up this static field to rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnhancementImageTransformationData> =
            ImageTransformationDataCreator()
    }
}
