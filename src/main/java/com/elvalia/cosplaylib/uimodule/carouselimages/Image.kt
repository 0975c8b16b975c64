/*
 * Holds one carousel image's url, width, height, a mutable watermark flag and a background flag.
 * It has value equality over all five fields and Parcelable support.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.os.Parcel
import android.os.Parcelable

class Image(
    val url: String,
    val width: Int,
    val height: Int,
    var showWatermark: Boolean,
    val hasBackground: Boolean
) : Parcelable {

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        // Because showWatermark is a var, changing it after the image is stored in a hash-based
        // collection changes its hash, so the collection can no longer find it.
        result = 31 * result + showWatermark.hashCode()
        result = 31 * result + hasBackground.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (url != other.url) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (showWatermark != other.showWatermark) return false
        if (hasBackground != other.hasBackground) return false

        return true
    }

    override fun toString(): String {
        return "Image(url=$url, width=$width, height=$height, showWatermark=$showWatermark, isBackGroundExist=$hasBackground)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        // Booleans go into the Parcel as 1 or 0 ints, and createFromParcel turns any non-zero int
        // back into true.
        dest.writeInt(if (showWatermark) 1 else 0)
        dest.writeInt(if (hasBackground) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Arguments are read in the write order: url, width, height, watermark, then
            // background. The non-null assertion holds because url is non-nullable and is always
            // written.
            val image = Image(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            return image
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
