/*
 * Describes an upload session: three identifier strings, a list of per-image upload URLs and an
 * optional nested content block. writeToParcel writes the three strings first, then the list and
 * the content, each behind a presence int. Because a Parcel has no field tags, createFromParcel
 * must read them back in exactly that order.
 */
package cosplay.ai.talnerix.common.data.model.galberio.response

import android.os.Parcel
import android.os.Parcelable

data class UploadUrlResponse(
    val correlation_id: String?,
    val completed_url: String?,
    val model_id: String?,
    val upload_urls: List<UploadUrl?>?,
    val content: UploadUrlResponseContent?
) : Parcelable {

    override fun toString(): String {
        return "UploadUrlResponse(correlation_id=$correlation_id, completed_url=$completed_url, model_id=$model_id, upload_urls=$upload_urls, content=$content)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(correlation_id)
            writeString(completed_url)
            writeString(model_id)
            if (upload_urls == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(upload_urls.size)
                // Each list element gets its own presence int, so null entries survive the round
                // trip. For [UploadUrl(2, "u"), null] the list section is 1, 2, 1, 1, 2, "u", 0.
                for (url in upload_urls) {
                    if (url == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        url.writeToParcel(dest, flags)
                    }
                }
            }
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadUrlResponse> {
        override fun createFromParcel(parcel: Parcel): UploadUrlResponse {
            // The map lambda reads one element per index. The element count read just before it
            // therefore sets how many flagged UploadUrl records are taken from the parcel.
            return UploadUrlResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt())
                    .map { if (parcel.readInt() == 0) null else UploadUrl.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else {
                    UploadUrlResponseContent.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<UploadUrlResponse?> {
            return arrayOfNulls(size)
        }
    }
}
