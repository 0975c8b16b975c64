/*
 * Image pairs a numeric id with a Uri and implements Parcelable by hand, so it can be passed in
 * Bundles and Intents.
 */
package beauty.makeup.cosmo.app.data.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed interface MediaItem {
    class Image(val imageId: Long, val uri: Uri) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(imageId)
            // The fields are written in the same order that createFromParcel reads them, long
            // first and Uri second.
            parcel.writeParcelable(uri, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (imageId != other.imageId) return false
            // Two images are equal only when both the id and the Uri match, which agrees with
            // hashCode.
            if (uri != other.uri) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageId.hashCode()
            result = 31 * result + uri.hashCode()
            return result
        }

        override fun toString(): String {
            return "Image(id=$imageId, uri=$uri)"
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readLong(),
                    parcel.readParcelable(Image::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

    }
}
