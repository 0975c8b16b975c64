/*
 * Carries a completion URL and a list of upload URL groups. It is parcelled as a string followed
 * by a flagged, length-prefixed list of length-prefixed inner lists.
 */
package cosplay.ai.talnerix.common.data.model.galberio.response

import android.os.Parcel
import android.os.Parcelable

data class UploadUrlResponseContent(
    val completed_url: String?,
    val upload_urls: List<List<UploadUrl>>?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(completed_url)
            if (upload_urls == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The layout for [[a], []] is 1, 2, 1, then a's own fields, then 0, so an empty
                // group still writes its zero size.
                writeInt(upload_urls.size)
                for (it in upload_urls) {
                    // Inner items are written without a presence flag
                    writeInt(it.size)
                    for (url in it) {
                        url.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadUrlResponseContent> {
        override fun createFromParcel(parcel: Parcel): UploadUrlResponseContent {
            return UploadUrlResponseContent(
                parcel.readString(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    (0 until parcel.readInt()).map { UploadUrl.CREATOR.createFromParcel(parcel) }
                }
            )
        }

        override fun newArray(size: Int): Array<UploadUrlResponseContent?> {
            return arrayOfNulls(size)
        }
    }
}
