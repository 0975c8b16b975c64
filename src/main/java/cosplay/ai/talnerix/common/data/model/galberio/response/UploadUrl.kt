/*
 * Holds an optional image number and upload URL and flattens them into a Parcel. The creator reads
 * the fields back in the same order the writer emits them.
 */
package cosplay.ai.talnerix.common.data.model.galberio.response

import android.os.Parcel
import android.os.Parcelable

data class UploadUrl(
    val image_number: Int?,
    val upload_url: String?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            // Presence flag precedes the optional image number
            if (image_number == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(image_number)
            }
            writeString(upload_url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadUrl> {
        override fun createFromParcel(parcel: Parcel): UploadUrl {
            // Arguments run left to right, so the presence flag is read before the number. For
            // image_number 3 the parcel holds 1, 3 and then the URL. A flag of 0 gives null and
            // reads no number.
            return UploadUrl(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UploadUrl?> {
            return arrayOfNulls(size)
        }
    }

}
