/*
 * Holds a chosen picture's path, size limits and face-detection flags, and flattens them into a
 * Parcel so the object can be passed between Android components. writeToParcel and
 * SelectedPictureCreator must handle the same fields in the same order. Each nullable Boolean is
 * sent as a presence flag followed by its value. equals and hashCode both cover every field.
 */
package cosplay.ai.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Class representing the selected picture
 */
class SelectedPicture(
    val filePath: String,
    val imageWidth: Int,
    val imageId: Int,
    val maxSize: Int,
    val minFaceWidth: Float,
    val faceExist: Boolean?,
    val faceSmall: Boolean?,
    val realPath: String?
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedPicture> = SelectedPictureCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
        out.writeInt(imageWidth)
        out.writeInt(imageId)
        out.writeInt(maxSize)
        out.writeFloat(minFaceWidth)
        // A nullable Boolean takes one or two ints: a lone 0 means null, while 1 followed by 1 or
        // 0 means true or false, so true is written as 1,1.
        if (faceExist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (faceExist) 1 else 0)
        }
        if (faceSmall == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (faceSmall) 1 else 0)
        }
        out.writeString(realPath)
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + imageWidth
        result = 31 * result + imageId
        result = 31 * result + maxSize
        result = 31 * result + minFaceWidth.hashCode()
        result = 31 * result + (faceExist?.hashCode() ?: 0)
        result = 31 * result + (faceSmall?.hashCode() ?: 0)
        result = 31 * result + (realPath?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedPicture) return false
        if (filePath != other.filePath) return false
        if (imageWidth != other.imageWidth) return false
        if (imageId != other.imageId) return false
        if (maxSize != other.maxSize) return false
        if (minFaceWidth.compareTo(other.minFaceWidth) != 0) return false
        if (faceExist != other.faceExist) return false
        if (faceSmall != other.faceSmall) return false
        if (realPath != other.realPath) return false
        return true
    }

    class SelectedPictureCreator : Parcelable.Creator<SelectedPicture> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them, since any mismatch would
         * shift every later value. filePath is asserted non-null because it was written from a
         * non-null property.
         */
        override fun createFromParcel(parcel: Parcel) = SelectedPicture(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero value reads as true, so a flag of 1 followed by 0 yields false.
                parcel.readInt() != 0
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectedPicture>(size)
    }

    override fun toString(): String {
        return "SelectedPicture(filePath=$filePath, imageWidth=$imageWidth, imageId=$imageId, maxSize=$maxSize, minFaceWidth=$minFaceWidth, faceExist=$faceExist, faceSmall=$faceSmall, realPath=$realPath)"
    }

}
