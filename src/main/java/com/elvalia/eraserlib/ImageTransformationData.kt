/*
 * Holds a float array as a Parcelable value; equals, hashCode and toString are overridden to work
 * on the array's contents, because arrays compare by identity.
 */
package com.elvalia.eraserlib

import android.os.Parcel
import android.os.Parcelable

class ImageTransformationData(
    val matrixValues: FloatArray,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageTransformationData> = object : Parcelable.Creator<ImageTransformationData> {
            override fun createFromParcel(parcel: Parcel): ImageTransformationData {
                // createFloatArray reads the length and then the values written by
                // writeFloatArray; a null array would come back null and throw here.
                return ImageTransformationData(parcel.createFloatArray()!!)
            }

            override fun newArray(size: Int): Array<ImageTransformationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An instance holding [1f, 0f] and another holding a separate copy [1f, 0f] compare equal
     * here, even though the arrays are different objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageTransformationData

        if (!matrixValues.contentEquals(other.matrixValues)) return false

        return true
    }

    override fun hashCode(): Int {
        return matrixValues.contentHashCode()
    }

    override fun toString(): String {
        return "ImageTransformationData(matrixValues=${matrixValues.contentToString()})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloatArray(matrixValues)
    }
}
